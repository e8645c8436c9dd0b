/*
 * Loads a two-level device category tree and two gateway types. Each is served from a file cache
 * first and then refreshed from DeviceApiBusiness. The load methods report progress through
 * resultSuccess or resultError with message codes 111 to 116 instead of returning data, and the
 * receiver then pulls the lists with the getters, which fall back to the cache files when memory
 * is empty. levelOneList, levelTwoMap and selectedLevel1Code are shared between the network
 * callbacks and the getters. selectedLevel1Code decides which second-level list getLevelTwoList
 * returns.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.activator.guide.api.TyGuideDeviceService;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelOneBean;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelTwoBean;
import com.tuya.smart.activator.guide.api.bean.CategoryResultBean;
import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean;
import com.tuya.smart.activator.guide.api.callback.IResultResponse;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.deviceconfig.base.model.interfaces.IDeviceTypeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceTypeModel extends BaseModel implements IDeviceTypeModel {
    /**
     * Holds the last cache state read by a load call. It starts at -1 before any read and is
     * overwritten by each loadCategories or loadLevelTwo call.
     */
    private int cacheState = -1;
    private String selectedLevel1Code;
    private List<CategoryLevelOneBean> levelOneList = new ArrayList<>();
    /**
     * Holds second-level lists keyed by first-level code. A key with a non-null value lets
     * loadLevelTwo skip the network.
     */
    private Map<String, List<CategoryLevelTwoBean>> levelTwoMap = new HashMap<>();

    private DeviceApiBusiness deviceBusiness;
    private TyGuideDeviceService guideService;
    private CategoryLevelThirdBean wifiGatewayType, cableGatewayType;

    public DeviceTypeModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        deviceBusiness = new DeviceApiBusiness();
        // The guide service is looked up by class name and cast. loadGuideInfo depends on this
        // lookup having returned an instance.
        guideService = (TyGuideDeviceService) MicroServiceManager.getInstance().findService(TyGuideDeviceService.class.getName());
    }

    @Override
    public void loadCategories() {
        String cacheKey = "category_level_1_security";
        // When the stored state reads 1, message 112 is posted before the request so the receiver
        // can read the cached list at once. The request is sent in every case, and its success
        // posts 112 again only when the state then reads 3.
        cacheState = CacheStore.getCacheState(CacheStore.getCachePath(mContext, cacheKey));
        if (cacheState == 1) {
            //缓存有效 先获取缓存进行加载
            resultSuccess(112, null);
        }
        fetchCategories();
    }

    @Override
    public void loadLevelTwo(String level1Code, int position) {
        // A list already in memory for this code is reused without a request.
        if (levelTwoMap.get(level1Code) != null) {
            //已有数据时 更新上次选中项
            this.selectedLevel1Code = level1Code;
            resultSuccess(114, null);
            return;
        }
        // Each first-level code has its own cache file, named by appending the code to a fixed
        // prefix. fetchLevelTwo and getLevelTwoList build the same name.
        String cacheKey = "level_2_default__security" + level1Code;
        cacheState = CacheStore.getCacheState(CacheStore.getCachePath(mContext, cacheKey));
        if (cacheState == 1) {
            //缓存有效 先获取缓存进行加载
            this.selectedLevel1Code = level1Code;
            resultSuccess(114, null);
        }
        fetchLevelTwo(level1Code, position);
    }

    @Override
    public List<CategoryLevelOneBean> getLevelOneList() {
        // Refills from the cache file only when memory is empty. A read or parse failure is
        // printed and leaves the list empty.
        if (levelOneList == null || levelOneList.isEmpty()) {
            String json = JsonUtils.readString(CacheStore.getCachePath(mContext, "category_level_1_security"));
            try {
                List<CategoryLevelOneBean> parsed = JSONObject.parseArray(json, CategoryLevelOneBean.class);
                if (levelOneList != null && parsed != null) {
                    levelOneList.clear();
                    levelOneList.addAll(parsed);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The first entry, if there is one, becomes the selection.
            if (levelOneList != null && !levelOneList.isEmpty() && levelOneList.get(0) != null) {
                selectedLevel1Code = levelOneList.get(0).getLevel1Code();
            }
        }
        return levelOneList;
    }

    @Override
    public List<CategoryLevelTwoBean> getLevelTwoList() {
        // Returns null while no first-level list is loaded, because the selection has nothing to
        // point at.
        if (levelOneList == null || levelOneList.isEmpty()) {
            return null;
        } else if (levelTwoMap != null && levelTwoMap.get(selectedLevel1Code) != null) {
            return levelTwoMap.get(selectedLevel1Code);
        } else {
            // On a cache miss, the parsed file is stored under the selected code. If parsing
            // throws, the empty ArrayList created below is returned and stored instead.
            String json = JsonUtils.readString(CacheStore.getCachePath(mContext, "level_2_default__security" + selectedLevel1Code));
            List<CategoryLevelTwoBean> levelTwoList = new ArrayList<>();
            try {
                levelTwoList = JSONObject.parseArray(json, CategoryLevelTwoBean.class);
            } catch (Exception e) {
            }
            if (levelTwoMap != null) {
                levelTwoMap.put(selectedLevel1Code, levelTwoList);
            }
            return levelTwoList;
        }
    }

    @Override
    public CategoryLevelThirdBean getCableGatewayType() {
        // Read lazily from the cache file on first call and then kept. fetchCategories can replace
        // it with fresh data.
        if (cableGatewayType == null) {
            cableGatewayType = CacheStore.readCache(mContext, "cable_gateway_type_security", CategoryLevelThirdBean.class);
        }
        return cableGatewayType;
    }

    @Override
    public CategoryLevelThirdBean getWifiGatewayType() {
        if (wifiGatewayType == null) {
            wifiGatewayType = CacheStore.readCache(mContext, "wifi_gateway_type_security", CategoryLevelThirdBean.class);
        }
        return wifiGatewayType;
    }

    @Override
    public void loadGuideInfo() {
        guideService.requestGuideInfo(1, new IResultResponse<TyGuideInfoBean>() {
            @Override
            public void onGuideSuccess(TyGuideInfoBean bean) {
                // A bean with an empty lead list posts nothing, so the receiver gets neither
                // success nor error.
                if (bean != null && bean.getActivatorLeadList().size() > 0) {
                    resultSuccess(116, bean);
                }
            }

            @Override
            public void onGuideError(String errorCode, String errorMsg) {
                resultError(115, errorMsg, errorCode);
            }
        });
    }

    private void fetchLevelTwo(final String level1Code, int position) {
        deviceBusiness.getLevelTwoCategoryList(level1Code, new Business.ResultListener<ArrayList<CategoryLevelTwoBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<CategoryLevelTwoBean> categoryLevelTwoBeans, String s) {
                // An error is reported only when the cache state reads 3. In other states the
                // failure is dropped and whatever is already shown stays.
                if (3 == CacheStore.getCacheState(CacheStore.getCachePath(mContext, "level_2_default__security" + level1Code))) {
                    resultError(113, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<CategoryLevelTwoBean> categoryLevelTwoBeans, String s) {
                // An empty or null list is reported as error 113. A non-empty list is stored,
                // selected and written to this code's cache file.
                if (categoryLevelTwoBeans != null && !categoryLevelTwoBeans.isEmpty()) {
                    levelTwoMap.put(level1Code, categoryLevelTwoBeans);
                    selectedLevel1Code = level1Code;
                    if (3 == CacheStore.getCacheState(CacheStore.getCachePath(mContext, "level_2_default__security" + level1Code))) {
                        resultSuccess(114, null);
                    }
                    //存入缓存
                    CacheStore.writeCache(mContext, categoryLevelTwoBeans, "level_2_default__security" + level1Code);
                } else {
                    resultError(113, "data_empty", "data is null");
                }
            }
        });
    }

    private void fetchCategories() {
        deviceBusiness.getSecurityCategoryList(new Business.ResultListener<CategoryResultBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, CategoryResultBean categoryResultBean, String s) {
                if (3 == CacheStore.getCacheState(CacheStore.getCachePath(mContext, "category_level_1_security"))) {
                    resultError(111, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, CategoryResultBean categoryResultBean, String s) {
                // The reply must carry both the first-level list and the default second-level
                // list. The default list is filed under the first entry's code, which also becomes
                // the selection.
                if (categoryResultBean != null && categoryResultBean.getLevel1List() != null && categoryResultBean.getDefaultLevel2List() != null) {
                    levelOneList.clear();
                    levelOneList.addAll(categoryResultBean.getLevel1List());
                    selectedLevel1Code = levelOneList.get(0).getLevel1Code();
                    levelTwoMap.put(selectedLevel1Code, categoryResultBean.getDefaultLevel2List());
                    if (categoryResultBean.getDefaultWglist() != null) {
                        // Each default gateway is classified by the link mode of its first entry
                        // in getLinkModes. If that equals the WN type it becomes the cable
                        // gateway, and anything else becomes the Wi-Fi one. A later entry of the
                        // same kind replaces an earlier one.
                        for (CategoryLevelThirdBean thirdBean : categoryResultBean.getDefaultWglist()) {
                            if (thirdBean.getLinkModes().get(0).getLinkMode() == LinkModeType.WN.getType()) {
                                cableGatewayType = thirdBean;
                            } else {
                                wifiGatewayType = thirdBean;
                            }
                        }
                    }
                    if (3 == CacheStore.getCacheState(CacheStore.getCachePath(mContext, "category_level_1_security"))) {
                        resultSuccess(112, null);
                    }
                    //存入缓存
                    CacheStore.writeCache(mContext, levelOneList, "category_level_1_security");
                    CacheStore.writeCache(mContext, categoryResultBean.getDefaultLevel2List(), "level_2_default__security" + levelOneList.get(0).getLevel1Code());
                    CacheStore.writeCache(mContext, cableGatewayType, "cable_gateway_type_security");
                    CacheStore.writeCache(mContext, wifiGatewayType, "wifi_gateway_type_security");
                } else {
                    resultError(111, "data_empty", "data is null");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Only deviceBusiness receives the destroy call; guideService gets none.
        deviceBusiness.onDestroy();
    }
}
