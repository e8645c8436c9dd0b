// Stand-in for the device-config module's model contract of the add-device category page.
package com.tuya.smart.deviceconfig.base.model.interfaces;

import com.tuya.smart.activator.guide.api.bean.CategoryLevelOneBean;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelTwoBean;

import java.util.List;

public interface IDeviceTypeModel {
    void loadCategories();

    void loadLevelTwo(String level1Code, int position);

    List<CategoryLevelOneBean> getLevelOneList();

    List<CategoryLevelTwoBean> getLevelTwoList();

    CategoryLevelThirdBean getCableGatewayType();

    CategoryLevelThirdBean getWifiGatewayType();

    void loadGuideInfo();

    void onDestroy();
}
