// Stand-in for the security SDK's entry: hands out the project's managers and computes nothing.
package com.tuya.smart.optimus.security.base.sdk;

import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityModeSetting;
import com.tuya.smart.optimus.security.base.api.ITuyaSecurityBaseSdk;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityAlarm;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityEmergency;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityMessage;

import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityArmed;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityBase;

import unnamed.AlarmSecurityManager;
import unnamed.ArmedSecurityManager;
import unnamed.TimeSyncManager;
import unnamed.EmergencyContactManager2;
import unnamed.ModeSettingManager;
import unnamed.MessageManager;

import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityHosting;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityEventRecording;
import unnamed.HostingSecurityManager;
import unnamed.EventRecordingSecurityManager;

import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityMaintenance;
import unnamed.MaintenanceManager;

public class TuyaSecurityBaseSdk implements ITuyaSecurityBaseSdk {

    private static final TuyaSecurityBaseSdk INSTANCE = new TuyaSecurityBaseSdk();

    public static TuyaSecurityBaseSdk getInstance() {
        return INSTANCE;
    }

    @Override
    public ITuyaSecurityAlarm newAlarmInstance(long homeId) {
        return AlarmSecurityManager.getInstance(homeId);
    }

    @Override
    public ITuyaSecurityMessage newMessageInstance(long homeId) {
        return MessageManager.getInstance(homeId);
    }

    @Override
    public ITuyaSecurityEmergency newEmergencyInstance(long homeId) {
        return EmergencyContactManager2.getInstance(homeId);
    }

    @Override
    public ITuyaSecurityArmed newArmedInstance(long homeId) {
        return ArmedSecurityManager.getInstance(homeId);
    }

    @Override
    public ITuyaSecurityBase newBaseInstance() {
        return TimeSyncManager.getInstance();
    }

    @Override
    public ITuyaSecurityHosting newHostingInstance() {
        return HostingSecurityManager.getInstance();
    }

    @Override
    public ITuyaSecurityEventRecording newEventRecordingInstance(long homeId) {
        return EventRecordingSecurityManager.getInstance(homeId);
    }

    @Override
    public ITuyaSecurityMaintenance getMaintenanceInstance() {
        return MaintenanceManager.getInstance();
    }

    @Override
    public ITuyaSecurityModeSetting newModeSettingInstance(long homeId) {
        return ModeSettingManager.getInstance(homeId);
    }

    @Override
    public com.tuya.smart.optimus.security.base.api.iview.ITuyaSecuritySkill getSkillInstance(long homeId) {
        return unnamed.SkillManager.getInstance(homeId);
    }

    @Override
    public com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityGateway newGatewayInstance(long homeId) {
        return unnamed.GatewaySecurityManager.getInstance(homeId);
    }
}
