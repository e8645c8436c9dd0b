// Stand-in for the UI kit's list: an item of a delegate-drawn list.
package com.tuya.smart.uispec.list.bean;

public interface IUIItemBean {
}
