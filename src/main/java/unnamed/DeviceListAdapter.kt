/*
 * Shows home items as device cards in a draggable RecyclerView list. onCreateViewHolder inflates
 * one card layout for every view type. onBindViewHolder runs the base binding and then
 * DeviceViewHolder.bindData with the adapter's mode. bindData fills in the icon, name, room, a
 * selection icon chosen by mode and the Bluetooth badge, then leaves the active or dimmed look to
 * HomeItemViewHolder.bind.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.homepage.view.bean.BleOnlineStatus
import com.tuya.smart.homepage.view.bean.HomeItemUIBean

class DeviceListAdapter(context: Context, private val mode: Int, list: List<HomeItemUIBean>?) : DraggableListAdapter<RecyclerView.ViewHolder, HomeItemUIBean>(context, list) {
    class DeviceViewHolder(private val ctx: Context, itemView: View) : HomeItemViewHolder(itemView) {
        private val tvName: TextView = itemView.findViewById(HomepageRes.Id.tv_dev_name)
        private val ivIcon: SimpleDraweeView = itemView.findViewById(HomepageRes.Id.iv_dev_icon)
        private val cvItem: CardView = itemView.findViewById(HomepageRes.Id.cv_dev_item)
        private val tvRoom: TextView = itemView.findViewById(HomepageRes.Id.tv_dev_room)
        private val clRoot: ConstraintLayout = itemView.findViewById(HomepageRes.Id.cl_item)
        private val ivBleOnlineStatus: ImageView = itemView.findViewById(HomepageRes.Id.iv_ble_online_status)
        private val cbChecked: ImageView = itemView.findViewById(HomepageRes.Id.cb_item_checked)

        fun bindData(bean: HomeItemUIBean, mode: Int) {
            // A null icon URL falls back to the bundled default device drawable.
            if (bean.iconUrl != null) {
                ivIcon.setImageURI(bean.iconUrl)
            } else {
                ivIcon.setImageResource(HomepageRes.Drawable.homepage_dev_default_icon)
            }
            tvName.text = bean.title
            // Groups get a trailing group marker, and 0 clears any marker left on a recycled card.
            tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (bean.isGroup) HomepageRes.Drawable.homepage_white_item_group else 0, 0)

            // INVISIBLE rather than GONE keeps the room line's space in the layout.
            if (TextUtils.isEmpty(bean.roomBelong)) {
                tvRoom.visibility = View.INVISIBLE
            } else {
                ViewUtils.show(tvRoom)
                tvRoom.text = bean.roomBelong
            }
            // In mode 1 the icon is a favorite star. Groups and items of category "sp" get no star
            // and are dimmed.
            if (mode == 1) {
                if (bean.isGroup || TextUtils.equals(bean.category, "sp")) {
                    cbChecked.visibility = View.INVISIBLE
                    bindInactive()
                } else {
                    cbChecked.visibility = View.VISIBLE
                    cbChecked.setImageResource(
                        if (bean.isFavorite) {
                            HomepageRes.Drawable.homepage_device_selected_star
                        } else {
                            HomepageRes.Drawable.homepage_device_unselected_star
                        }
                    )
                }
            } else {
                // In any other mode, tag holds the checked state. Null or false draws a grey
                // unchecked box, and true draws a checked box tinted with the primary button
                // color. A tag of any other type leaves the icon as it was.
                if (bean.tag == null) {
                    cbChecked.setImageResource(HomepageRes.Drawable.uispecs_svg_unchecked)
                    cbChecked.setColorFilter(Color.parseColor("#E5E5E5"))
                } else if (bean.tag is Boolean) {
                    if (bean.tag as Boolean) {
                        cbChecked.setImageResource(HomepageRes.Drawable.uispecs_svg_checked)
                        cbChecked.setColorFilter(ctx.resources.getColor(HomepageRes.ColorRes.primary_button_bg_color))
                    } else {
                        cbChecked.setImageResource(HomepageRes.Drawable.uispecs_svg_unchecked)
                        cbChecked.setColorFilter(Color.parseColor("#E5E5E5"))
                    }
                }
            }
            // INVISIBLE removes the badge from the layout. Every other status shows it, with the
            // online icon only for BLE_ONLINE.
            if (bean.bleOnlineStatus == BleOnlineStatus.INVISIBLE) {
                ivBleOnlineStatus.visibility = View.GONE
            } else {
                ivBleOnlineStatus.visibility = View.VISIBLE
                if (bean.bleOnlineStatus == BleOnlineStatus.BLE_ONLINE) {
                    ivBleOnlineStatus.setImageResource(HomepageRes.Drawable.homepage_base_ble_online)
                } else {
                    ivBleOnlineStatus.setImageResource(HomepageRes.Drawable.homepage_base_ble_offline)
                }
            }
            // bind runs after the mode branch, so the alpha it sets from the online and updating
            // state replaces any alpha set above.
            bind(bean)
            ShadowUtil.setShadowDrawable(
                cvItem,
                ContextCompat.getColor(ctx, HomepageRes.ColorRes.white),
                ctx.resources.getDimensionPixelOffset(HomepageRes.Dimen.dp_8),
                ContextCompat.getColor(ctx, HomepageRes.ColorRes.dev_card_shadow),
                ctx.resources.getDimensionPixelOffset(HomepageRes.Dimen.dp_4),
                ctx.resources.getDimensionPixelOffset(HomepageRes.Dimen.dp_0),
                ctx.resources.getDimensionPixelOffset(HomepageRes.Dimen.dp_1)
            )
        }

        /**
         * Dims the whole card and clears the root background; bindActive restores full alpha with
         * the same background reset.
         */
        override fun bindInactive() {
            cvItem.alpha = dimAlpha
            clRoot.setBackgroundResource(0)
        }

        override fun bindActive(bean: HomeItemUIBean?) {
            cvItem.alpha = normalAlpha
            clRoot.setBackgroundResource(0)
        }
    }

    /**
     * The cast holds because onCreateViewHolder only creates DeviceViewHolder instances.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItemHolder(holder as DeviceViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemHolder(parent, viewType)
    }

    /**
     * The view type is ignored, so all items share this layout, and the holder keeps the adapter's
     * context for later resource lookups.
     */
    fun createItemHolder(parent: ViewGroup, i: Int): DeviceViewHolder {
        val view = LayoutInflater.from(getContext()).inflate(HomepageRes.Layout.homepage_device_management_item_dev_few_na, parent, false)
        return DeviceViewHolder(getContext(), view)
    }

    fun bindItemHolder(holder: DeviceViewHolder, i: Int) {
        // The base adapter binds first. Then getItems()!! throws NullPointerException if the list
        // is null, and otherwise the item at position i goes to bindData with the adapter's mode.
        super.onBindViewHolder(holder, i)
        holder.bindData(getItems()!![i], mode)
    }
}
