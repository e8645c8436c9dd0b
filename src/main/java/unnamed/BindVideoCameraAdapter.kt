package unnamed

import com.tuya.security.base.adapter.BaseMultiItemQuickAdapter
import com.tuya.security.base.adapter.BaseViewHolder
import com.tuya.smart.homearmed.alarm.protection.bean.BindVideoCameraBean

/**
 * The cameras that can be bound for video verification, by row type.
 */
class BindVideoCameraAdapter(devices: ArrayList<BindVideoCameraBean>) :
    BaseMultiItemQuickAdapter<BindVideoCameraBean, BaseViewHolder>(devices) {

    /**
     * Binds nothing, so each row shows only what the layout for its item type holds.
     */
    override fun convert(helper: BaseViewHolder?, item: BindVideoCameraBean?) {
    }
}
