/*
 * Holds the icon and name views of one favorite-device row, found once so FavoriteDeviceAdapter
 * can set them on each bind.
 */
package unnamed

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView

internal class FavoriteDeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val icon = itemView.findViewById<SimpleDraweeView>(R.id.iv_dev_icon)
    val nameView = itemView.findViewById<TextView>(R.id.tv_name)
}
