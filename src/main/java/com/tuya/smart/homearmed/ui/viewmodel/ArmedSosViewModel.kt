/*
 * Sends an SOS alarm type for the current home. Each SosAlarmType set on alarmTypeLiveData is
 * mapped by switchMap to the repository's setSosAlarmType call for FamilyRoleManager's home id.
 * The repository is released when the view model is cleared.
 */
package com.tuya.smart.homearmed.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.tuya.smart.homearmed.base.BaseViewModel
import com.tuya.smart.homearmed.data.bean.Resource
import unnamed.ArmedRepository
import unnamed.DefaultLiveData
import unnamed.FamilyRoleManager
import com.tuya.smart.optimus.security.base.api.bean.alarm.SosAlarmType

class ArmedSosViewModel : BaseViewModel() {
    private val armedRepository: ArmedRepository by lazy { ArmedRepository() }

    private val alarmTypeLiveData = MutableLiveData<SosAlarmType>()
    private val sosResult = alarmTypeLiveData.switchMap {
        // A null type gives DefaultLiveData.create instead of a repository call.
        it ?: return@switchMap DefaultLiveData.create<Resource<Boolean>>()
        return@switchMap armedRepository.setSosAlarmType(FamilyRoleManager.getHomeId(), it)
    }

    override fun onCleared() {
        super.onCleared()
        // The repository is released when this view model is cleared.
        armedRepository.release()
    }
}
