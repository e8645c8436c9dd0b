/*
 * Binds notification setting rows, each with a title, a config text and a switch. Switch changes
 * are reported to an optional ITuyaSwitchOnListener set through setListener.
 */
package unnamed

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.adapter.BaseQuickAdapter
import com.tuya.security.base.adapter.BaseViewHolder
import com.tuya.smart.homearmed.alarm.protection.bean.NotifySettingItemBean
import com.tuya.smart.homearmed.alarm.protection.listeners.ITuyaSwitchOnListener
import com.tuya.smart.uispecs.component.SwitchButton

/**
 * @desc 推送的adapter
 */
class PushConfigAdapter(data: List<Any>) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.protection_item_push_config_layout, data) {
    private var listener: ITuyaSwitchOnListener? = null

    fun setListener(listener: ITuyaSwitchOnListener) {
        this.listener = listener
    }

    override fun convert(holder: BaseViewHolder?, item: Any?) {
        convertItem(holder, item as NotifySettingItemBean?)
    }

    protected fun convertItem(holder: BaseViewHolder?, bean: NotifySettingItemBean?) {
        holder?.setText(R.id.notify_setting_title_tv, bean?.title)
        holder?.setText(R.id.notify_setting_config_tv, bean?.config)
        val sb: SwitchButton? = holder?.getView(R.id.notify_setting_switch_btn) as SwitchButton?
        sb?.setCheckedNoEvent(bean?.status == 1)
        sb?.setOnCheckedChangeListener { button, checked ->
            ViewTrackerAgent.onCheckedChanged(button, checked)
            if (listener != null) {
                // Turning the switch on calls onSwitchOff and turning it off calls onSwitchOn,
                // each with the row's adapter position. With no listener, the change is only
                // tracked.
                if (checked) {
                    listener!!.onSwitchOff(holder!!.adapterPosition)
                } else {
                    listener!!.onSwitchOn(holder!!.adapterPosition)
                }
            }
        }
        holder?.addOnClickListener(R.id.notify_setting_config_view)
    }
}
