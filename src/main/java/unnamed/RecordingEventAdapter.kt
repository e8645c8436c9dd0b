/*
 * Binds the recording event device list: type 3 is a fixed description line, type 0 a room header,
 * type 1 a device row and type 2 a bottom row with nothing bound. A device row shows the bean's
 * name, avatar URL and a linked label.
 */
package unnamed

import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.security.base.adapter.BaseMultiItemQuickAdapter
import com.tuya.security.base.adapter.BaseViewHolder
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.homearmed.alarm.protection.bean.RecordingEventBean

class RecordingEventAdapter(list: List<RecordingEventBean?>?) :
    BaseMultiItemQuickAdapter<RecordingEventBean?, BaseViewHolder?>(list) {

    init {
        // Type 3 reuses the room header layout but only ever shows a fixed string.
        addItemType(3, R.layout.protection_item_device_list_top_tip)
        addItemType(0, R.layout.protection_item_record_eventing_top)
        addItemType(1, R.layout.protection_item_recording_event_device)
        addItemType(2, R.layout.protection_item_device_list_bottom)

    }

    override fun convert(helper: BaseViewHolder?, item: RecordingEventBean?) {
        bindEventItem(helper, item)
    }

    protected fun bindEventItem(helper: BaseViewHolder?, data: RecordingEventBean?) {
        // A null helper makes the subject null, so only the empty else case runs.
        when (helper?.getItemViewType()) {
            // Same room rule as the camera list: a roomId of Long.MAX_VALUE means ungrouped, any
            // other id shows that room's name or an empty string.
            0 -> if (data == null || data.roomId != Long.MAX_VALUE) {
                helper.setText(
                    R.id.tv_name,
                    TuyaHomeSdk.getDataInstance().getRoomBean(
                        data!!.roomId
                    )?.getName() ?: ""
                )
            } else {
                helper.setText(
                    R.id.tv_name,
                    mContext!!.resources.getString(R.string.home_security_ungrouped_device)
                )
            }

            1 -> {
                // A null bean binds a null name and avatar and hides the linked label.
                helper.setText(
                    R.id.protection_device_name_tv,
                    if (data == null) null else data.deviceName
                )
                val contactIv: SimpleDraweeView =
                    helper.getView<SimpleDraweeView>(R.id.protection_device_avater_iv) as SimpleDraweeView
                contactIv.setImageURI(
                    if (data == null) null else data.deviceUrl
                )
                helper.setVisible(
                    R.id.protection_link_tv,
                    data != null && data.isLinked
                )
            }

            2 -> {}
            3 -> helper.setText(
                R.id.tv_name,
                R.string.hs_event_recording_link_desc
            )

            else -> {}
        }
    }
}
