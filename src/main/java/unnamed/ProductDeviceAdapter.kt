/*
 * Shows a two-level picker, with product headers (type 1) and device chips (type 2) beneath them.
 * Headers show the product name and expand every group. Device chips show selected or normal
 * styling and register a click on the chip for the adapter's child-click listener.
 */
package unnamed

import androidx.core.content.ContextCompat
import com.tuya.security.base.adapter.BaseMultiItemQuickAdapter
import com.tuya.security.base.adapter.BaseViewHolder
import com.tuya.security.base.adapter.entity.MultiItemEntity
import com.tuya.smart.msgcenter.bean.DeviceBean
import com.tuya.smart.msgcenter.bean.ProductBean

class ProductDeviceAdapter(data:MutableList<MultiItemEntity>):BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder>(data)  {
    init {
        addItemType(1, R.layout.msgcenter_item_product_layout)
        addItemType(2, R.layout.msgcenter_item_device_layout)
    }

    override fun convert(holder: BaseViewHolder?, o: MultiItemEntity) {
        bindItem(holder,o)
    }

    /**
     * A null holder matches no branch. An entity of the wrong class for its type throws
     * ClassCastException on the cast.
     */
    protected fun bindItem( holder: BaseViewHolder?,  item:MultiItemEntity) {
        when (holder?.itemViewType) {
            1 -> {
                val productBean:ProductBean = item as ProductBean
                holder.setText(R.id.item_product_tv, productBean.getName())
                expandAll()
            }
            2 -> {
                val deviceBean: DeviceBean = item as DeviceBean
                // Each branch sets both text color and background, so a recycled chip drops the
                // previous device's selected style.
                if (deviceBean.isSelect()) {
                    holder.setTextColor(R.id.item_device_tv, ContextCompat.getColor(mContext, R.color.white))
                    holder.setBackgroundRes(R.id.item_device_tv, R.drawable.msgcenter_device_selected_bg)
                } else {
                    holder.setTextColor(R.id.item_device_tv, ContextCompat.getColor(mContext, R.color.color_495054))
                    holder.setBackgroundRes(R.id.item_device_tv, R.drawable.msgcenter_device_normal_bg)
                }
                holder.setText(R.id.item_device_tv, deviceBean.getDevName())
                holder.addOnClickListener(R.id.item_device_tv)
            }
        }
    }
}
