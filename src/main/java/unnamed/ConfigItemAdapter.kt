/*
 * Renders a list of ConfigItem rows in a RecyclerView, choosing one of three row layouts by the
 * item's subtype: a blank spacer, a switch row or a tappable text row. getItemViewType returns a
 * layout id, onCreateViewHolder inflates the matching holder from that id, and onBindViewHolder
 * dispatches on the holder class to its bind method. Each holder sizes its row from the item's
 * actualHeight and colors it from the item's color strings, falling back when a color is missing
 * or does not parse. Switch and text rows report taps through onConfigItemSelected with the item
 * and its adapter position at click time.
 */
package unnamed

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.homearmed.data.bean.ConfigItem
import com.tuya.smart.uispecs.component.SwitchButton

class ConfigItemAdapter(
    private val data: List<ConfigItem>,
    private val onConfigItemSelected: (ConfigItem, Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class SpaceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            fun create(parent: ViewGroup) = SpaceViewHolder(
                view = LayoutInflater.from(parent.context).inflate(R.layout.armed_alarm_item_space, parent, false)
            )
        }

        /**
         * Reads only actualHeight and bgColor, so it works for any ConfigItem. The layout params
         * are fetched, changed and assigned back so the new height takes effect, and a missing or
         * invalid bgColor leaves the spacer transparent.
         */
        fun bind(item: ConfigItem) = itemView.findViewById<Space>(R.id.space).let {
            val layoutParams = it.layoutParams
            layoutParams.height = DensityUtils.dpToPx(itemView.context, item.actualHeight.toFloat()).toInt()
            it.layoutParams = layoutParams
            it.setBackgroundColor(item.bgColor?.toColorIntOrNull() ?: Color.TRANSPARENT)
            return@let
        }
    }

    class SwitchViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            fun create(parent: ViewGroup) = SwitchViewHolder(
                view = LayoutInflater.from(parent.context).inflate(R.layout.armed_alarm_item_switch, parent, false)
            )
        }

        fun bind(item: ConfigItem, onConfigItemSelected: (ConfigItem, Int) -> Unit) {
            // The cast throws for any other subtype, but getItemViewType sends only SwitchItem
            // rows to this layout.
            item as ConfigItem.SwitchItem
            itemView.findViewById<RelativeLayout>(R.id.rl_content).let {
                val layoutParams = it.layoutParams
                layoutParams.height = DensityUtils.dpToPx(itemView.context, item.actualHeight.toFloat()).toInt()
                it.layoutParams = layoutParams
                it.setBackgroundColor(item.bgColor?.toColorIntOrNull() ?: Color.TRANSPARENT)
            }
            itemView.findViewById<TextView>(R.id.tv_title).let {
                it.text = item.title
                // A missing or invalid titleColor makes the title transparent rather than giving
                // it a default color.
                it.setTextColor(item.titleColor?.toColorIntOrNull() ?: Color.TRANSPARENT)
            }
            itemView.findViewById<SwitchButton>(R.id.switch_btn).let {
                // switchStatus is read as a number, where zero shows the switch off and any other
                // value shows it on.
                it.setCheckedNoEvent(item.switchStatus.toInt() != 0)
                // adapterPosition is read when the click happens, so the reported index is the
                // row's position at that moment, not at bind time.
                it.setOnClickListener { view ->
                    ViewTrackerAgent.onClick(view)
                    onConfigItemSelected(item, adapterPosition)
                }
            }
        }
    }

    class TextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            fun create(parent: ViewGroup) = TextViewHolder(
                view = LayoutInflater.from(parent.context).inflate(R.layout.armed_alarm_item_clickable_text, parent, false)
            )
        }

        fun bind(item: ConfigItem, onConfigItemSelected: (ConfigItem, Int) -> Unit) {
            item as ConfigItem.SetItem
            itemView.findViewById<LinearLayout>(R.id.ll_content).let {
                val layoutParams = it.layoutParams
                layoutParams.height = DensityUtils.dpToPx(itemView.context, item.actualHeight.toFloat()).toInt()
                it.layoutParams = layoutParams
                it.setBackgroundColor(item.bgColor?.toColorIntOrNull() ?: Color.TRANSPARENT)
                // The whole content row is the tap target, not just the arrow or the status text.
                it.setOnClickListener { view ->
                    ViewTrackerAgent.onClick(view)
                    onConfigItemSelected(item, adapterPosition)
                }
            }
            itemView.findViewById<TextView>(R.id.tv_title).let {
                // A nonzero isForceSet puts a red asterisk before the title. For example, title
                // Zone with isForceSet 1 shows *Zone, with only the asterisk red.
                it.text = TextUtils.concat(
                    if (item.isForceSet.toInt() != 0) buildColoredText("*", Color.RED) else "",
                    item.title
                )
                it.setTextColor(item.titleColor?.toColorIntOrNull() ?: Color.TRANSPARENT)
            }
            itemView.findViewById<TextView>(R.id.tv_status).let {
                it.text = item.value
                // per-value color from the config first, then the item's value color, then the default grey
                it.setTextColor(item.valueConfig
                    ?.getJSONObject(item.value)
                    ?.getString("tinyColor")
                    ?.toColorIntOrNull()
                    ?: item.valueColor?.toColorIntOrNull()
                    ?: Color.parseColor("#81828B")
                )
            }
            // The arrow is shown only when isHasNext is nonzero, and otherwise it takes no space.
            itemView.findViewById<ImageView>(R.id.iv_arrow).let {
                it.visibility = if (item.isHasNext.toInt() != 0) View.VISIBLE else View.GONE
            }
        }

        /**
         * Colors the full text. With EXCLUSIVE_EXCLUSIVE, text later inserted at either edge does
         * not take the color.
         */
        private fun buildColoredText(
            text: String,
            color: Int
        ): CharSequence {
            return SpannableString(text).apply {
                setSpan(ForegroundColorSpan(color), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /**
     * Only the three layout ids are accepted. A ConfigItem subtype that getItemViewType maps to
     * the base default reaches the throw.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        R.layout.armed_alarm_item_space -> SpaceViewHolder.create(parent)
        R.layout.armed_alarm_item_switch -> SwitchViewHolder.create(parent)
        R.layout.armed_alarm_item_clickable_text -> TextViewHolder.create(parent)
        else -> throw IllegalArgumentException("viewType $viewType is not supported.")
    }

    /**
     * A holder of any other class would stay unbound, but onCreateViewHolder only creates these
     * three.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SpaceViewHolder -> {
                holder.bind(data[position])
            }
            is SwitchViewHolder -> {
                holder.bind(data[position], onConfigItemSelected)
            }
            is TextViewHolder -> {
                holder.bind(data[position], onConfigItemSelected)
            }
        }
    }

    override fun getItemCount() = data.size

    // the layout id of each row doubles as its view type
    override fun getItemViewType(position: Int): Int {
        return when (data[position]) {
            is ConfigItem.Blank -> R.layout.armed_alarm_item_space
            is ConfigItem.SwitchItem -> R.layout.armed_alarm_item_switch
            is ConfigItem.SetItem -> R.layout.armed_alarm_item_clickable_text
            else -> super.getItemViewType(position)
        }
    }
}
