/*
 * Lists string options, gives the option equal to the selected value a distinct text color, and
 * forwards taps on the title as child clicks.
 */
package unnamed

import android.graphics.Color
import com.tuya.security.base.adapter.BaseQuickAdapter

class SingleConditionAdapter(
    data: List<String>,
    selected: String?
) : BaseQuickAdapter<String?, AdapterViewHolder?>(
    ResourceIds.Layouts.armed_alarm_item_single_condition,
    data
) {
    private var selected: String? = selected

    /**
     * Only stores the value. Rows are recolored when they are next bound, so callers have to
     * refresh the adapter.
     */
    fun setSelected(selected: String?) {
        this.selected = selected
    }

    protected override fun convert(helper: AdapterViewHolder?, item: String?) {
        if (helper != null) {
            helper.setText(ResourceIds.Ids.tv_title, item)
            helper.setTextColor(
                ResourceIds.Ids.tv_title,
                if ((item == selected)) Color.parseColor("#F1F1F1") else -0x1
            )
            helper.addOnClickListener(ResourceIds.Ids.tv_title)
        }
    }
}
