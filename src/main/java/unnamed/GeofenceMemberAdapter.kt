/*
 * Binds fence member beans into member rows. Each row shows an icon only for the logged-in user, a
 * display name, a contact string and an on/off status text.
 */
package unnamed

import com.tuya.security.base.adapter.BaseQuickAdapter
import com.tuya.security.base.adapter.BaseViewHolder
import com.tuya.smart.geofencesdk.bean.FenceMemberBean
import com.tuya.smart.home.sdk.TuyaHomeSdk

class GeofenceMemberAdapter(data: MutableList<FenceMemberBean>) :
    BaseQuickAdapter<FenceMemberBean, BaseViewHolder>(R.layout.geofence_item_member_layout, data) {

    override fun convert(holder: BaseViewHolder?, item: FenceMemberBean?) {
        // With a null holder nothing is bound.
        if (holder != null) {
            // 当前用户（自己）显示右侧图标
            if (item?.uid == TuyaHomeSdk.getUserInstance().user?.uid) {
                // Compares the item uid with the current user's uid. If the item is null and there
                // is no user, both sides are null, so the icon still shows. Below, the fallbacks
                // apply only when nickname or mobile is an empty string; a null value is passed
                // through as is.
                holder.setVisible(R.id.iv_right, true)
            } else {
                holder.setVisible(R.id.iv_right, false)
            }

            // 昵称：优先使用 nickname，为空则使用 username
            holder.setText(
                R.id.tv_geofence_name,
                item?.let { if (it.nickname?.isEmpty() == true) it.username else it.nickname }
            )

            // 联系方式：优先使用 mobile，为空则使用 email
            holder.setText(
                R.id.tv_tel,
                item?.let { if (it.mobile?.isEmpty() == true) it.email else it.mobile }
            )

            // Only isEffective equal to 1 shows the "on" string. Any other value, or a null item,
            // shows "off".
            if (item?.isEffective == 1) {
                holder.setText(R.id.tv_status, mContext.getString(R.string.hs_geo_member_on))
            } else {
                holder.setText(R.id.tv_status, mContext.getString(R.string.hs_geo_member_off))
            }
        }
    }

}
