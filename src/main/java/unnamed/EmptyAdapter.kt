/*
 * Supplies a quick adapter backed by an empty list, for a list that shows no rows.
 */
package unnamed

import com.tuya.security.base.adapter.BaseQuickAdapter
import com.tuya.security.base.adapter.BaseViewHolder

/**
 * A list with no rows.
 */
class EmptyAdapter : BaseQuickAdapter<Any, BaseViewHolder>(ArrayList()) {

    /**
     * Has nothing to bind.
     */
    override fun convert(helper: BaseViewHolder?, item: Any?) {
    }
}
