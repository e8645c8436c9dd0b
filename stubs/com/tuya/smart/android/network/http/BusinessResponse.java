// Stand-in for the vendor SDK's network response: error code and message, and the raw result.
package com.tuya.smart.android.network.http;

public class BusinessResponse {

    private final String errorCode;
    private final String errorMsg;
    private final Object result;

    public BusinessResponse(String errorCode, String errorMsg, Object result) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.result = result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** The result as text. */
    public String getResult() {
        return result == null ? null : String.valueOf(result);
    }
}
