/*
 * Binds emergency contact items into list rows. convert casts each item to EmergencyContactBean,
 * and convertContact fills in the name, phone and email and picks the trailing icon from menuMode.
 * With menuMode 0 the row shows an arrow and hides the delete icon. Any other value shows a menu
 * icon and the delete icon, and pressing that menu icon starts a drag in the
 * SwipeMenuRecyclerView.
 */
package unnamed

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tuya.security.base.adapter.BaseQuickAdapter
import com.tuya.security.base.adapter.BaseViewHolder
import com.tuya.smart.optimus.security.base.api.bean.emergency.EmergencyContactBean
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView

class EmergencyContactAdapter2(private val menuMode: Int, data: List<Any>) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.protection_layout_emergency_item, data) {

    override fun convert(holder: BaseViewHolder?,item: Any?) {
        // The cast accepts null, so a null item binds an empty name and treats its phone and email
        // as blank.
        convertContact(holder, item as EmergencyContactBean?)
    }

    /**
     * Null name parts are appended as empty text, so a missing first name shows as " Smith".
     */
    protected fun convertContact(holder:BaseViewHolder?, bean: EmergencyContactBean?) {
        val nameBuilder = StringBuilder()
        nameBuilder.append(bean?.firstName ?: "")
        nameBuilder.append(" ")
        nameBuilder.append(bean?.lastName ?: "")
        holder?.setText(R.id.protection_emergency_name_tv, nameBuilder.toString())
        val phone = bean?.phone
        // A null or blank phone, such as "  ", passes false to setGone; otherwise true is passed
        // and the number is set as the text.
        if (phone == null || phone.isBlank()) {
            holder?.setGone(R.id.protection_emergency_phone_tv, false)
        } else {
            holder?.setGone(R.id.protection_emergency_phone_tv, true)
            holder?.setText(R.id.protection_emergency_phone_tv,phone)
        }
        val email = bean?.email
        if (email == null || email.isBlank()) {
            holder?.setGone(R.id.protection_emergency_email_tv, false)
        } else {
            holder?.setGone(R.id.protection_emergency_email_tv, true)
            holder?.setText(R.id.protection_emergency_email_tv,email)
        }
        if (menuMode == 0) {
            holder?.setImageResource(R.id.protection_emergency_right_tv, R.drawable.protection_ic_next_arrow)
            holder?.setGone(R.id.protection_emergency_delete_iv, false)
        } else {
            holder?.setImageResource(R.id.protection_emergency_right_tv, R.drawable.protection_ic_emergency_menu)
            holder?.setVisible(R.id.protection_emergency_delete_iv, true)

            // The cast to SwipeMenuRecyclerView throws if the adapter is attached to any other
            // RecyclerView type. Returning false leaves the touch unconsumed, so other handling of
            // the event still runs.
            holder?.setOnTouchListener(R.id.protection_emergency_right_tv, object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    if (event?.action == MotionEvent.ACTION_DOWN) {
                        (getRecyclerView() as SwipeMenuRecyclerView).startDrag((holder?.setTag(R.id.protection_emergency_right_tv, "") as RecyclerView.ViewHolder?));
                    }
                    return false;
                }
            })
        }
        // The row and the delete icon are registered as child click targets on every bind, in
        // either menu mode.
        holder?.addOnClickListener(R.id.protection_emergency_root_rl)
        holder?.addOnClickListener(R.id.protection_emergency_delete_iv)
    }
}
