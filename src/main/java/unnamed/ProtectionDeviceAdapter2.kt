/*
 * Binds a list of ProtectionDeviceBean items into rows of the protection_item_device_dialog layout
 * through BaseQuickAdapter. Each row's avatar is set from the item's icon URL, and its text views
 * from the device and room names.
 */
package unnamed

import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.security.base.adapter.BaseQuickAdapter
import com.tuya.security.base.adapter.BaseViewHolder
import com.tuya.smart.homearmed.base.bean.ProtectionDeviceBean

class ProtectionDeviceAdapter2(list: MutableList<ProtectionDeviceBean>) :
    BaseQuickAdapter<ProtectionDeviceBean, BaseViewHolder?>(
        R.layout.protection_item_device_dialog,
        list
    ) {


    /**
     * The cast to a non-null type throws if the item is null. A null holder makes bindDevice do
     * nothing.
     */
    override fun convert(holder: BaseViewHolder?, item: ProtectionDeviceBean?) {
        bindDevice(holder, item as ProtectionDeviceBean)
    }

    protected fun bindDevice(holder: BaseViewHolder?, item: ProtectionDeviceBean) {
        holder?.getView<SimpleDraweeView>(R.id.protection_dialog_device_avater_iv)
            ?.setImageURI(item.iconUrl)
        holder?.setText(R.id.protection_dialog_device_name_tv, item.deviceName)
        holder?.setText(R.id.protection_dialog_device_room_tv, item.roomName)
    }

}
