/*
 * Reads and saves per-mode security settings for a home: alarm delay times and the devices used in
 * each mode. Each method sets the gid, adds the mode where needed and starts an inherited async
 * request, and list replies use asyncArrayList. The class holds no state, so saving and re-reading
 * are separate calls made in whatever order the caller chooses.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.optimus.security.base.api.bean.mode.DelayDateBean;
import com.tuya.smart.optimus.security.base.api.bean.mode.DelayTimeBean;
import com.tuya.smart.optimus.security.base.api.bean.mode.ModeSettingDeviceBean;
import com.tuya.smart.optimus.security.base.api.bean.mode.SaveModeSettingBean;

import java.util.ArrayList;

public class ModeBusiness extends Business {
    /**
     * 加载alarmDelay时间
     * */
    public void listDelayTimes(Long gid, ResultListener<ArrayList<DelayDateBean>> listener){
        ApiParams apiParams = new ApiParams("tuya.m.security.home.delay.time.list.get","1.0");
        apiParams.setGid(gid);
        // No mode is sent; the reply is a list of DelayDateBean covering the whole home.
        asyncArrayList(apiParams, DelayDateBean.class,listener);
    }
    /**
     * 获取模式DelayTime
     * */
    public void getDelayTime(Long gid, String mode,ResultListener<DelayTimeBean> listener){
        ApiParams apiParams = new ApiParams("tuya.m.security.delay.time.get","1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("mode",mode);
        asyncRequest(apiParams, DelayTimeBean.class,listener);
    }

    /**
     * 修改模式DelayTime
     * */
    public void saveDelayTime(Long gid, String mode,int enableDelayTime,int alarmDelayTime, ResultListener<Boolean> listener){
        ApiParams apiParams = new ApiParams("tuya.m.security.delay.time.save","1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("mode",mode);
        // Both delays are primitive ints sent as separate fields, and their range is not checked.
        apiParams.putPostData("enableDelayTime", enableDelayTime);
        apiParams.putPostData("alarmDelayTime",alarmDelayTime);
        asyncRequest(apiParams, Boolean.class,listener);
    }

    /**
     * 保存模式下设备
     * */
    public void saveModeDevices(Long gid,String mode,ArrayList<SaveModeSettingBean> saveModeSettingBeans, ResultListener<Boolean> listener){
        ApiParams apiParams = new ApiParams("tuya.m.security.rule.device.save","3.0");
        apiParams.setGid(gid);
        apiParams.putPostData("mode",mode);
        // The device settings list is posted as one data field under version "3.0", while
        // listModeDevices reads with version "4.0".
        apiParams.putPostData("data", saveModeSettingBeans);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * 获取模式设置的设备列表
     * */
    public void listModeDevices(Long gid, String mode,ResultListener<ArrayList<ModeSettingDeviceBean>> listener){

        ApiParams apiParams = new ApiParams("tuya.m.security.rule.device.get", "4.0");
        apiParams.setGid(gid);
        apiParams.putPostData("mode", mode);
        asyncArrayList(apiParams, ModeSettingDeviceBean.class, listener);
    }
}
