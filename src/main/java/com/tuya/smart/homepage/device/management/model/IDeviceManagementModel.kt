package com.tuya.smart.homepage.device.management.model

/**
 * <p>设备管理</p>
 */
interface IDeviceManagementModel {
}
