package com.tuya.smart.tysecurity.bean;

/**
 * One data-point schema entry of a sub schema.
 */
public class DpSchmas {
}
