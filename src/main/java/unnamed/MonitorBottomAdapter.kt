/*
 * Binds a bottom picker list whose rows each hold one text view. monitorType decides which bean
 * type every item is cast to before its description is shown. Because monitorType is a var, it
 * must be changed together with the data, or the casts fail.
 */
package unnamed

import com.tuya.security.base.adapter.BaseQuickAdapter
import com.tuya.security.base.adapter.BaseViewHolder
import com.tuya.smart.homearmed.alarm.protection.bean.CountryBean
import com.tuya.smart.homearmed.alarm.protection.bean.LanguageBean
import com.tuya.smart.homearmed.alarm.protection.bean.MonitorState
import com.tuya.smart.homearmed.alarm.protection.bean.RegionsBean
import com.tuya.smart.homearmed.alarm.protection.bean.SiteTypeBean
import com.tuya.smart.homearmed.alarm.protection.bean.TimeZoneBean

class MonitorBottomAdapter(var monitorType: MonitorState, data: List<Any>) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.protection_layout_monitor_bottom_item,data) {

    override fun convert(holder:BaseViewHolder?, item: Any?) {
        // Any other MonitorState sets no text, so a recycled row keeps whatever it showed before.
        when (monitorType) {
            MonitorState.COUNTRY -> {
                holder?.setText(R.id.monitor_bottom_item_tv, (item as CountryBean).description)
            }
            MonitorState.STATE -> {
                holder?.setText(R.id.monitor_bottom_item_tv,(item as RegionsBean).description)
            }
            MonitorState.TIME_ZONE -> {
                holder?.setText(R.id.monitor_bottom_item_tv,(item as TimeZoneBean).description)
            }
            MonitorState.RESIDENCE_TYPE -> {
                holder?.setText(R.id.monitor_bottom_item_tv,(item as SiteTypeBean).description)
            }
            MonitorState.LANGUAGE -> {
                holder?.setText(R.id.monitor_bottom_item_tv,(item as LanguageBean).description)
            }
            else -> {

            }

        }
        // The text view is registered as a click target in every mode, including the modes that
        // set no text.
        holder?.addOnClickListener(R.id.monitor_bottom_item_tv)
    }
}
