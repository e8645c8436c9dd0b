/*
 * Turns a ServiceMessageBean into the ServiceMessageDetail shown on a detail screen, and emits a
 * navigation event that opens the image viewer. Both LiveData fields are shared with the screen
 * that observes them. updateDetail has to run first, because openImageViewer reads the receiver
 * images from detail and returns without emitting anything while detail has no value or no images.
 */
package com.tuya.smart.homearmed.alarm.message.viewmodel

import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import com.tuya.smart.homearmed.base.BaseViewModel
import com.tuya.smart.optimus.security.base.api.bean.maintenance.ServiceMessageBean
import unnamed.NavigationDestination
import unnamed.NavigationEvent
import unnamed.ServiceMessageDetail

internal class ServiceMessageDetailViewModel : BaseViewModel() {

    internal val detail = MutableLiveData<ServiceMessageDetail>()

    internal val navigationEvent = MutableLiveData<NavigationEvent>()

    fun updateDetail(bean: ServiceMessageBean?) {
        // A null bean leaves detail unchanged and emits nothing.
        bean ?: return

        detail.value = ServiceMessageDetail(
            handleType = bean.handle,
            homeName = bean.homeName,
            industry = bean.industry,
            floor = bean.floor,
            area = bean.area,
            address = bean.address,
            contacts = bean.contactList?.mapNotNull { "+${it.areaCode}-${it.phone}" },
            dispatcher = bean.dispatcher,
            remark = bean.remark,
            dispatchTime = bean.dispatchTime,
            receiver = bean.receiver,
            feedback = bean.feedback,
            receiverImages = bean.receiverImages,
            completeTime = bean.completeTime
        )
    }

    fun openImageViewer(image: String, position: Int) {
        val imageUrls = detail.value?.receiverImages ?: return

        // The destination carries the whole image URL list as an array, and position is passed as
        // the index of the image to open first.
        navigationEvent.value = NavigationEvent(
            NavigationDestination(
                "serviceMessageImages",
                bundleOf(
                    "imageUrls" to imageUrls.toTypedArray(),
                    "imageIndex" to position
                )
            )
        )
    }
}
