/*
 * Binds emergency-contact rows of two view types, a header (0) and contact rows (1), with layouts
 * registered in the initializer. The mode switches behavior: mode 0 shows a two-color rule text
 * header and role labels on contacts, and any other mode shows an add-member prompt and a
 * per-contact add button. Contact rows in every mode then fill name, phone and email and register
 * child click ids on the content area and the add view.
 */
package unnamed

import androidx.core.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.ImageView

import com.tuya.security.base.adapter.BaseMultiItemQuickAdapter
import com.tuya.security.base.adapter.BaseViewHolder
import com.tuya.smart.homearmed.setting.bean.EmergencyBean

class EmergencyContactAdapter3(data: List<EmergencyBean?>, private val mode: Int) :
    BaseMultiItemQuickAdapter<EmergencyBean, BaseViewHolder>(
        data
    ) {
    override fun convert(helper: BaseViewHolder?, item: EmergencyBean?) {
        convertContact(helper, item)
    }

    /**
     * Returns early on a null holder; a null bean is tolerated and falls through to the empty-text
     * branches.
     */
    protected fun convertContact(helper: BaseViewHolder?, bean: EmergencyBean?) {
        if (helper == null) return
        val itemViewType = helper.itemViewType
        if (itemViewType == 0) {
            if (mode == 0) {
                val boldWord = mContext.getString(R.string.hs_emergent_rule_pre)
                val limitCountEnd = mContext.getString(R.string.hs_emergent_rule_unit)
                val remark = mContext.getString(R.string.hs_emergent_notice_rule)
                val ssRemark = SpannableString(remark)
                val countIndex = "5"
                // The header text is the prefix, the literal "5", the unit, then the notice rule
                // text.
                val builder = SpannableStringBuilder(boldWord + countIndex + limitCountEnd + remark)
                val primaryColorSpan = ForegroundColorSpan(
                    ContextCompat.getColor(
                        mContext,
                        R.color.primary_button_bg_color
                    )
                )
                val color9299a6Span = ForegroundColorSpan(
                    ContextCompat.getColor(
                        mContext,
                        R.color.color_A2A3AA
                    )
                )
                // The split point is length minus remark length. For example, a 3-char prefix,
                // "5", a 2-char unit and a 10-char remark give length 16: chars 0–6 are grey and
                // 6–16 use the primary color.
                builder.setSpan(color9299a6Span, 0, builder.length - remark.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.setSpan(
                    primaryColorSpan,
                    builder.length - remark.length,
                    builder.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Only in mode 0 is the header title registered as a clickable child.
                helper.addOnClickListener(R.id.tv_title)
                helper.setText(R.id.tv_title, builder)
            } else {
                // Other modes show a plain grey add-member prompt and register no click on it.
                helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.color_A2A3AA))
                helper.setText(R.id.tv_title, mContext.getString(R.string.hs_add_member_to_emergency))
            }
        } else if (itemViewType == 1) {
            if (mode == 0) {
                helper.setGone(R.id.view_add, false)
                helper.setGone(R.id.tv_role, true)
                helper.setGone(R.id.iv_arrow, true)
                // The current-user label wins over the family-member label when both flags are
                // true; any other bean gets an empty role.
                if (bean != null && bean.isCurrentUser()
                ) {
                    helper.setText(R.id.tv_role, mContext.getString(R.string.hs_me))
                } else if (bean != null && bean.isFamilyMember()
                ) {
                    helper.setText(R.id.tv_role, mContext.getString(R.string.hs_family_member))
                } else {
                    helper.setText(R.id.tv_role, "")
                }
            } else {
                // Members already added get the added label, and their add view receives false.
                if (bean != null && bean.isAdded()
                ) {
                    helper.setGone(R.id.view_add, false)
                    helper.setGone(R.id.tv_role, true)
                    helper.setGone(R.id.iv_arrow, false)
                    helper.setText(R.id.tv_role, mContext.getString(R.string.hs_added_member))
                } else {
                    // For rows not yet added, the add icon is grey when the bean is limited and
                    // uses the primary color otherwise.
                    val ivAdd = helper.getView<ImageView>(R.id.view_add)
                    ivAdd.setImageResource(ColorResource.ADD_PRIMARY_COLOR.resId)
                    if (bean != null && bean.isLimitted()
                    ) {
                        ivAdd.setColorFilter(ContextCompat.getColor(mContext, R.color.color_A2A3AA))
                    } else {
                        ivAdd.setColorFilter(
                            ContextCompat.getColor(
                                mContext,
                                R.color.primary_button_bg_color
                            )
                        )
                    }
                    // Enabled only for a non-null bean that is not limited.
                    helper.setEnabled(R.id.view_add, (bean != null && !bean.isLimitted()))
                    helper.setGone(R.id.view_add, true)
                    helper.setGone(R.id.tv_role, false)
                    helper.setGone(R.id.iv_arrow, false)
                }
            }
            // Shared by both modes; null fields fall back to empty strings.
            helper.setText(R.id.tv_name, bean?.getName() ?: "")
            helper.setText(R.id.tv_tel, bean?.getPhone() ?: "")
            helper.setText(R.id.tv_email, bean?.getEmail() ?: "")
            // The flag is true only when the phone value (and, on the next line, the email value)
            // is non-empty.
            helper.setGone(R.id.tv_tel, !bean?.getPhone().isNullOrEmpty())
            helper.setGone(R.id.tv_email, !bean?.getEmail().isNullOrEmpty())
            // Both ids are registered on every contact row, including rows whose add view was
            // given false.
            helper.addOnClickListener(R.id.cl_content)
            helper.addOnClickListener(R.id.view_add)
        }
    }

    companion object {
        /**
         * View type ids that init maps to the header and contact layouts.
         */
        const val TYPE_OVERVIEW = 0
        const val TYPE_DATA = 1
    }

    init {
        addItemType(TYPE_OVERVIEW, R.layout.homearmed_item_emergency_contact_top)
        addItemType(TYPE_DATA, R.layout.homearmed_item_emergency_contact)
    }
}
