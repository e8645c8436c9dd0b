/*
 * Shows a list of AbnormalDeviceBean rows in a RecyclerView. Each row is inflated from
 * armed_item_abnormal_devices, held in an AbnormalDeviceViewHolder and filled with the bean's
 * icon, device name and room name. The adapter keeps a reference to the list passed to the
 * constructor as items, so changes to that list appear only after a notify call.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.homearmed.ui.bean.AbnormalDeviceBean

import java.util.ArrayList

class AbnormalDeviceAdapter(data: ArrayList<AbnormalDeviceBean>) :
    RecyclerView.Adapter<AbnormalDeviceViewHolder>() {
    var items: ArrayList<AbnormalDeviceBean>
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbnormalDeviceViewHolder {
        return createHolder(parent, viewType)
    }

    fun createHolder(parent: ViewGroup, viewType: Int): AbnormalDeviceViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            Res.Layout.armed_item_abnormal_devices, parent, false
        )
        return AbnormalDeviceViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: AbnormalDeviceViewHolder, position: Int) {
        bindHolder(holder, position)
    }

    fun bindHolder(holder: AbnormalDeviceViewHolder, position: Int) {
        val data: AbnormalDeviceBean = items[position]
        holder.iconView.setImageURI(data.iconUrl)
        holder.nameView.text = data.deviceName
        // The third text view gets the room name, not a state value.
        holder.stateView.text = data.roomName
    }

    override fun getItemCount(): Int {
        return items.size
    }

    init {
        items = data
    }
}
