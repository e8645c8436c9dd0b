/*
 * Binds a list of ModeSettingDeviceTypeBean rows with three view types: a top tip (3), title rows
 * (0) and data rows (1). Full binds go through convertDevice, which fills the text, icon, checkbox
 * state and name color, and picks a rounded background from the row's position flags. Partial
 * binds go through convertPayload, which reacts to one of two string payloads. It redraws only the
 * checkbox, plus the name color on title rows, so a selection change does not rebind the whole
 * row. Fixed items get a hidden checkbox and a grey name on a full bind, and the payload path
 * leaves them untouched.
 */
package unnamed

import androidx.core.content.ContextCompat
import android.graphics.drawable.Drawable

import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.security.base.adapter.BaseMultiItemQuickAdapter
import com.tuya.security.base.adapter.BaseViewHolder
import com.tuya.smart.homearmed.data.bean.ModeSettingDeviceTypeBean

class ProtectionDeviceAdapter(list: List<ModeSettingDeviceTypeBean?>?) :
    BaseMultiItemQuickAdapter<ModeSettingDeviceTypeBean, BaseViewHolder>(
        list
    ) {
    /**
     * Full binds delegate to convertDevice, which checks the nullable holder.
     */
    override fun convert(helper: BaseViewHolder?, item: ModeSettingDeviceTypeBean?) {
        convertDevice(helper, item)
    }

    /**
     * Receives the payload list for a partial bind and hands it to convertPayload.
     */
    override fun convertPayloads(helper: BaseViewHolder, item: ModeSettingDeviceTypeBean?, payloads: List<Any>) {
        convertPayload(helper, item, payloads)
    }

    protected fun convertDevice(helper: BaseViewHolder?, bean: ModeSettingDeviceTypeBean?) {
        if (helper == null) return
        // helper is already non-null here and the view type is a plain int, so type is never null.
        // The nested checks below act as a choice between TITLE, DATA and TOP_TIP, and any other
        // type is left untouched.
        val type = helper?.getItemViewType()
        if (type == null || type != TYPE_TITLE) {
            if (type == null || type != TYPE_DATA) {
                if (type != null && type == TYPE_TOP_TIP) {
                    // Top tip row: sets the title text and passes false as the margin flag for a
                    // bottom title, true otherwise.
                    helper.setText(R.id.tv_name, bean?.typeTitle)
                    val isBottomTitle: Boolean = bean?.isBottomTitle!!
                    if (isBottomTitle) {
                        helper.setGone(R.id.protection_dialog_device_margin, false)
                    } else {
                        helper.setGone(R.id.protection_dialog_device_margin, true)
                    }
                }
            } else {
                // Data row: a null bean sets nothing, so the views keep whatever an earlier bind
                // left.
                if (bean != null) {
                    helper.getView<SimpleDraweeView>(R.id.protection_dialog_device_avater_iv)
                        .setImageURI(bean.deviceUrl)
                    helper.setText(R.id.protection_dialog_device_name_tv, bean.deviceName)
                    // Fixed devices hide the checkbox and grey the name. The others show the
                    // checkbox with the dark name color and a selected or unselected image.
                    if (bean.isFixed) {
                        helper.setVisible(R.id.protection_dialog_device_checked, false)
                        helper.setTextColor(
                            R.id.protection_dialog_device_name_tv,
                            ContextCompat.getColor(mContext, R.color.color_BCBDBF)
                        )
                    } else {
                        helper.setVisible(R.id.protection_dialog_device_checked, true)
                        helper.setTextColor(
                            R.id.protection_dialog_device_name_tv,
                            ContextCompat.getColor(mContext, R.color.color_22242C)
                        )
                        if (bean.isCheck) {
                            // getDrawable may return null; in that case the checkbox image is
                            // cleared rather than tinted.
                            var selecDrawable: Drawable? = ContextCompat.getDrawable(mContext, R.drawable.protection_selected)
                            if (selecDrawable != null) {
                                selecDrawable =
                                    DrawableTintUtils.tint(selecDrawable, mContext, R.color.primary_button_bg_color)
                            }
                            helper.setImageDrawable(R.id.protection_dialog_device_checked, selecDrawable)
                        } else {
                            helper.setImageResource(R.id.protection_dialog_device_checked, R.drawable.protection_unselected)
                        }
                    }
                    // Data rows use only isEndItem: the last row gets the bottom-rounded
                    // background and margin flag true, and the other rows get a white background
                    // and false.
                    if (bean.isEndItem) {
                        helper.setBackgroundRes(
                            R.id.protection_item_root_view,
                            R.drawable.protection_device_list_bottom_concer
                        )
                        helper.setGone(R.id.protection_dialog_device_margin, true)
                    } else {
                        helper.setBackgroundRes(R.id.protection_item_root_view, R.color.white)
                        helper.setGone(R.id.protection_dialog_device_margin, false)
                    }
                }
            }
        } else {
            // Title row: the name comes from productName, not deviceName.
            if (bean != null) {
                helper.setText(R.id.protection_dialog_device_name_tv, bean.productName)
                helper.getView<SimpleDraweeView>(R.id.protection_dialog_device_avater_iv)
                    .setImageURI(bean.deviceUrl)
                // The checkbox is shown and set here first; the isFixed block at the end may hide
                // it again, so that block must stay last.
                helper.setVisible(R.id.protection_dialog_device_checked, true)
                if (bean.isCheck) {
                    var selecDrawable: Drawable? = ContextCompat.getDrawable(mContext, R.drawable.protection_selected)
                    if (selecDrawable != null) {
                        selecDrawable = DrawableTintUtils.tint(selecDrawable, mContext, R.color.primary_button_bg_color)
                    }
                    helper.setImageDrawable(R.id.protection_dialog_device_checked, selecDrawable)
                } else {
                    helper.setImageResource(R.id.protection_dialog_device_checked, R.drawable.protection_unselected)
                }
                // Either flag enables this branch, so childNum 2 with hasSubDevice false still
                // shows the divider. The name is dark when isAllSubDeviceUnSelected is true and
                // grey when it is false.
                if (bean.hasSubDevice || bean.childNum > 0) {
                    helper.setVisible(R.id.view_cut_line, true)
                    if (bean.isAllSubDeviceUnSelected) {
                        helper.setTextColor(
                            R.id.protection_dialog_device_name_tv,
                            ContextCompat.getColor(mContext, R.color.color_22242C)
                        )
                    } else {
                        helper.setTextColor(
                            R.id.protection_dialog_device_name_tv,
                            ContextCompat.getColor(mContext, R.color.color_BCBDBF)
                        )
                    }
                } else {
                    helper.setVisible(R.id.view_cut_line, false)
                    helper.setTextColor(
                        R.id.protection_dialog_device_name_tv,
                        ContextCompat.getColor(mContext, R.color.color_22242C)
                    )
                }
                // The background comes from two flags: first and end gives all corners rounded,
                // first only gives top corners, end only gives bottom corners, and neither gives
                // plain white. The margin flag is true exactly when isEndItem is set.
                if (bean.isFirst) {
                    if (bean.isEndItem) {
                        helper.setBackgroundRes(
                            R.id.protection_item_root_view,
                            R.drawable.protection_device_list_all_concer
                        )
                        helper.setGone(R.id.protection_dialog_device_margin, true)
                    } else {
                        helper.setBackgroundRes(
                            R.id.protection_item_root_view,
                            R.drawable.protection_device_list_top_concer
                        )
                        helper.setGone(R.id.protection_dialog_device_margin, false)
                    }
                } else {
                    if (bean.isEndItem) {
                        helper.setBackgroundRes(
                            R.id.protection_item_root_view,
                            R.drawable.protection_device_list_bottom_concer
                        )
                        helper.setGone(R.id.protection_dialog_device_margin, true)
                    } else {
                        helper.setBackgroundRes(R.id.protection_item_root_view, R.color.white)
                        helper.setGone(R.id.protection_dialog_device_margin, false)
                    }
                }
                // Runs last, so a fixed title row always ends with a hidden checkbox and a grey
                // name, overriding the color chosen from sub-devices above.
                if (bean.isFixed) {
                    helper.setVisible(R.id.protection_dialog_device_checked, false)
                    helper.setTextColor(
                        R.id.protection_dialog_device_name_tv,
                        ContextCompat.getColor(mContext, R.color.color_BCBDBF)
                    )
                } else {
                    helper.setVisible(R.id.protection_dialog_device_checked, true)
                    if (bean.isCheck) {
                        var selecDrawable: Drawable? = ContextCompat.getDrawable(mContext, R.drawable.protection_selected)
                        if (selecDrawable != null) {
                            selecDrawable = DrawableTintUtils.tint(selecDrawable, mContext, R.color.primary_button_bg_color)
                        }
                        helper.setImageDrawable(R.id.protection_dialog_device_checked, selecDrawable)
                    } else {
                        helper.setImageResource(R.id.protection_dialog_device_checked, R.drawable.protection_unselected)
                    }
                }
            }
        }
    }

    protected fun convertPayload(
        helper: BaseViewHolder,
        bean: ModeSettingDeviceTypeBean?,
        payloads: List<Any>
    ) {
        // An empty payload list does nothing. Only the first payload is read, and it must be a
        // String or the cast throws.
        if (payloads.size > 0) {
            val string = payloads[0] as String
            // Selection payload: redraws only the checkbox of non-fixed data rows; other view
            // types ignore it.
            if (UPDATA_PAY_LOADS == string) {
                if (helper.itemViewType == TYPE_DATA && bean != null) {
                    if (bean.isFixed) {
                        // Fixed rows keep whatever the last full bind drew.
                        return
                    }
                    if (bean.isCheck) {
                        var selecDrawable: Drawable? = ContextCompat.getDrawable(mContext, R.drawable.protection_selected)
                        if (selecDrawable != null) {
                            selecDrawable = DrawableTintUtils.tint(selecDrawable, mContext, R.color.primary_button_bg_color)
                        }
                        helper.setImageDrawable(R.id.protection_dialog_device_checked, selecDrawable)
                    } else {
                        helper.setImageResource(R.id.protection_dialog_device_checked, R.drawable.protection_unselected)
                    }
                }
            } else if (UPDATA_ZIGBEE_NAME_PAY_LOADS == string) {
                // Name-status payload: for non-fixed title rows, redraws the checkbox and the name
                // color.
                if (helper.itemViewType == TYPE_TITLE && bean != null) {
                    if (bean.isFixed) {
                        return
                    }
                    if (bean.isCheck) {
                        var selecDrawable: Drawable? = ContextCompat.getDrawable(mContext, R.drawable.protection_selected)
                        if (selecDrawable != null) {
                            selecDrawable = DrawableTintUtils.tint(selecDrawable, mContext, R.color.primary_button_bg_color)
                        }
                        helper.setImageDrawable(R.id.protection_dialog_device_checked, selecDrawable)
                    } else {
                        helper.setImageResource(R.id.protection_dialog_device_checked, R.drawable.protection_unselected)
                    }
                    // Unlike the full bind, only hasSubDevice is tested here, so a row with
                    // childNum > 0 but hasSubDevice false gets the dark name; the divider is not
                    // touched.
                    if (bean.hasSubDevice) {
                        if (bean.isAllSubDeviceUnSelected) {
                            helper.setTextColor(
                                R.id.protection_dialog_device_name_tv,
                                ContextCompat.getColor(mContext, R.color.color_22242C)
                            )
                        } else {
                            helper.setTextColor(
                                R.id.protection_dialog_device_name_tv,
                                ContextCompat.getColor(mContext, R.color.color_BCBDBF)
                            )
                        }
                    } else {
                        helper.setTextColor(
                            R.id.protection_dialog_device_name_tv,
                            ContextCompat.getColor(mContext, R.color.color_22242C)
                        )
                    }
                }
            }
        }
    }

    companion object {
        const val TYPE_DATA = 1
        const val TYPE_TITLE = 0
        const val TYPE_TOP_TIP = 3
        /**
         * The payload tags are compared by equality with payloads[0], so callers must pass these
         * exact strings.
         */
        const val UPDATA_PAY_LOADS = "changeSelectedStatus"
        const val UPDATA_ZIGBEE_NAME_PAY_LOADS = "changeZigbeeNameStatus"
    }

    init {
        // Registers the layout inflated for each view type.
        addItemType(TYPE_TOP_TIP, R.layout.protection_item_device_list_top_tip)
        addItemType(TYPE_TITLE, R.layout.protection_item_device_list_top)
        addItemType(TYPE_DATA, R.layout.protection_item_mode_setting_device)
    }
}
