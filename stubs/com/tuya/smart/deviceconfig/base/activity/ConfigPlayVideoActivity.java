// Stand-in for the pairing module's full-screen video player page; opened with extra "video_url".
package com.tuya.smart.deviceconfig.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public class ConfigPlayVideoActivity extends Activity {

    public static void start(Activity activity, String videoUrl, View sharedView) {
        activity.startActivity(new Intent(activity, ConfigPlayVideoActivity.class).putExtra("video_url", videoUrl));
    }
}
