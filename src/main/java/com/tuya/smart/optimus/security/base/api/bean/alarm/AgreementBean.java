/*
 * Holds a single agreement flag, which is false until setAgreement is called.
 */
package com.tuya.smart.optimus.security.base.api.bean.alarm;

public class AgreementBean {
    private boolean agreement;

    public boolean getAgreement(){
        return agreement;
    }

    public void setAgreement(boolean agreement){
        this.agreement=agreement;
    }
}
