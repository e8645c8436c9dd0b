/*
 * Carries one isTop flag, read with isTop and written with setIsTop; it starts false.
 */
package com.tuya.smart.optimus.security.base.api.bean.hosting;

public class TopDealerCodeStatusBean {
    private boolean isTop;

    public boolean isTop(){
        return isTop;
    }

    public void setIsTop(boolean isTop){
        this.isTop=isTop;
    }
}
