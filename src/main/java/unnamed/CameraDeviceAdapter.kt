/*
 * Lists the home's cameras by name with a tick for state 1, and flips that state on a row tap. It
 * changes the beans of the list it was given in place, so a caller reads the user's choices from
 * that same list.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.homearmed.alarm.hosting.camera.bean.HostingCameraDeviceBean

/**
 * The home's cameras, each ticked when hosted (state 1); a tap toggles the state.
 */
class CameraDeviceAdapter(private val devices: MutableList<HostingCameraDeviceBean>) :
    RecyclerView.Adapter<CameraDeviceAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Returns the backing list itself, with every state changed by taps.
     */
    fun getDevices(): List<HostingCameraDeviceBean> = devices

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.armed_alarm_item_hosting_camera, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val device = devices[position]
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = device.deviceBean.name
        holder.itemView.findViewById<CheckBox>(R.id.cb_check).isChecked = device.state == 1
        holder.itemView.setOnClickListener {
            // Any state other than 1 becomes 1, and 1 becomes 0, so a row at 0 or 2 turns hosted
            // on the first tap.
            device.state = if (device.state == 1) 0 else 1
            // adapterPosition is read at tap time, so the right row redraws even if rows moved
            // since binding.
            notifyItemChanged(holder.adapterPosition)
        }
    }

    override fun getItemCount() = devices.size
}
