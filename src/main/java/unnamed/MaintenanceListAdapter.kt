/*
 * Renders each maintenance work order as a row with a device icon, title, remark, send time and a
 * colored state tag. Entries whose device id is "other" use a generic title and a bundled icon
 * instead of the device's own name and icon URL. The tag texts reuse the string ids that
 * MaintenancePagerAdapter uses for its tab titles.
 */
package unnamed

import android.graphics.Color
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.security.base.adapter.BaseQuickAdapter
import com.tuya.security.base.adapter.BaseViewHolder
import com.tuya.smart.optimus.security.base.api.bean.maintenance.MaintenanceBean
import java.text.SimpleDateFormat
import java.util.Locale

class MaintenanceListAdapter(data: List<MaintenanceBean>) :
    BaseQuickAdapter<MaintenanceBean, BaseViewHolder?>(
        ResourceIds.Layouts.maintenance_item_list,
        data
    ) {
    /**
     * Created once per adapter and reused for every row, formatting with the device's default
     * locale.
     */
    private val simpleDateFormat: SimpleDateFormat = SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault())

    protected override fun convert(helper: BaseViewHolder?, item: MaintenanceBean) {
        if (helper != null) {
            // Here the title is set before the icon; in the other branch the icon is set first.
            // Both orders fill the same two views.
            if (item.getDeviceId() == "other") {
                helper.setText(ResourceIds.Ids.tv_title,
                    StringProvider.getString(ResourceIds.StringIds.hs_other_device)
                )
                helper.getView<SimpleDraweeView>(ResourceIds.Ids.iv_dev_icon).setActualImageResource(ResourceIds.Drawables.homearmed_maintenance_other_device_has_bg)
            } else {
                helper.getView<SimpleDraweeView>(ResourceIds.Ids.iv_dev_icon).setImageURI(item.getDeviceIcon())
                helper.setText(ResourceIds.Ids.tv_title, item.getDeviceName())
            }

            helper.setText(ResourceIds.Ids.tv_content, item.getRemark())
            // The send time is converted to Long because SimpleDateFormat.format on a Number
            // treats it as epoch milliseconds.
            helper.setText(ResourceIds.Ids.tv_time, simpleDateFormat.format(item.getSendTime().toLong()))
            val stateTv = helper.getView<TextView>(ResourceIds.Ids.tv_tag)
            // Only states 1, 2 and 3 set the tag's text and color. Any other value leaves the tag
            // view as it is.
            when (item.getWorkOrderState()) {
                1 -> {
                    stateTv.setText(StringProvider.getString(ResourceIds.StringIds.hs_repairing_bill))
                    stateTv.setTextColor(Color.parseColor("#ff4444"))
                }

                2 -> {
                    stateTv.setText(StringProvider.getString(ResourceIds.StringIds.hs_refuse_bill))
                    stateTv.setTextColor(Color.parseColor("#b2b2b2"))
                }

                3 -> {
                    stateTv.setText(StringProvider.getString(ResourceIds.StringIds.hs_complete_bill))
                    stateTv.setTextColor(Color.parseColor("#00b294"))
                }
            }
        }
    }
}
