package com.tuya.smart.scene.base.bean;

/**
 * One scene of the scene list, as held by a SmartSceneBeanWrapper row.
 */
public class SmartSceneBean {
}
