/*
 * Binds the family upgrade list: type 0 is a header and type 1 a footer, both UpgradeFamilyBean
 * showing desc, and types 2 to 5 are UpgradeFamilySubBean rows sharing one body layout. A row
 * shows the home name and result text, colours the result by resultCode and takes its background
 * shape from the view type.
 */
package unnamed

import androidx.core.content.ContextCompat
import com.tuya.security.base.adapter.BaseMultiItemQuickAdapter
import com.tuya.security.base.adapter.BaseViewHolder
import com.tuya.security.base.adapter.entity.MultiItemEntity
import com.tuya.smart.homearmed.alarm.protection.bean.UpgradeFamilyBean
import com.tuya.smart.homearmed.alarm.protection.bean.UpgradeFamilySubBean

class UpgradeFamilyAdapter(data: List<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder?>(data) {

    init {
        addItemType(0, R.layout.protection_item_upgrade_header_layout)
        addItemType(1, R.layout.protection_item_upgrade_footer_layout)
        // Types 2 to 5 inflate the same layout and differ only in the background shape set when
        // binding.
        addItemType(2, R.layout.protection_item_upgrade_body_layout)
        addItemType(3, R.layout.protection_item_upgrade_body_layout)
        addItemType(4, R.layout.protection_item_upgrade_body_layout)
        addItemType(5, R.layout.protection_item_upgrade_body_layout)
    }

    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        bindUpgradeItem(helper, item)
    }

    protected fun bindUpgradeItem(helper: BaseViewHolder?, data: MultiItemEntity?) {
        when (helper?.getItemViewType()) {
            0 -> {
                // Every type-0 item must be an UpgradeFamilyBean, or the cast throws
                // ClassCastException.
                val headerBean: UpgradeFamilyBean = data as UpgradeFamilyBean
                helper?.setText(R.id.upgrade_header_tv, headerBean.desc)
            }

            1 -> {
                val footerBean: UpgradeFamilyBean = data as UpgradeFamilyBean
                // The footer also writes into upgrade_header_tv, so its layout needs a view with
                // that id.
                helper?.setText(R.id.upgrade_header_tv, footerBean.desc)
            }

            else -> {
                // A null helper lands here too, since else matches a null subject; the cast still
                // runs, but every bind call is skipped.
                val bean: UpgradeFamilySubBean = data as UpgradeFamilySubBean
                helper?.setText(R.id.upgrade_family_tv, bean.familyBean.homeName)
                helper?.setText(R.id.upgrade_family_state_tv, bean.familyBean.result)
                // resultCode 2 and 3 both use color_F8443B and 1 uses color_22242C; any other code
                // sets no colour, so the view keeps its current one.
                when (bean.familyBean.resultCode) {
                    3 -> helper?.setTextColor(
                        R.id.upgrade_family_state_tv,
                        ContextCompat.getColor(mContext, R.color.color_F8443B)
                    )

                    2 -> helper?.setTextColor(
                        R.id.upgrade_family_state_tv,
                        ContextCompat.getColor(mContext, R.color.color_F8443B)
                    )

                    1 -> helper?.setTextColor(
                        R.id.upgrade_family_state_tv,
                        ContextCompat.getColor(mContext, R.color.color_22242C)
                    )
                }
                // Type 2 gets the style2 shape and so on up to type 5 with style5.
                when (helper?.getItemViewType()) {
                    2 -> helper.setBackgroundRes(
                        R.id.upgrade_family_item_layout,
                        R.drawable.protection_upgrade_style2_shape
                    )

                    3 -> helper.setBackgroundRes(
                        R.id.upgrade_family_item_layout,
                        R.drawable.protection_upgrade_style3_shape
                    )

                    4 -> helper.setBackgroundRes(
                        R.id.upgrade_family_item_layout,
                        R.drawable.protection_upgrade_style4_shape
                    )

                    5 -> helper.setBackgroundRes(
                        R.id.upgrade_family_item_layout,
                        R.drawable.protection_upgrade_style5_shape
                    )
                }
            }
        }
    }
}
