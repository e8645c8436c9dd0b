/*
 * Binds a push configuration list of header rows and switch rows through
 * BaseMultiItemQuickAdapter, choosing the layout and binding from view type 1 or 2. Headers show a
 * name and either a default-setting label or a reset label. Switch rows show a name and a switch
 * whose changes go to the optional ITuyaSwitchOnListener. Each item's class must match its view
 * type, since each branch casts without checking.
 */
package unnamed

import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.adapter.BaseMultiItemQuickAdapter
import com.tuya.security.base.adapter.BaseViewHolder
import com.tuya.security.base.adapter.entity.MultiItemEntity
import com.tuya.smart.homearmed.alarm.protection.bean.PushConfigExtBean
import com.tuya.smart.homearmed.alarm.protection.bean.PushSwitchExtBean
import com.tuya.smart.homearmed.alarm.protection.listeners.ITuyaSwitchOnListener
import com.tuya.smart.uispecs.component.SwitchButton

/**
 * @desc 推送的adapter
 */
class PushConfigMultiAdapter(data: List<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    private var listener: ITuyaSwitchOnListener? = null

    fun setListener(listener: ITuyaSwitchOnListener) {
        this.listener = listener
    }

    init {
        // 1: header item, 2: switch item
        addItemType(1, R.layout.protection_item_push_config_header_layout)
        addItemType(2, R.layout.protection_item_push_config_tab_layout)
    }

    override fun convert(holder: BaseViewHolder?, item: MultiItemEntity?) {
        convertItem(holder, item)
    }

    protected fun convertItem(holder: BaseViewHolder?, item: MultiItemEntity?) {
        // View types other than 1 and 2 bind nothing.
        when (holder?.itemViewType) {
            1 -> {
                val bean = item as PushConfigExtBean
                holder?.setText(R.id.push_config_header_title_tv, bean.name)
                if (bean.isDefault) {
                    holder?.setText(R.id.push_config_header_reset_tv, mContext.resources.getString(R.string.hs_security_default_setting))
                    (holder?.getView(R.id.push_config_header_reset_tv) as TextView).setOnClickListener(TrackedClickListener)
                } else {
                    holder?.setText(R.id.push_config_header_reset_tv, mContext.resources.getString(R.string.hs_security_reset))
                    holder?.addOnClickListener(R.id.push_config_header_reset_tv)
                }
                // This runs on every header bind, so each bind of a header expands all expandable
                // items again.
                expandAll()
            }
            2 -> {
                val pushItem = item as PushSwitchExtBean
                holder?.setText(R.id.push_config_tab_title_tv, pushItem.name)
                val sb: SwitchButton? = holder?.getView(R.id.push_config_tab_switch_btn) as SwitchButton?
                sb?.setCheckedNoEvent(pushItem.value == 1)
                sb?.setOnCheckedChangeListener { button, checked ->
                    ViewTrackerAgent.onCheckedChanged(button, checked)
                    if (listener != null) {
                        if (checked) {
                            // The reported position is one less than the adapter position, as if a
                            // single row came first: a switch at adapter position 3 reports 2.
                            // Turning the switch on calls onSwitchOff and turning it off calls
                            // onSwitchOn.
                            listener!!.onSwitchOff(holder!!.adapterPosition - 1)
                        } else {
                            listener!!.onSwitchOn(holder!!.adapterPosition - 1)
                        }
                    }
                }
            }
        }
    }
}
