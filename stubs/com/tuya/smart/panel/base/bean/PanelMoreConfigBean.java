// Stand-in for the device panel module's config of one item of the panel's "more" page (no field is read in this tree).
package com.tuya.smart.panel.base.bean;

import com.tuya.smart.uispec.list.bean.IUIItemBean;

public class PanelMoreConfigBean implements IUIItemBean {
}
