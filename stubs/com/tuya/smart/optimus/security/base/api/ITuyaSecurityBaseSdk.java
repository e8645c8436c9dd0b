// Stand-in for the security SDK's entry API: hands out the project's managers per home.
package com.tuya.smart.optimus.security.base.api;

import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityModeSetting;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityAlarm;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityArmed;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityBase;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityEmergency;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityMessage;

public interface ITuyaSecurityBaseSdk {
    ITuyaSecurityAlarm newAlarmInstance(long homeId);

    ITuyaSecurityMessage newMessageInstance(long homeId);

    ITuyaSecurityEmergency newEmergencyInstance(long homeId);

    ITuyaSecurityArmed newArmedInstance(long homeId);

    ITuyaSecurityBase newBaseInstance();

    com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityHosting newHostingInstance();

    com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityEventRecording newEventRecordingInstance(long homeId);

    com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityMaintenance getMaintenanceInstance();

    ITuyaSecurityModeSetting newModeSettingInstance(long homeId);

    com.tuya.smart.optimus.security.base.api.iview.ITuyaSecuritySkill getSkillInstance(long homeId);

    com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityGateway newGatewayInstance(long homeId);
}
