/*
 * Adapts the user SDK's common-config callback to a Resource callback: success passes the config's
 * service_url, and failure passes the error code and message unchanged.
 */
package com.tuya.smart.homearmed.alarm.hosting.setting

import com.tuya.smart.android.user.api.ICommonConfigCallback
import com.tuya.smart.android.user.bean.CommonConfigBean
import com.tuya.smart.homearmed.data.bean.Resource

internal class ServiceUrlCallback(private val callback: (Resource<String>) -> Unit) :
    ICommonConfigCallback {
    override fun onSuccess(configBean: CommonConfigBean) {
        callback(Resource.success(configBean.service_url))
    }
    override fun onError(code: String, error: String) {
        callback(Resource.error(code, error))
    }

}
