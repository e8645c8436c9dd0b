/*
 * Builds one ApiParams per security-cloud action, each named by an API string at version 1.0, and
 * sends it through the async helpers of Business. Calls that are tied to a home set the gid to the
 * home id, and skill ids travel as post data. The helper decides the parsed shape: asyncArrayList
 * gives a list, asyncHashMap a map and asyncRequest one object. Each caller's callback passes
 * through CallbackAdapter.wrap before it reaches the helper.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.skill.PackageSkillBean;
import com.tuya.smart.optimus.security.base.api.bean.skill.SkillConfigSheetBean;
import com.tuya.smart.optimus.security.base.api.bean.skill.SkillParam;
import com.tuya.smart.optimus.security.base.api.bean.skill.SkillSettingValueBean;

import java.util.ArrayList;
import java.util.Map;

/**
 * The skill calls to the security cloud: the home's package skills, their settings and the skill
 * config sheet.
 */
public class SkillDelegate extends Business {

    public void getSkillSets(long homeId, ITuyaResultCallback<ArrayList<PackageSkillBean>> callback) {
        ApiParams apiParams = new ApiParams("tuya.m.security.skill.list", "1.0");
        apiParams.setGid(homeId);
        // The answer is parsed as a list of PackageSkillBean.
        asyncArrayList(apiParams, PackageSkillBean.class, CallbackAdapter.wrap(callback));
    }

    public void getSkillSettingConfigs(long homeId, String skillId, ITuyaResultCallback<ArrayList<SkillParam>> callback) {
        ApiParams apiParams = new ApiParams("tuya.m.security.skill.setting.config.list", "1.0");
        apiParams.setGid(homeId);
        // The skill id is sent under the key "skill".
        apiParams.putPostData("skill", skillId);
        asyncArrayList(apiParams, SkillParam.class, CallbackAdapter.wrap(callback));
    }

    public void getCommonH5LinkMap(ITuyaResultCallback<Map<String, String>> callback) {
        ApiParams apiParams = new ApiParams("tuya.m.security.common.h5.link.map", "1.0");
        // No gid is set, so this call is not tied to a home; map values are parsed as String.
        asyncHashMap(apiParams, String.class, CallbackAdapter.wrap(callback));
    }

    public void checkSettingsUnset(long homeId, String skillId, ITuyaResultCallback<Boolean> callback) {
        ApiParams apiParams = new ApiParams("tuya.m.security.skill.setting.unset.check", "1.0");
        apiParams.setGid(homeId);
        // Here the key is "skills", not "skill", and it has to match what this endpoint reads.
        apiParams.putPostData("skills", skillId);
        asyncRequest(apiParams, Boolean.class, CallbackAdapter.wrap(callback));
    }

    public void fetchLatestSkillConfigs(String skillId, ITuyaResultCallback<SkillConfigSheetBean> callback) {
        ApiParams apiParams = new ApiParams("tuya.m.security.skill.config.get", "1.0");
        // The skill id is sent under "skillVersion", and no gid is set.
        apiParams.putPostData("skillVersion", skillId);
        asyncRequest(apiParams, SkillConfigSheetBean.class, CallbackAdapter.wrap(callback));
    }

    public void fetchSettingStepStatus(long homeId, String skillId, ITuyaResultCallback<SkillSettingValueBean> callback) {
        ApiParams apiParams = new ApiParams("tuya.m.security.skill.setting.step.get", "1.0");
        apiParams.setGid(homeId);
        // Uses the same key and gid as the settings config call but parses one
        // SkillSettingValueBean.
        apiParams.putPostData("skill", skillId);
        asyncRequest(apiParams, SkillSettingValueBean.class, CallbackAdapter.wrap(callback));
    }
}
