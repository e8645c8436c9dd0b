/*
 * Declares suspending calls for a home's emergency contacts, each keyed by homeId and answering
 * with a Resource.
 */
package com.tuya.smart.homearmed.data.service

import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.optimus.security.base.api.bean.emergency.EmergencyContactBean

/**
 * The home's emergency contacts and the family members that can become one.
 */
interface IEmergencyService : IService {

    suspend fun getEmergencyContacts(homeId: Long): Resource<ArrayList<EmergencyContactBean>>

    suspend fun getEmergencyConnects(homeId: Long): Resource<ArrayList<EmergencyContactBean>>

    suspend fun deleteEmergencyConnects(homeId: Long, list: ArrayList<Int>): Resource<Boolean>

    suspend fun addEmergencyContact(
        homeId: Long, id: String, name: String, code: String, emails: String, phone: String, priority: Int
    ): Resource<EmergencyContactBean>

    /**
     * Editing names the contact by its Int connectId and, unlike adding, also takes areaCode.
     * Adding takes a String id and answers with the new contact, not a Boolean.
     */
    suspend fun editEmergencyContact(
        homeId: Long, connectId: Int, name: String, code: String, emails: String, phone: String, areaCode: String,
        priority: Int
    ): Resource<Boolean>
}
