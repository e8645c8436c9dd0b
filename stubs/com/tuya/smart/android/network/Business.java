// Stand-in for the vendor SDK's network base class: each request goes to the in-process StubCloud.
package com.tuya.smart.android.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.util.ArrayList;
import java.util.Map;

public class Business {

    public interface ResultListener<T> {
        void onSuccess(BusinessResponse response, T result, String apiName);

        void onFailure(BusinessResponse response, T result, String apiName);
    }

    private interface Parser<T> {
        T parse(String json);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    public <T> void asyncRequest(ApiParams params, Class<T> type, ResultListener<T> listener) {
        request(params, json -> JSON.parseObject(json, type), listener);
    }

    /** The result as fastjson parsed it (a JSONObject, JSONArray or plain value). */
    public void asyncRequest(ApiParams params, ResultListener<Object> listener) {
        request(params, JSON::parse, listener);
    }

    public <T> void asyncArrayList(ApiParams params, Class<T> type, ResultListener<ArrayList<T>> listener) {
        request(params, json -> new ArrayList<>(JSON.parseArray(json, type)), listener);
    }

    public void asyncRequestBoolean(ApiParams params, ResultListener<Boolean> listener) {
        asyncRequest(params, Boolean.class, listener);
    }

    public <T> void asyncHashMap(ApiParams params, Class<T> type, ResultListener<Map<String, T>> listener) {
        request(params, json -> JSON.parseObject(json, new com.alibaba.fastjson.TypeReference<Map<String, T>>(type) {
        }), listener);
    }

    /** Answers that arrive after this are dropped. */
    public void onDestroy() {
        destroyed = true;
    }

    private <T> void request(ApiParams params, Parser<T> parser, ResultListener<T> listener) {
        // StubCloud is asked at once, on the caller's thread, and only the listener call is posted
        // to the main looper, whereas the SDK sends a real network request away from the calling
        // thread.
        String[] answer = StubCloud.answer(params);
        mainHandler.post(() -> {
            if (destroyed || listener == null) return;
            String apiName = params.getApiName();
            if (answer[2] == null) {
                listener.onFailure(new BusinessResponse(answer[0], answer[1], null), null, apiName);
                return;
            }
            T result = parser.parse(answer[2]);
            listener.onSuccess(new BusinessResponse(null, null, JSON.parse(answer[2])), result, apiName);
        });
    }
}
