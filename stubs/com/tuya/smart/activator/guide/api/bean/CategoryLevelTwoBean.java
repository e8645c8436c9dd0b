// Stand-in for the pairing-guide SDK's second-level device category (a cloud answer; nothing reads its fields).
package com.tuya.smart.activator.guide.api.bean;

public class CategoryLevelTwoBean {
}
