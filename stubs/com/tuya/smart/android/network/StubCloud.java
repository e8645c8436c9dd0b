// Stand-in for the vendor's cloud: records each request and answers with the JSON put for its API.
package com.tuya.smart.android.network;

import com.tuya.smart.android.base.ApiParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A test or run puts the result JSON (or an error) for an API name; every request is recorded
 * with its version, gid and post data. An API with nothing put fails with NOT_PUT.
 */
public final class StubCloud {

    public static final String NOT_PUT = "NOT_PUT";

    private static final Map<String, String> answers = new HashMap<>();
    private static final Map<String, String[]> errors = new HashMap<>();
    private static final List<ApiParams> requests = new ArrayList<>();

    private StubCloud() {
    }

    /** The result JSON the cloud answers for this API until changed. */
    public static void put(String apiName, String resultJson) {
        errors.remove(apiName);
        answers.put(apiName, resultJson);
    }

    /** This API fails with the given code and message until changed. */
    public static void putError(String apiName, String errorCode, String errorMsg) {
        answers.remove(apiName);
        errors.put(apiName, new String[]{errorCode, errorMsg});
    }

    public static List<ApiParams> requests() {
        return requests;
    }

    /** The last request made to this API, or null. */
    public static ApiParams lastRequest(String apiName) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).getApiName().equals(apiName)) return requests.get(i);
        }
        return null;
    }

    public static void reset() {
        answers.clear();
        errors.clear();
        requests.clear();
    }

    /** Records the request; returns the result JSON, or the error code and message. */
    static String[] answer(ApiParams params) {
        requests.add(params);
        String json = answers.get(params.getApiName());
        if (json != null) return new String[]{null, null, json};
        String[] error = errors.get(params.getApiName());
        if (error != null) return new String[]{error[0], error[1], null};
        return new String[]{NOT_PUT, "no answer put for " + params.getApiName(), null};
    }
}
