/*
 * Wraps a service reply as a success flag plus a resultDO payload. The payload is declared only as
 * Object, so callers must cast or convert it themselves.
 */
package com.tuya.smart.tysecurity.bean;

public class GeoServiceResult {

    /**
     * isSuccess : true
     * resultDO : {}
     */

    private boolean isSuccess;
    private Object resultDO;

    /**
     * isIsSuccess exposes the isSuccess property under JavaBeans naming.
     */
    public boolean isIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public Object getResultDO() {
        return resultDO;
    }

    public void setResultDO(Object resultDO) {
        this.resultDO = resultDO;
    }
}
