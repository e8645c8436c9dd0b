package com.tuya.smart.scene.main.view;

/**
 * Declares no methods, so implementing it adds no behavior.
 */
public interface ISceneDevicesView {
}
