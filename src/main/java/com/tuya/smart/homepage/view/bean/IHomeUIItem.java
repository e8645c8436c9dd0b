package com.tuya.smart.homepage.view.bean;

/**
 * An entry of the home page's list (a camera panel, a group of room rows).
 */
public interface IHomeUIItem {
}
