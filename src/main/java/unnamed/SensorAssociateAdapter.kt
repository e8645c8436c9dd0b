/*
 * Lists sensor devices with their association state in a RecyclerView, using one row layout for
 * every item. Each bind fills the row from the bean's device: icon URL, name, an offline label
 * shown only when the device is not online, and the room name looked up through TuyaHomeSdk by
 * device id. The state label shows a bound or not-linked string in one of two colors. Tapping the
 * label passes the row's current bean to onItemClick.
 */
package unnamed

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.homearmed.alarm.hosting.associate.bean.SensorAssociateStatusBean

class SensorAssociateAdapter(
    val data: List<SensorAssociateStatusBean>,
    val onItemClick: (SensorAssociateStatusBean) -> Unit
) : RecyclerView.Adapter<SensorAssociateAdapter.CameraViewHolder>() {
    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CameraViewHolder {
        return CameraViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: CameraViewHolder, position: Int) {
        data[position].also { bean ->
            holder.itemView.apply {
                findViewById<SimpleDraweeView>(R.id.sdv_icon).setImageURI(bean.device.iconUrl)
                findViewById<TextView>(R.id.tv_offline).visibility =
                    if (bean.device.isOnline) View.GONE else View.VISIBLE
                findViewById<TextView>(R.id.tv_device).text = bean.device.name
                findViewById<TextView>(R.id.tv_location).text =
                    TuyaHomeSdk.getDataInstance().getDeviceRoomBean(bean.device.devId)?.name
                findViewById<TextView>(R.id.tv_state).let {
                    if (bean.isBind) {
                        it.text = it.resources.getString(R.string.family_relation_bind)
                        it.setTextColor(Color.parseColor("#81828B"))
                    } else {
                        it.text = it.resources.getString(R.string.not_link)
                        it.setTextColor(Color.parseColor("#FF4444"))
                    }
                    it.setOnClickListener { view ->
                        ViewTrackerAgent.onClick(view)
                        // The bean is fetched again at click time by the holder's adapterPosition,
                        // so a reused holder reports the row it currently shows, not the bean
                        // captured at bind.
                        onItemClick(data[holder.adapterPosition])
                    }
                }
            }
        }
    }

    class CameraViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            fun create(parent: ViewGroup) = CameraViewHolder(
                itemView = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.armed_alarm_item_associate_camera, parent, false)
            )
        }
    }
}
