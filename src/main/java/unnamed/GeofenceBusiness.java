/*
 * Issues a home's geofence, member-phone and arming-reminder calls. Each method builds an
 * ApiParams with an API name and version, scopes it to the home with setGid, adds post fields and
 * hands it to an inherited async method along with the listener. Single-object replies go through
 * asyncRequest with a result class and list replies through asyncArrayList with the element class;
 * updateReminderJob uses asyncRequestBoolean. The class holds no fields, so the calls are
 * independent and their order is up to the caller. The geofence and phone calls use version "2.0",
 * while the two reminder-job calls use "1.0".
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.geofencesdk.bean.ArmReminderBean;
import com.tuya.smart.tysecurity.bean.FenceDetailBean;
import com.tuya.smart.geofencesdk.bean.FenceMemberBean;
import com.tuya.smart.geofencesdk.bean.FenceMessageBean;
import com.tuya.smart.geofencesdk.bean.GeofenceDeviceBean;

import java.util.ArrayList;

/**
 * 地理围栏Business
 * */
public class GeofenceBusiness extends Business {
    /**
     * 设置用户移动电话
     * */
    public void saveMobile(Long gid, String uuid, String name, Business.ResultListener<Boolean> listener){
        ApiParams apiParams= new ApiParams("tuya.m.security.user.mobile.save","2.0");
        apiParams.setGid(gid);
        // The phone is identified by uuid. setMobileActive and deleteMobile send the same uuid
        // field, so they address the phone saved here by the same value.
        apiParams.putPostData("uuid",uuid);
        apiParams.putPostData("name",name);
        asyncRequest(apiParams,Boolean.class,listener);
    }
    /**
     * 更新移动电话状态
     * */
    public void setMobileActive(Long gid, String uuid, Business.ResultListener<Boolean> listener){
        ApiParams apiParams= new ApiParams("tuya.m.security.user.mobile.active.set","2.0");
        apiParams.setGid(gid);
        apiParams.putPostData("uuid",uuid);
        asyncRequest(apiParams,Boolean.class,listener);
    }
    /**
     * 设置围栏半径、坐标
     * */
    public void saveFenceData(Long gid,FenceMessageBean fenceMessageBean,Business.ResultListener<Boolean> listener){
        ApiParams apiParams= new ApiParams("tuya.m.security.geo.fence.data.save","2.0");
        apiParams.setGid(gid);
        // The whole bean is serialized to a JSON string with fastjson and sent as one "data"
        // field. The server therefore receives the bean's property names inside that string, not
        // as separate post fields.
        apiParams.putPostData("data",JSONObject.toJSONString(fenceMessageBean));
        asyncRequest(apiParams,Boolean.class,listener);
    }
    /**
     * 更改区域状态（离开/到达）
     * */
    public void updateRegionState(Long gid,String uuid,String homeId,Boolean isLeaving,Business.ResultListener<Boolean> listener){
        ApiParams apiParams= new ApiParams("tuya.m.security.geo.fence.region.state.update","2.0");
        apiParams.setGid(gid);
        apiParams.putPostData("uuid",uuid);
        apiParams.putPostData("homeId",homeId);
        // Maps the flag to a state string: true gives "leaving" and false gives "arrived".
        // isLeaving is unboxed at the test, so it must not be null.
        String leaving="leaving";
        if (!isLeaving){
            leaving="arrived";
        }
        apiParams.putPostData("state",leaving);
        asyncRequest(apiParams,Boolean.class,listener);
    }
    /**
     * 获取家庭围栏设置参数
     * */
    public void listFenceData(Long gid, String site,Business.ResultListener<ArrayList<FenceDetailBean>> listener){
        ApiParams apiParams= new ApiParams("tuya.m.security.geo.fence.data.list.get","2.0");
        apiParams.setGid(gid);
        // The site argument is sent under the field name "uuid".
        apiParams.putPostData("uuid",site);
        // asyncArrayList parses the reply as a list of FenceDetailBean, which matches the
        // ArrayList listener type.
        asyncArrayList(apiParams, FenceDetailBean.class,listener);
    }
    /**
     * 家庭开启/关闭地理围栏追踪
     * */
    public void switchGeofencing(Long gid, String homeId,Integer fenceStatus,Business.ResultListener<Boolean> listener){
        ApiParams apiParams= new ApiParams("tuya.m.security.geofencing.switch","2.0");
        apiParams.setGid(gid);
        apiParams.putPostData("homeId",homeId);
        // fenceStatus is sent exactly as given; its value is not checked.
        apiParams.putPostData("fenceStatus",fenceStatus);
        asyncRequest(apiParams,Boolean.class,listener);
    }
    /**
     * 删除用户移动电话
     * */
    public void deleteMobile(Long gid, String uuid,Business.ResultListener<Boolean> listener){
        ApiParams apiParams= new ApiParams("tuya.m.security.user.mobile.delete","2.0");
        apiParams.setGid(gid);
        apiParams.putPostData("uuid",uuid);
        asyncRequest(apiParams,Boolean.class,listener);
    }
    /**
     * 查询用户移动电话
     * */
    public void listGeofenceMobiles(Long gid,Business.ResultListener<ArrayList<GeofenceDeviceBean>> listener){
        ApiParams apiParams= new ApiParams("tuya.m.security.geo.fence.mobile.list.get","2.0");
        apiParams.setGid(gid);
        asyncArrayList(apiParams,GeofenceDeviceBean.class,listener);
    }
    /**
     * 开启/关闭是否使用围栏服务
     * */
    public void switchFenceService(Long gid,Integer geoServiceStatus,Business.ResultListener<Boolean> listener){
        ApiParams apiParams= new ApiParams("tuya.m.security.geo.fence.service.switch","2.0");
        apiParams.setGid(gid);
        // geoServiceStatus is sent as an Integer, while getFenceServiceState reads the matching
        // state back as a Boolean.
        apiParams.putPostData("geoServiceStatus",geoServiceStatus);
        asyncRequest(apiParams,Boolean.class,listener);
    }
    /**
     * 获取是否使用围栏服务状态
     * */
    public void getFenceServiceState(Long gid,Business.ResultListener<Boolean> listener){
        ApiParams apiParams= new ApiParams("tuya.m.security.geo.fence.service.state.get","2.0");
        apiParams.setGid(gid);
        asyncRequest(apiParams,Boolean.class,listener);
    }
    /**
     * 获取移动电话加入家庭围栏成员
     * */
    public void listFenceMembers(Long gid,Business.ResultListener<ArrayList<FenceMemberBean>> listener){
        ApiParams apiParams= new ApiParams("tuya.m.security.geo.fence.member.list.get","2.0");
        apiParams.setGid(gid);
        asyncArrayList(apiParams,FenceMemberBean.class,listener);
    }
    /**
     * 获取家庭是否进入地理围栏追踪状态
     * */
    public void getGeofencingState(Long gid,Business.ResultListener<Boolean> listener){
        ApiParams apiParams= new ApiParams("tuya.m.security.geofencing.state.get","2.0");
        apiParams.setGid(gid);
        asyncRequest(apiParams,Boolean.class,listener);
    }
    /**
     * 加入/退出移动电话加入家庭围栏成员
     * */
    public void joinFenceMember(Long gid,Integer isEffective,String uid,Business.ResultListener<Boolean> listener){
        ApiParams apiParams= new ApiParams("tuya.m.security.geo.fence.member.join","2.0");
        apiParams.setGid(gid);
        // One call covers both directions. isEffective is sent unchanged next to the member's uid.
        apiParams.putPostData("isEffective",isEffective);
        apiParams.putPostData("uid",uid);
        asyncRequest(apiParams,Boolean.class,listener);
    }
    /**
     * 获取家庭当前地理围栏数据
     * */
    public void getHomeFenceData(Long gid,Business.ResultListener<FenceDetailBean> listener){
        ApiParams apiParams= new ApiParams("tuya.m.security.geo.fence.home.data.get","2.0");
        apiParams.setGid(gid);
        // Returns a single FenceDetailBean for the home, whereas listFenceData returns a list of
        // the same type.
        asyncRequest(apiParams,FenceDetailBean.class,listener);
    }
    /**
     * 获取处于倒计时的布防列表
     * */
    public void listReminderJobs(Long gid,Business.ResultListener<ArrayList<ArmReminderBean>> listener){
        ApiParams apiParams= new ApiParams("tuya.m.security.service.reminder.job.list","1.0");
        apiParams.setGid(gid);
        asyncArrayList(apiParams,ArmReminderBean.class,listener);
    }
    /**
     * 更新处于倒计时的布防状态
     * */
    public void updateReminderJob(Long gid,Integer enable, Integer type, String checkTime,String timeZone,Business.ResultListener<Boolean> listener){
        ApiParams apiParams= new ApiParams("tuya.m.security.service.reminder.job.update","1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("enable", enable);
        apiParams.putPostData("type", type);
        // checkTime and timeZone are plain strings sent without parsing, so their format is
        // whatever the caller supplies.
        apiParams.putPostData("checkTime", checkTime);
        apiParams.putPostData("timeZone",timeZone);
        // Unlike the other setters, this reply goes through asyncRequestBoolean, which takes no
        // result class.
        asyncRequestBoolean(apiParams,listener);
    }
}
