/*
 * Holds the device icon and camera name views of one list row, found once when the holder is built
 * so later binding can reuse them.
 */
package unnamed

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView

class CameraViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val deviceIcon: SimpleDraweeView = itemView.findViewById(R.id.iv_dev_icon)
    val cameraName = itemView.findViewById<TextView>(R.id.tv_camera_name)
}
