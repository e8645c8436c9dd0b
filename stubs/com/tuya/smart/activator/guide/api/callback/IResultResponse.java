// Stand-in for the pairing-guide SDK's result callback.
package com.tuya.smart.activator.guide.api.callback;

public interface IResultResponse<T> {
    void onGuideSuccess(T bean);

    void onGuideError(String errorCode, String errorMsg);
}
