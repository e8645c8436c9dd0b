/*
 * Holds the views of one gateway row: the device icon, the name and room labels, and two status
 * icons. GatewayAdapter hides the room label when there is no room name, and keeps exactly one of
 * the two status icons visible.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView

class GatewayViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
    val icon: SimpleDraweeView = itemView.findViewById(R.id.armed_gateway_iv)
    val nameView: TextView = itemView.findViewById(R.id.armed_gateway_name_tv)
    val roomView: TextView = itemView.findViewById(R.id.armed_gateway_room_tv)
    val offlineIcon: ImageView = itemView.findViewById(R.id.armed_gateway_offline_iv)
    val whiteIcon: ImageView = itemView.findViewById(R.id.armed_gateway_white_iv)
}
