// Stand-in for the vendor MVP result of a failed model call: its error message and code.
package com.tuya.smart.android.mvp.bean;

public class Result {
    public String error;
    public String errorCode;
    public Object obj;

    public Result(Object obj) {
        this.obj = obj;
    }

    public Result(String errorCode, String error) {
        this.errorCode = errorCode;
        this.error = error;
    }

    public String getError() { return error; }
    public String getErrorCode() { return errorCode; }
}
