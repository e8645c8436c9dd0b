package unnamed

import com.tuya.security.base.adapter.BaseMultiItemQuickAdapter
import com.tuya.security.base.adapter.BaseViewHolder
import com.tuya.security.base.adapter.entity.MultiItemEntity

/**
 * A list of rows that each name their type; rows are bound by the layout of their type alone.
 */
class MultiItemAdapter(data: List<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * Binds no fields, so each row shows its type's layout as inflated.
     */
    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
    }
}
