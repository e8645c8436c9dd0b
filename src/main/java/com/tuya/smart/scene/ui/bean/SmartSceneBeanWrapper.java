/*
 * Holds the data for one row of a mixed scene list: an item type plus one of a group title, an
 * empty tip with a resource id, a list of manual scenes, or a single scene. Each constructor fills
 * only its own fields and leaves the rest null or zero. Setters allow any field to be changed
 * later.
 */
package com.tuya.smart.scene.ui.bean;

import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.List;

public class SmartSceneBeanWrapper {

    /**
     * Set by every constructor except the no-argument one, which leaves it at zero.
     */
    private int mItemType;

    private List<SmartSceneBean> mManualSceneBeans;

    private SmartSceneBean mSmartSceneBean;

    private String mGroupTitle;

    private String mEmptyTip;

    /**
     * Zero unless set by the empty-tip constructor or its setter.
     */
    private int mEmptyResId;

    public SmartSceneBeanWrapper() {

    }

    public SmartSceneBeanWrapper(String title, int itemType) {
        mGroupTitle = title;
        mItemType = itemType;
    }

    public SmartSceneBeanWrapper(String emptyTip, int emptyResId, int itemType) {
        mEmptyTip = emptyTip;
        mEmptyResId = emptyResId;
        mItemType = itemType;
    }

    /**
     * Keeps the given list itself, not a copy.
     */
    public SmartSceneBeanWrapper(List<SmartSceneBean> manualSceneBeans, int itemType) {
        mManualSceneBeans = manualSceneBeans;
        mItemType = itemType;
    }

    public SmartSceneBeanWrapper(SmartSceneBean smartSceneBean, int itemType) {
        mSmartSceneBean = smartSceneBean;
        mItemType = itemType;
    }

    public int getItemType() {
        return mItemType;
    }

    public void setItemType(int itemType) {
        mItemType = itemType;
    }


    public List<SmartSceneBean> getManualSceneBeans() {
        return mManualSceneBeans;
    }

    public void setManualSceneBeans(List<SmartSceneBean> manualSceneBeans) {
        mManualSceneBeans = manualSceneBeans;
    }

    public SmartSceneBean getSmartSceneBean() {
        return mSmartSceneBean;
    }

    public void setSmartSceneBean(SmartSceneBean smartSceneBean) {
        mSmartSceneBean = smartSceneBean;
    }

    public String getGroupTitle() {
        return mGroupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        mGroupTitle = groupTitle;
    }

    public String getEmptyTip() {
        return mEmptyTip;
    }

    public void setEmptyTip(String emptyTip) {
        mEmptyTip = emptyTip;
    }

    public int getEmptyResId() {
        return mEmptyResId;
    }

    public void setEmptyResId(int emptyResId) {
        mEmptyResId = emptyResId;
    }

}
