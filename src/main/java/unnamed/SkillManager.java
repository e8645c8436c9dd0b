package unnamed;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.skill.PackageSkillBean;
import com.tuya.smart.optimus.security.base.api.bean.skill.SkillConfigSheetBean;
import com.tuya.smart.optimus.security.base.api.bean.skill.SkillParam;
import com.tuya.smart.optimus.security.base.api.bean.skill.SkillSettingValueBean;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecuritySkill;

import java.util.ArrayList;
import java.util.Map;

/**
 * Singleton forwarding skill queries, most of them scoped by the last home id given.
 */
public class SkillManager implements ITuyaSecuritySkill {

    static class InstanceHolder {
        private static SkillManager instance = new SkillManager();
    }

    private long homeId = 0L;

    private SkillDelegate delegate = new SkillDelegate();

    private SkillManager() {}

    /**
     * Writes the field directly and overwrites it for every holder of the instance; the primitive
     * parameter rules out null here.
     */
    public static SkillManager getInstance(long homeId) {
        InstanceHolder.instance.homeId = homeId;
        return InstanceHolder.instance;
    }

    @Override
    public void getSkillSets(ITuyaResultCallback<ArrayList<PackageSkillBean>> callback) {
        delegate.getSkillSets(homeId, callback);
    }

    @Override
    public void getSkillSettingConfigs(String skillId, ITuyaResultCallback<ArrayList<SkillParam>> callback) {
        delegate.getSkillSettingConfigs(homeId, skillId, callback);
    }

    /**
     * Not home-scoped; no home id is sent.
     */
    @Override
    public void getCommonH5LinkMap(ITuyaResultCallback<Map<String, String>> callback) {
        delegate.getCommonH5LinkMap(callback);
    }

    @Override
    public void checkSettingsUnset(String skillId, ITuyaResultCallback<Boolean> callback) {
        delegate.checkSettingsUnset(homeId, skillId, callback);
    }

    /**
     * Sends only the skill id, unlike the other per-skill calls that also send the home id.
     */
    @Override
    public void fetchLatestSkillConfigs(String skillId, ITuyaResultCallback<SkillConfigSheetBean> callback) {
        delegate.fetchLatestSkillConfigs(skillId, callback);
    }

    @Override
    public void fetchSettingStepStatus(String skillId, ITuyaResultCallback<SkillSettingValueBean> callback) {
        delegate.fetchSettingStepStatus(homeId, skillId, callback);
    }
}
