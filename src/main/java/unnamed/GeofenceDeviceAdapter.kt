/*
 * Binds geofence device beans into list rows for the mobile item layout. For each row, convert
 * sets the name and picks the selector icon from the bean's active flag, tinting the selected icon
 * with the primary button colour through tintDrawable. It also registers the row container for
 * child clicks.
 */
package unnamed

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.tuya.security.base.adapter.BaseQuickAdapter
import com.tuya.security.base.adapter.BaseViewHolder
import com.tuya.smart.geofencesdk.bean.GeofenceDeviceBean

class GeofenceDeviceAdapter(data: MutableList<GeofenceDeviceBean>) :
    BaseQuickAdapter<GeofenceDeviceBean, BaseViewHolder>(R.layout.geofence_item_mobile, data) {

    /**
     * A null holder makes every call a no-op. A null item shows no name and falls through to the
     * unselected icon.
     */
    override fun convert(holder: BaseViewHolder?, item: GeofenceDeviceBean?) {
        holder?.setText(R.id.tv_geofence_name, item?.name)

        // 设备激活状态时：把选择器的图标换成选中状态
        if (item?.active == 1) {
            // The `!!` throws if the selected drawable cannot be loaded.
            holder?.setImageDrawable(
                R.id.iv_selector,
                tintDrawable(ContextCompat.getDrawable(mContext, R.drawable.geofence_selected)!!)
            )
        } else {
            // The unselected icon is set as a resource and is never tinted.
            holder?.setImageResource(R.id.iv_selector, R.drawable.geofence_unselected)
        }

        holder?.addOnClickListener(R.id.cl_geo_fence)
    }

    /**
     * Wrapping with DrawableCompat lets setTintList apply on all API levels.
     * ColorStateList.valueOf uses one colour for every state.
     */
    private fun tintDrawable(drawable: Drawable): Drawable {
        val wrapped = DrawableCompat.wrap(drawable)
        DrawableCompat.setTintList(
            wrapped,
            ColorStateList.valueOf(
                ContextCompat.getColor(mContext, R.color.primary_button_bg_color)
            )
        )
        return wrapped
    }

}
