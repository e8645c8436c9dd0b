/*
 * Bridges the network layer's Business.ResultListener to the SDK's ITuyaResultCallback, so
 * managers can hand a caller's callback straight to a business request: success passes the parsed
 * result through, and failure passes the response's error code and message.
 */
package unnamed;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

final class CallbackAdapter<T> implements Business.ResultListener<T> {

    /**
     * May be null, which wrap accepts; both listener methods then do nothing.
     */
    private ITuyaResultCallback<T> callback;

    static <T> CallbackAdapter<T> wrap(ITuyaResultCallback<T> callback) {
        return new CallbackAdapter<T>(callback);
    }

    private CallbackAdapter(ITuyaResultCallback<T> callback) {
        this.callback = callback;
    }


    @Override
    public void onFailure(BusinessResponse bizResponse, T bizResult, String apiName) {
        if (callback != null) {
            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
        }
    }

    @Override
    public void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName) {
        if (callback != null) {
            callback.onSuccess(bizResult);
        }
    }
}
