/*
 * Exposes emergency-contact operations as LiveData built with switchMap over private trigger
 * LiveData. A public method sets a trigger, and switchMap then calls the matching
 * EmergencyRepository method with the home id that FamilyRoleManager returns at that moment. The
 * repository's LiveData becomes what observers of the public property see. Nothing is requested
 * until a trigger is set and the property is observed, and a later trigger value replaces the
 * earlier repository source.
 */
package com.tuya.smart.homearmed.setting.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import com.tuya.smart.homearmed.base.BaseViewModel
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.setting.bean.EmergencyBean
import com.tuya.smart.optimus.security.base.api.bean.emergency.EmergencyContactBean
import unnamed.EmergencyRepository
import unnamed.FamilyRoleManager
import androidx.lifecycle.MutableLiveData
import unnamed.DefaultLiveData

class EmergencyViewModel : BaseViewModel() {
    /**
     * Built lazily, so the repository is created only when the first request runs.
     */
    private val mEmergencyRepository by lazy {
        EmergencyRepository()
    }
    private val contactListTrigger = MutableLiveData<String?>()
    /**
     * A null trigger yields DefaultLiveData.create() and makes no request; any non-null value,
     * which loadContacts sets as "initData", loads the list again.
     */
    val contactList: LiveData<Resource<ArrayList<EmergencyContactBean>>> = contactListTrigger.switchMap { triggerValue ->
        if (null == triggerValue) {
            DefaultLiveData.create()
        } else {
            mEmergencyRepository.getEmergencyContacts(FamilyRoleManager.getHomeId())
        }
    }

    private val secondaryListTrigger = MutableLiveData<String?>()
    /**
     * Same pattern as contactList but backed by fetchEmergencyContacts, so the two lists load and
     * refresh independently.
     */
    val secondaryContactList: LiveData<Resource<ArrayList<EmergencyContactBean>>> = secondaryListTrigger.switchMap { triggerValue ->
        if (null == triggerValue) {
            DefaultLiveData.create()
        } else {
            mEmergencyRepository.fetchEmergencyContacts(FamilyRoleManager.getHomeId())
        }
    }

    private val deleteIdsTrigger = MutableLiveData<ArrayList<Int>?>()

    /**
     * The id list goes to the repository as given, so an empty list still produces a delete call.
     */
    val deleteResult: LiveData<Resource<Boolean>> = deleteIdsTrigger.switchMap {
        if (it == null) {
            DefaultLiveData.create()
        } else {
            mEmergencyRepository.deleteEmergencyContacts(FamilyRoleManager.getHomeId(), it)
        }
    }

    private val emergencyBeanTrigger = MutableLiveData<EmergencyBean>()
    /**
     * Null phone, email, first name, last name and area code are sent as empty strings, but a null
     * id throws NullPointerException, so the EmergencyBean must carry an id before saveEmergency
     * is called.
     */
    val saveBeanResult: LiveData<Resource<Boolean>> = emergencyBeanTrigger.switchMap { triggerValue ->
        if (null == emergencyBeanTrigger) {
            DefaultLiveData.create()
        } else {
            val res = mEmergencyRepository.updateEmergencyContact(
                FamilyRoleManager.getHomeId(),
                triggerValue.id!!,
                triggerValue.phone ?: "",
                triggerValue.email ?: "",
                triggerValue.firstName ?: "",
                triggerValue.lastName ?: "",
                triggerValue.areaCode ?: "",
                triggerValue.order
            )
            res
        }
    }

    private val contactTrigger = MutableLiveData<EmergencyContactBean>()
    /**
     * Adds a contact with its fields passed through unchanged; the resource carries the
     * EmergencyContactBean the repository returns.
     */
    val contactResult: LiveData<Resource<EmergencyContactBean>> = contactTrigger.switchMap { operation ->
        if (null == emergencyBeanTrigger) {
            DefaultLiveData.create()
        } else {
            mEmergencyRepository.addEmergencyContact(
                FamilyRoleManager.getHomeId(),
                operation.phone,
                operation.email,
                operation.firstName,
                operation.lastName,
                operation.areaCode,
                10
            )
        }
    }

    fun loadContacts() {
        // setValue must run on the main thread; each call runs the switchMap function again and so
        // asks the repository again.
        contactListTrigger.setValue("initData")
    }

    fun loadSecondaryContacts() {
        secondaryListTrigger.setValue("initData")
    }

    fun deleteByIds(ids: ArrayList<Int>) {
        deleteIdsTrigger.setValue(ids)
    }

    /**
     * Each call starts a new update whose outcome arrives on saveBeanResult.
     */
    fun saveEmergency(emergencyBean: EmergencyBean) {
        emergencyBeanTrigger.setValue(emergencyBean)
    }

    fun saveContact(emergencyBean: EmergencyContactBean) {
        contactTrigger.setValue(emergencyBean)
    }
}
