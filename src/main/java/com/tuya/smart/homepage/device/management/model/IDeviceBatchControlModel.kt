package com.tuya.smart.homepage.device.management.model

/**
 * <p>批量控制</p>
 */
interface IDeviceBatchControlModel {
}
