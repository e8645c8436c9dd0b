/*
 * Saves a passcode in two chained requests. It first fetches the alarm type for the current home
 * id from AlarmRepository, reduced to its integer type, and only when that succeeds asks the
 * repository to check the password with that type. Any other status of the first request is passed
 * through as a Boolean resource with the same status, message and code.
 */
package com.tuya.smart.homearmed.alarm.alarm_platform.password

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.switchMap
import com.tuya.smart.homearmed.base.BaseViewModel
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.data.bean.Status
import com.tuya.smart.optimus.security.base.api.bean.alarm.McTypeBean
import unnamed.AlarmRepository
import unnamed.FamilyRoleManager

class SecurityPasswordViewModel : BaseViewModel() {

    private val repository = AlarmRepository()

    /**
     * Read anew on every access, so each request uses whatever id FamilyRoleManager returns at
     * that moment.
     */
    private val currentUserId: Long
        get() = FamilyRoleManager.getHomeId()

    private fun loadAlarmType(): LiveData<Resource<Int>> {
        return Transformations.map(repository.getMcTypeResult(currentUserId), ResourceTypeMapper)
    }

    fun savePassword(pwd: String): LiveData<Resource<Boolean>> {
        // Each new value from the type request replaces the inner source, so the caller sees the
        // result for the latest type.
        return loadAlarmType().switchMap { result ->
            if (result.status == Status.SUCCESS) {
                // A successful result with no type sends 0 as the type.
                repository.getCheckPwdResult(currentUserId, result.data ?: 0, pwd)
            } else {
                MutableLiveData<Resource<Boolean>>().apply {
                    this.value = Resource(result.status, data = null, message = result.message, code = result.code)
                }
            }
        }
    }

    /**
     * Keeps status, code and message, and reduces the bean to its type field, which is null when
     * the bean is null.
     */
    private object ResourceTypeMapper : Function<Resource<McTypeBean>, Resource<Int>> {
        override fun apply(input: Resource<McTypeBean>): Resource<Int> {
            return Resource(input.status, input.data?.type, input.code, input.message)
        }

    }
}
