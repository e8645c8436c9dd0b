package com.tuya.smart.scene.ui.annotation;

/**
 * Has no elements and no retention annotation, so it defaults to class-file retention.
 */
public @interface SceneItemType {
}
