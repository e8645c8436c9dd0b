/*
 * Decides whether the current home must accept the alarm-service agreement. It first loads the
 * home's alarm type and, only if that succeeds, queries the agreement for that type and maps it to
 * a "still needs agreement" Boolean. The successful type is cached in `type` so fetchAgreement
 * confirms for the same type.
 */
package com.tuya.smart.homearmed.alarm.alarm_platform.policy

import androidx.arch.core.util.Function
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.tuya.smart.homearmed.base.BaseViewModel
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.data.bean.Status
import com.tuya.smart.optimus.security.base.api.bean.alarm.AgreementBean
import unnamed.AlarmRepository
import unnamed.FamilyRoleManager

class ServicePolicyViewModel : BaseViewModel() {
    private val repository = AlarmRepository()
    /**
     * Written only on a successful type load; until then fetchAgreement sends 0.
     */
    private var type = 0

    private fun getCurrentId() = FamilyRoleManager.getHomeId()

    private fun loadAlarmType() =
        repository.getMcTypeResult(getCurrentId()).map {
            if (it.status == Status.SUCCESS) {
                type = it.data?.type ?: 0
            }
            // Keeps status, code and message but narrows the data to the type number.
            Resource(it.status, it.data?.type, it.code, it.message)
        }

    fun observeAgreement() =
        loadAlarmType().switchMap {
            if (it.status == Status.SUCCESS) {
                // switchMap drops the previous agreement source whenever the type source emits
                // again.
                Transformations.map(repository.getAgreementResult(getCurrentId(), it.data ?: 0), AgreementMapper)
            } else {
                // For a non-success status, the status, code and message are passed on with null
                // data.
                MutableLiveData<Resource<Boolean>>().apply {
                    this.value = Resource(it.status, null, it.code, it.message)
                }
            }
        }

    fun fetchAgreement() = repository.getConfirmResult(getCurrentId(), type)

    private object AgreementMapper : Function<Resource<AgreementBean>, Resource<Boolean>> {
        override fun apply(input: Resource<AgreementBean>): Resource<Boolean> {

            return input.let {
                // Missing data or agreement=false gives true, which shows the bar; agreement=true
                // gives false and hides it.
                Resource(it.status, it.data == null || !it.data!!.agreement, it.code, it.message)
            }
        }
    }
}
