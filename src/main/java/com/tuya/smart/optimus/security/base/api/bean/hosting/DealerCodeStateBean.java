package com.tuya.smart.optimus.security.base.api.bean.hosting;

/**
 * The home's dealer-code state: the code it is bound with.
 */
public class DealerCodeStateBean {
    /**
     * Null until set.
     */
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
