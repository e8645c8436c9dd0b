package com.tuya.smart.homepage.view.bean;

/**
 * One room row of a home page entry.
 */
public class RoomUIBean {
}
