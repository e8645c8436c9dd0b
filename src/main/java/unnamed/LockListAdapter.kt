/*
 * Binds LockBean items into lock rows. convert casts each item, and convertLock sets the icon, the
 * device name and a lock switch. The switch row appears only for status 1 or 2: status 1 checks
 * the switch and status 2 unchecks it.
 */
package unnamed

import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.security.base.adapter.BaseQuickAdapter
import com.tuya.security.base.adapter.BaseViewHolder
import com.tuya.smart.tysecurity.bean.LockBean
import com.tuya.smart.uispecs.component.SwitchButton

/**
 * @desc 门锁adattpter
 */
class LockListAdapter(data: List<Any>) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.protection_item_lock_or_garages, data) {

    override fun convert(holder: BaseViewHolder?, item: Any?) {
        // The cast is to a non-null LockBean, so a null or non-lock item throws here.
        convertLock(holder, item as LockBean)
    }

    protected fun convertLock(holder: BaseViewHolder?, item: LockBean) {
        holder?.apply {
            val iconSiv = getView(R.id.protection_locks_icon_iv) as SimpleDraweeView?
            iconSiv?.setImageURI(item.icon)
            setText(R.id.protection_locks_name_tv, item.deviceName)
            val lock = getView(R.id.protection_lock_and_unlock_sb) as SwitchButton?
            when (item.status) {
                0 -> {
                    setVisible(R.id.protection_lock_and_unlock_rl, false)
                }
                1 -> {
                    setVisible(R.id.protection_lock_and_unlock_rl, true)
                    lock?.setCheckedNoEvent(true)
                }
                // Any status other than 0, 1 or 2 hides the lock row, as status 0 does.
                2 -> {
                    setVisible(R.id.protection_lock_and_unlock_rl, true)
                    lock?.setCheckedNoEvent(false)
                }
                else -> {
                    setVisible(R.id.protection_lock_and_unlock_rl, false)
                }
            }
            // The switch is registered as a child click target even when its row is hidden.
            holder?.addOnClickListener(R.id.protection_lock_and_unlock_sb)
        }
    }
}
