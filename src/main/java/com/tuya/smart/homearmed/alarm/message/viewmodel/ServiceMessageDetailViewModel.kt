package com.tuya.smart.homearmed.alarm.message.viewmodel

import androidx.core.os.bundleOf
import com.tuya.smart.homearmed.base.BaseViewModel
import com.tuya.smart.optimus.security.base.api.bean.maintenance.ServiceMessageBean
import unnamed.MutableLiveData
import unnamed.NavigationDestination
import unnamed.NavigationEvent
import unnamed.ServiceMessageDetail

internal class ServiceMessageDetailViewModel : BaseViewModel() {

    internal val detail = MutableLiveData<ServiceMessageDetail>()

    internal val navigationEvent = MutableLiveData<NavigationEvent>()

    fun updateDetail(bean: ServiceMessageBean?) {
        // A null bean leaves any detail already shown unchanged.
        bean ?: return

        // Each contact becomes "+areaCode-phone". For example, area code 86 and phone 5550100 give
        // "+86-5550100".
        detail.value = ServiceMessageDetail(
            handle = bean.handle,
            homeName = bean.homeName,
            industry = bean.industry,
            floor = bean.floor,
            area = bean.area,
            address = bean.address,
            contact = bean.contactList?.mapNotNull { "+${it.areaCode}-${it.phone}" },
            dispatcher = bean.dispatcher,
            remark = bean.remark,
            dispatchTime = bean.dispatchTime,
            receiver = bean.receiver,
            receiverFeedback = bean.feedback,
            imageUrls = bean.receiverImages,
            completeTime = bean.completeTime
        )
    }

    fun openImageViewer(image: String, position: Int) {
        // With no detail or no image list, nothing is navigated to.
        val imageUrls = detail.value?.imageUrls ?: return

        // The viewer gets the full image array plus the tapped position as its starting index.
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
