/*
 * Looks up the icon, name and state views of an abnormal-device row once, when the holder is
 * created, so each bind reuses them without searching the row again.
 */
package unnamed

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView

class AbnormalDeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val iconView: SimpleDraweeView
    val nameView: TextView
    val stateView: TextView

    init {
        iconView = itemView.findViewById<SimpleDraweeView>(Res.Id.mAbnormalDevIconIv)
        nameView = itemView.findViewById<TextView>(Res.Id.mAbnormalDevNameTv)
        stateView = itemView.findViewById<TextView>(Res.Id.mAbnormalDevStateTv)
    }
}
