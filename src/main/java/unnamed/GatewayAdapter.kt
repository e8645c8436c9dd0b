/*
 * Lists gateways, one row per HomeStateBean. For each row it looks up the device and its room
 * through TuyaHomeSdk's data instance by deviceId. The exception is deviceId "0000", which gets a
 * fixed name string and icon instead of a device lookup. The row's state string decides which of
 * two status icons is visible.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.RoomBean
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeStateBean

class GatewayAdapter(private val context: Context, private var homeStates: List<HomeStateBean>) :
        RecyclerView.Adapter<GatewayViewHolder>() {

    /**
     * Replaces the list reference only; the caller must notify the adapter for the rows to redraw.
     */
    fun setHomeStates(homeStates: List<HomeStateBean>) {
        this.homeStates = homeStates
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GatewayViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.armed_item_gateway_layout, parent, false)
        return GatewayViewHolder(itemView)
    }


    override fun onBindViewHolder(holder: GatewayViewHolder, position: Int) {

        //云网关
        if ("0000" == homeStates[position].deviceId) {
            holder.nameView.text = context.resources.getString(R.string.hs_cloud_security_gateway)
            holder.icon.setActualImageResource(R.mipmap.homearmed_ic_gateway)
        } else {
            // When no device matches the id, the name text and the icon are set from null values.
            val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(homeStates[position].deviceId)
            holder.nameView?.text = deviceBean?.name
            holder.icon?.setImageURI(deviceBean?.iconUrl)
        }

        // The room is looked up for every row, "0000" included. The room label is hidden when the
        // name is null or empty; for example, a room named "" gives GONE, while its text is still
        // assigned below.
        val roomBean: RoomBean? =
            TuyaHomeSdk.getDataInstance().getDeviceRoomBean(homeStates[position].deviceId)
        if (roomBean?.name.isNullOrEmpty()) {
            holder.roomView.visibility = View.GONE
        } else {
            holder.roomView.visibility = View.VISIBLE
        }
        holder.roomView.text = roomBean?.name

        //设备声明为offline时，显示offline icon
        when (homeStates[position].state) {
            "0", "-1" -> {
                // States "0" and "-1" show the offline icon, and any other value shows the white
                // icon. Both icons switch to INVISIBLE rather than GONE, so the row keeps its
                // layout.
                holder.offlineIcon.visibility = View.VISIBLE
                holder.whiteIcon.visibility = View.INVISIBLE

                holder.offlineIcon.setImageResource(R.mipmap.protection_ic_plaint)

            }
            else -> {
                holder.offlineIcon.visibility = View.INVISIBLE
                holder.whiteIcon.visibility = View.VISIBLE
            }
        }

    }

    override fun getItemCount(): Int {
        return homeStates.size
    }

}
