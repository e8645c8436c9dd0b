/*
 * Shows each device in a list row with its icon and name. The entry whose device id is "other"
 * gets a bundled drawable instead of the device's icon URL.
 */
package unnamed

import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.security.base.adapter.BaseQuickAdapter
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * Created with only a layout, so the adapter starts without items.
 */
class ErrorDeviceAdapter() : BaseQuickAdapter<DeviceBean, AdapterViewHolder?>(ResourceIds.Layouts.maintenance_item_error_device) {
    protected override fun convert(helper: AdapterViewHolder?, item: DeviceBean) {
        if (helper != null) {
            // An "other" entry takes its image from a local resource, so iconUrl is never read for
            // it.
            if (item.devId == "other") {
                helper.getView<SimpleDraweeView>(ResourceIds.Ids.iv_image).setActualImageResource(ResourceIds.Drawables.homearmed_maintenance_other_device)
            } else {
                helper.getView<SimpleDraweeView>(ResourceIds.Ids.iv_image).setImageURI(item.iconUrl)
            }
            helper.setText(ResourceIds.Ids.tv_name, item.name)
        }
    }
}
