/*
 * Turns security-related requests on SecurityBusiness into calls on an ITuyaResultCallback. Most
 * public methods pass their arguments to one api method with an inline Business.ResultListener
 * that sends onFailure to onError with the response's error code and message, and sends onSuccess
 * on with the parsed value. The last two methods pass a listener from CallbackAdapter.wrap
 * instead. One api instance, built in the constructor, serves every call. Beyond the request
 * itself, getServicePlan updates ServiceLevelManager, and getSceneList keeps a JSON copy of the
 * last scene list in preferences, which it serves when a request fails.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTaskGroupDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.tysecurity.bean.AlarmListBean;
import com.tuya.smart.tysecurity.bean.CameraBindBean;
import com.tuya.smart.tysecurity.bean.CameraNewBindBean;
import com.tuya.smart.tysecurity.bean.CloudBindServiceBean;
import com.tuya.smart.tysecurity.bean.ContactBean;
import com.tuya.smart.tysecurity.bean.ContainsMcBean;
import com.tuya.smart.tysecurity.bean.LockBean;
import com.tuya.smart.tysecurity.bean.MarkCodeBean;
import com.tuya.smart.tysecurity.bean.MonitorConfigBean;
import com.tuya.smart.tysecurity.bean.MonitorSiteBean;
import com.tuya.smart.tysecurity.bean.SchemaBean;
import com.tuya.smart.tysecurity.bean.SecurityUpgradeBean;
import com.tuya.smart.tysecurity.bean.ServicePlanBean;

import java.util.ArrayList;
import java.util.List;

public class SecurityModel extends BaseModel {

    /**
     * Created once in the constructor and used by every public method, so all requests from one
     * SecurityModel go through the same SecurityBusiness instance.
     */
    private SecurityBusiness api;
    /**
     * Passes the SDK application object to BaseModel instead of a caller's context, so a
     * SecurityModel can be built with no activity or view at hand.
     */
    public SecurityModel() { super(TuyaSmartSdk.getApplication()); api = new SecurityBusiness(); }


    /**
     * Left empty: nothing is released or cancelled here, and the api field is kept as it is.
     */
    @Override
    public void onDestroy() { }

    // 获取模式
    public void getSchemas(Long homeId, String schemaId, final ITuyaResultCallback<ArrayList<SchemaBean>> resultCallback) {
        // Sends homeId and schemaId to api.getSchemas; on success the list is handed on as
        // received, with no filtering or copying here.
        api.getSchemas(homeId, schemaId, new Business.ResultListener<ArrayList<SchemaBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<SchemaBean> schemaBeans, String apiName) {
                // Every inline failure branch in this class has this shape: when a callback was
                // given, only the response's error code and message reach it, and the value and
                // apiName passed to onFailure are dropped.
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<SchemaBean> schemaBeans, String apiName) {
                // The null check lets a caller fire the request without a callback; the result is
                // then discarded.
                if (resultCallback != null) {
                    resultCallback.onSuccess(schemaBeans);
                }
            }
        });
    }

    // 模式标志设置
    public void setSchemaFlag(Long homeId, String schemaId, int flag, final ITuyaResultCallback<Boolean> resultCallback) {
        // The int flag goes to api.updateAlarmState with homeId and schemaId, and the Boolean
        // delivered to the listener is passed on as is, so true or false is whatever api reports,
        // not a local success flag.
        api.updateAlarmState(homeId, schemaId, flag, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean f, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean f, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(f);
                }
            }
        });
    }

    //绑定摄像头
    public void bindCamera(Long homeId, String devId, Integer mode, String cameraType, final ITuyaResultCallback<CameraBindBean> resultCallback) {
        // mode and cameraType go to api.bindCamera untouched; mode is a boxed Integer, so a null
        // mode also reaches api unchanged.
        api.bindCamera(homeId, devId, mode, cameraType, new Business.ResultListener<CameraBindBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, CameraBindBean cameraBindBean, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, CameraBindBean cameraBindBean, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(cameraBindBean);
                }
            }
        });
    }

    //获取绑定云服务信息
    public void getCloudBindService(Long homeId, final ITuyaResultCallback<CloudBindServiceBean> resultCallback) {
        // Asks api.getCloudBindService with only homeId; getCloudBindServiceByType returns the
        // same bean type through api.getServiceInfo with an added int type.
        api.getCloudBindService(homeId, new Business.ResultListener<CloudBindServiceBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, CloudBindServiceBean cloudBindServiceBean, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, CloudBindServiceBean cloudBindServiceBean, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(cloudBindServiceBean);
                }
            }
        });
    }

    //获取监控信息
    public void getMonitorConfig(Long homeId, final ITuyaResultCallback<MonitorConfigBean> resultCallback) {
        // Reads the monitoring config through api.getMonitorConfig; the write side,
        // saveMonitorSite, takes the location and contacts as separate arguments instead of a
        // MonitorConfigBean.
        api.getMonitorConfig(homeId, new Business.ResultListener<MonitorConfigBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, MonitorConfigBean monitorConfigBean, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, MonitorConfigBean monitorConfigBean, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(monitorConfigBean);
                }
            }
        });
    }

    //保存信息
    public void saveMonitorSite(Long homeId, Integer targetType, MonitorSiteBean latLon, List<ContactBean> contactList,
                                final ITuyaResultCallback<Boolean> resultCallback) {
        // targetType, the MonitorSiteBean location and the contact list go to
        // api.saveMonitorConfig as given; nothing is checked or copied here before the call.
        api.saveMonitorConfig(homeId, targetType, latLon, contactList, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean saveSuccess, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean saveSuccess, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(saveSuccess);
                }
            }
        });
    }

    //获取服务计划
    public void getServicePlan(Long homeId, String commodityId, final ITuyaResultCallback<ServicePlanBean> resultCallback) {
        // Fetches the plan for commodityId and, besides reporting it, records its commodity level
        // in the ServiceLevelManager singleton.
        api.getServicePlan(homeId, commodityId, new Business.ResultListener<ServicePlanBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ServicePlanBean servicePlanBean, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ServicePlanBean servicePlanBean, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(servicePlanBean);
                }
                // Runs after the caller's onSuccess and outside the null check, so the singleton
                // is updated even when no callback was given, and a callback that reads
                // ServiceLevelManager inside onSuccess still sees the previous level.
                ServiceLevelManager.getInstance().setServiceLevel(servicePlanBean.getCommodityLevel());
            }
        });
    }

    //查询
    public void queryFlag(Long homeId, final ITuyaResultCallback<Boolean> resultCallback) {
        // The request sent is api.activateUser with homeId; its Boolean result is reported
        // unchanged, so the meaning of true comes from that call.
        api.activateUser(homeId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean containsMonitor, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean containsMonitor, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(containsMonitor);
                }
            }
        });
    }

    //根据类型获取绑定云服务信息
    public void getCloudBindServiceByType(Long homeId, int type, final ITuyaResultCallback<CloudBindServiceBean> resultCallback) {
        // The int type is passed to api.getServiceInfo unchanged; no range is checked here, so any
        // value reaches the request.
        api.getServiceInfo(homeId, type, new Business.ResultListener<CloudBindServiceBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, CloudBindServiceBean cloudBindServiceBean, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, CloudBindServiceBean cloudBindServiceBean, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(cloudBindServiceBean);
                }
            }
        });
    }

    //获取场景信息，失败时使用本地缓存
    public void getSceneList(long homeId, final ITuyaResultCallback<List<SceneBean>> resultCallback) {
        // A successful fetch stores the list as JSON under the preference key
        // home_security_scene_data, and a failed fetch tries to serve that stored copy instead.
        api.getScenes(homeId, new Business.ResultListener<ArrayList<SceneBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<SceneBean> sceneBeans, String apiName) {
                // The cache is only read when a callback exists, since the parsed list has nowhere
                // else to go.
                if (resultCallback != null) {
                    String result = PreferencesUtil.getString("home_security_scene_data");
                    // TextUtils.isEmpty is true for null and for a zero-length string, so either
                    // result from getString falls through to the onError branch.
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            List<SceneBean> cacheSceneBeans = JSONArray.parseArray(result, SceneBean.class);
                            // A cached list is reported through onSuccess, the same path as fresh
                            // data, so the caller cannot tell from the callback that the request
                            // failed.
                            resultCallback.onSuccess(cacheSceneBeans);
                        } catch (Exception e) {
                            // If the stored JSON cannot be parsed into SceneBean objects, the
                            // caller gets the original request's error code and message, not the
                            // parse error.
                            e.printStackTrace();
                            resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    } else {
                        resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<SceneBean> sceneBeans, String apiName) {
                if (resultCallback != null) {
                    // The caller is told first, then the copy is written; the cache is refreshed
                    // only when a callback was given and the list is not null, so a null list
                    // leaves the older copy in place.
                    resultCallback.onSuccess(sceneBeans);
                    if (sceneBeans != null) {
                        try {
                            // Serialization or storage errors are only printed, so a failed write
                            // never turns this success into an error; a later failure then serves
                            // whatever copy was stored before.
                            PreferencesUtil.set("home_security_scene_data", JSONArray.toJSONString(sceneBeans));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    //创建场景
    public void createScene(long homeId, SceneBean sceneBean, final ITuyaResultCallback<SceneBean> resultCallback) {
        // Inside both listener methods the parameter sceneBean hides the outer one, so onSuccess
        // passes on the bean parsed from the response, not the bean the caller sent.
        api.saveScene(homeId, sceneBean, new Business.ResultListener<SceneBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, SceneBean sceneBean, String apiName) {
                // Logs through L.d on both outcomes; the log line carries no error code, which
                // only reaches the callback.
                L.d("Tuya SDK: createScene", "Failure");
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, SceneBean sceneBean, String apiName) {
                L.d("Tuya SDK: createScene ", "createScene Success");
                if (resultCallback != null) {
                    resultCallback.onSuccess(sceneBean);
                }
            }
        });
    }

    //删除场景
    public void removeScene(Long homeId, String sceneId, final ITuyaResultCallback resultCallback) {
        // This calls removeScene with the scene id, and the Boolean result is handed on
        // unchanged. The raw callback type means any caller's generic type is accepted without a
        // check.
        api.removeScene(homeId, sceneId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(aBoolean);
                }
            }
        });

    }

    //更新场景
    public void updateScene(long homeId, SceneBean sceneBean, final ITuyaResultCallback<SceneBean> resultCallback) {
        // As in createScene, the listener's sceneBean parameter hides the argument, so the caller
        // receives the bean from the response; unlike createScene, nothing is logged.
        api.updateScene(homeId, sceneBean, new Business.ResultListener<SceneBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, SceneBean sceneBean, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, SceneBean sceneBean, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(sceneBean);
                }
            }
        });
    }

    //获取升级信息
    public void getUpgradeInfo(final ITuyaResultCallback<SecurityUpgradeBean> resultCallback) {
        // Takes no home id: the request is api.getHomeLocationInfo with only the listener, and its
        // SecurityUpgradeBean result is passed on as is.
        api.getHomeLocationInfo(new Business.ResultListener<SecurityUpgradeBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, SecurityUpgradeBean homeContainsObjBean, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, SecurityUpgradeBean homeContainsObjBean, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(homeContainsObjBean);
                }
            }
        });
    }

    public void getStringList( Long homeId, final ITuyaResultCallback<ArrayList<String>> resultCallback) {
        // The strings come from api.getGatewayList for homeId; getStringListAlt has the same shape
        // but calls api.getAuthorizedDevices, so the two return different lists despite their
        // similar names.
        api.getGatewayList(homeId, new Business.ResultListener<ArrayList<String>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<String> strings, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<String> strings, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(strings);
                }
            }
        });
    }

    public void queryEnabled(Long homeId, final ITuyaResultCallback<Boolean> resultCallback) {
        // Sends api.dismissLocation for homeId and reports its Boolean; the request is made on
        // every call, with no local caching of the flag.
        api.dismissLocation(homeId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean flag, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean flag, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(flag);
                }
            }
        });
    }

    public void getLockList(Long homeId, final ITuyaResultCallback<ArrayList<LockBean>> resultCallback) {
        // Lists the door locks for homeId through api.getDoorLocks and hands the ArrayList on
        // unchanged.
        api.getDoorLocks(homeId, new Business.ResultListener<ArrayList<LockBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<LockBean> lockBeans, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<LockBean> lockBeans, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(lockBeans);
                }
            }
        });
    }

    public void checkStatus( Long homeId, final ITuyaResultCallback<Boolean> resultCallback) {
        // The request behind this method is api.ignoreReminder; its Boolean is passed on as
        // isCheckStatus without change.
        api.ignoreReminder(homeId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean isCheckStatus, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean isCheckStatus, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(isCheckStatus);
                }
            }
        });
    }

    public void getAlarmList(Long homeId, final ITuyaResultCallback<ArrayList<AlarmListBean>> resultCallback) {
        // Passes homeId to api.getAlarmList and delivers the AlarmListBean list as received.
        api.getAlarmList(homeId, new Business.ResultListener<ArrayList<AlarmListBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<AlarmListBean> alarmListBeans, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<AlarmListBean> alarmListBeans, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(alarmListBeans);
                }
            }
        });
    }

    public void getStringListAlt( Long homeId, final ITuyaResultCallback<ArrayList<String>> resultCallback) {
        api.getAuthorizedDevices(homeId, new Business.ResultListener<ArrayList<String>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<String> strings, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<String> strings, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(strings);
                }
            }
        });
    }

    public void queryFlagAlt(Long homeId, final ITuyaResultCallback<Boolean> resultCallback) {
        // Reads api.getGeofencingState for homeId; it handles the Boolean the same way as
        // queryFlag, but the two send different requests.
        api.getGeofencingState(homeId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean isCheckStatus, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean isCheckStatus, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(isCheckStatus);
                }
            }
        });
    }

    public void getContainsMc(Long homeId, final ITuyaResultCallback<ContainsMcBean> resultCallback) {
        // The ContainsMcBean comes from api.getServiceDetail for homeId and is reported without
        // inspection.
        api.getServiceDetail(homeId, new Business.ResultListener<ContainsMcBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ContainsMcBean containsMcBean, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ContainsMcBean containsMcBean, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(containsMcBean);
                }
            }
        });
    }

    public void getMarkCode(Long homeId, final ITuyaResultCallback<MarkCodeBean> resultCallback) {
        // Gets the MarkCodeBean from api.getFeedbackCode for homeId and hands it on unchanged.
        api.getFeedbackCode(homeId, new Business.ResultListener<MarkCodeBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, MarkCodeBean markCodeBean, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, MarkCodeBean markCodeBean, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(markCodeBean);
                }
            }
        });
    }

    public void bindNewCameras(Long homeId, int payTempId, ArrayList<String> devIds, final ITuyaResultCallback<ArrayList<CameraNewBindBean>> resultCallback) {
        // The request sent is api.getCameras with payTempId and the device id list; the list is
        // passed as given, so an empty list still triggers a request.
        api.getCameras(homeId, payTempId, devIds, new Business.ResultListener<ArrayList<CameraNewBindBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<CameraNewBindBean> cameraNewBindBeans, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<CameraNewBindBean> cameraNewBindBeans, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(cameraNewBindBeans);
                }
            }
        });
    }

    // The list arrives as an ArrayList; the raw cast hands it on as the callback's List.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void getConditionDevList(long homeId, ITuyaResultCallback<List<DeviceBean>> resultCallback) {
        // The callback goes to CallbackAdapter.wrap with no null check here, unlike the inline
        // listeners above.
        api.getConditionDevList(homeId, (Business.ResultListener) CallbackAdapter.wrap(resultCallback));
    }

    /**
     * Unlike getConditionDevList, no cast or suppression is needed, because
     * api.getTaskDevAndGroupList accepts the listener from CallbackAdapter.wrap as it is.
     */
    public void getTaskDevAndGroupList(long homeId, ITuyaResultCallback<SceneTaskGroupDevice> resultCallback) {
        api.getTaskDevAndGroupList(homeId, CallbackAdapter.wrap(resultCallback));
    }
}
