// Stand-in for the device panel module's data source of the panel's "more" page items.
package com.tuya.smart.panel.base.data.source;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.uispec.list.bean.IUIItemBean;

import java.util.List;

public interface IPanelMoreSource {
    void initData(String devId, String category, String productId);

    void loadData(ITuyaResultCallback<List<IUIItemBean>> callback);
}
