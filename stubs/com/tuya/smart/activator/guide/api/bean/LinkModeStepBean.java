// Stand-in for the pairing-guide SDK's bean of one reset step: its text, picture and video.
package com.tuya.smart.activator.guide.api.bean;

import java.io.Serializable;

public class LinkModeStepBean implements Serializable {
    public String title;
    public String iconUrl;
    public String videoUrl;
}
