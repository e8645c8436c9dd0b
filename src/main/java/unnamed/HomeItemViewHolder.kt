/*
 * Base holder for home item cards that picks between the subclass's dimmed and active rendering
 * from the item's state.
 */
package unnamed

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.homepage.view.bean.HomeItemUIBean

abstract class HomeItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /** 正常状态下的透明度 */
    protected val normalAlpha = 1.0f

    /** 弱化状态下的透明度 */
    protected val dimAlpha = 0.5f

    fun bind(bean: HomeItemUIBean) {
        // Groups are never treated as offline or updating, so they always render active.
        val offline = !bean.isOnline && !bean.isGroup
        val updating = bean.isUpdating && !bean.isGroup
        if (offline || updating) {
            bindInactive()
        } else {
            bindActive(bean)
        }
    }

    abstract fun bindInactive()
    abstract fun bindActive(bean: HomeItemUIBean?)
}
