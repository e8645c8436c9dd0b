// Stand-in for the vendor SDK's request parameters: API name, version, group id and post data.
package com.tuya.smart.android.base;

import java.util.LinkedHashMap;
import java.util.Map;

public class ApiParams {

    private final String apiName;
    private final String apiVersion;
    private Long gid;
    private final Map<String, Object> postData = new LinkedHashMap<>();

    public ApiParams(String apiName, String apiVersion) {
        this.apiName = apiName;
        this.apiVersion = apiVersion;
    }

    public String getApiName() {
        return apiName;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public Long getGid() {
        return gid;
    }

    public void setGid(Long gid) {
        this.gid = gid;
    }

    public void putPostData(String key, Object value) {
        postData.put(key, value);
    }

    public Map<String, Object> getPostData() {
        return postData;
    }

    /** The stand-in cloud keeps no session and no cache: these flags change nothing here. */
    public void setSessionRequire(boolean sessionRequire) {
    }

    public void setThrowCache(boolean throwCache) {
    }

    public void setBizDM(String bizDM) {
    }
}
