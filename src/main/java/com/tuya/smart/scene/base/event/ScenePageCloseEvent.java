package com.tuya.smart.scene.base.event;

import unnamed.ScenePageCloseEventModel;

/**
 * A scene page that closes when the scene flow sends its close event on the event bus.
 */
public interface ScenePageCloseEvent {
    void onEvent(ScenePageCloseEventModel pageCloseEvent);
}
