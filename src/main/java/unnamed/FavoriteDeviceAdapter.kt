/*
 * Shows a list of devices in a RecyclerView, one row per DeviceBean, each with its name and icon.
 * Rows are bound from the devices list. A row click first reports the view to ViewTrackerAgent and
 * then passes that row's bean to the listener, if one is set. A partial bind carrying the
 * "changeName" payload refreshes only the name text and leaves the icon and click handler as they
 * were.
 */
package unnamed

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.homearmed.ui.adapter.OnItemClickListener
import com.tuya.smart.sdk.bean.DeviceBean

internal class FavoriteDeviceAdapter(//数据集合
    data: ArrayList<DeviceBean>
) : RecyclerView.Adapter<FavoriteDeviceViewHolder>() {

    /**
     * Assigned from the constructor argument in init, not copied, so changes the caller makes to
     * that list show here once the adapter is notified.
     */
    var devices: ArrayList<DeviceBean>

    var listener: OnItemClickListener? = null
        private set

    /**
     * The property's setter is private, so this is how callers register the row click handler; a
     * later call replaces the earlier handler.
     */
    fun setListener(onItemClickListener: OnItemClickListener) {
        this.listener = onItemClickListener
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FavoriteDeviceViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.armed_item_device, parent, false)
        return FavoriteDeviceViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: FavoriteDeviceViewHolder, position: Int) {
        val bean = devices[position]
        // The bean is captured on each bind, so a recycled holder's click reports the bean it was
        // last bound to.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ViewTrackerAgent.onClick(v)
                if (null != listener) {
                    listener!!.onItemClick(bean)
                }
            }

        })
        holder.nameView.setText(bean?.name ?: "")
        // A null element leaves the name empty and hides the row. Otherwise a null iconUrl falls
        // back to the default drawable, while any other value, even an empty string, goes through
        // Uri.parse.
        if (null != bean) {
            if (bean.iconUrl == null) {
                holder.icon.setImageResource(R.drawable.armed_dev_default_icon)
            } else {
                val uri = Uri.parse(bean.iconUrl)
                holder.icon.setImageURI(uri, null)
            }
        } else {
            holder.itemView.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    override fun onBindViewHolder(
        holder: FavoriteDeviceViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // No payload means a full bind. Otherwise only the first payload is read, and it is cast
        // to String, so a non-String payload throws. For example, notifyItemChanged(2,
        // "changeName") updates only row 2's name text.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val bean = devices[position]
            if ((payloads[0] as String) == "changeName") {
                holder.nameView.text = bean.name
            }

        }
    }

    init {
        this.devices = data
    }
}
