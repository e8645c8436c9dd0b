// Stand-in for the security SDK's package-skill API of one home (implemented by the project's unnamed.SkillManager).
package com.tuya.smart.optimus.security.base.api.iview;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.skill.PackageSkillBean;
import com.tuya.smart.optimus.security.base.api.bean.skill.SkillConfigSheetBean;
import com.tuya.smart.optimus.security.base.api.bean.skill.SkillParam;
import com.tuya.smart.optimus.security.base.api.bean.skill.SkillSettingValueBean;

import java.util.ArrayList;
import java.util.Map;

public interface ITuyaSecuritySkill {
    void getSkillSets(ITuyaResultCallback<ArrayList<PackageSkillBean>> callback);

    void getSkillSettingConfigs(String skillId, ITuyaResultCallback<ArrayList<SkillParam>> callback);

    void getCommonH5LinkMap(ITuyaResultCallback<Map<String, String>> callback);

    void checkSettingsUnset(String skillId, ITuyaResultCallback<Boolean> callback);

    void fetchLatestSkillConfigs(String skillId, ITuyaResultCallback<SkillConfigSheetBean> callback);

    void fetchSettingStepStatus(String skillId, ITuyaResultCallback<SkillSettingValueBean> callback);
}
