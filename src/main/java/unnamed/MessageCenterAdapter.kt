/*
 * Binds a grouped message list to a list view, with date header rows (type 1) and message rows
 * (types 2 to 5, all on one detail layout). Headers are DateItemBean entities and messages are
 * MsgDetailBean entities, the shape MessageGrouper produces. Every row draws its selection icon
 * from isEdit and isChecked, and registers a child click on its outer layout for the adapter's
 * child-click listener. starEnabled is fixed at construction and decides whether favorite stars
 * can ever appear.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.security.base.adapter.BaseMultiItemQuickAdapter
import com.tuya.security.base.adapter.BaseViewHolder
import com.tuya.security.base.adapter.entity.MultiItemEntity
import com.tuya.smart.msgcenter.bean.DateItemBean
import com.tuya.smart.msgcenter.bean.MsgDetailBean
import com.tuya.smart.optimus.security.base.api.bean.message.CenterMessageBean

@Suppress("UNCHECKED_CAST")
class MessageCenterAdapter(private val context: Context, private val starEnabled: Boolean,data :List<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data)  {

    /**
     * Each entity's item type must be one of 1 to 5, and that number picks both the layout here
     * and the branch taken in bindItem.
     */
    init {
        addItemType(1, R.layout.msgcenter_item_msg_date_layout)
        addItemType(2, R.layout.msgcenter_item_msg_detail_layout)
        addItemType(3, R.layout.msgcenter_item_msg_detail_layout)
        addItemType(4, R.layout.msgcenter_item_msg_detail_layout)
        addItemType(5, R.layout.msgcenter_item_msg_detail_layout)
    }

    override fun convert(holder: BaseViewHolder?, o: MultiItemEntity) {
       bindItem(holder,o)
    }

    protected fun bindItem(holder: BaseViewHolder?, item: MultiItemEntity) {
            // A null holder matches no branch, so nothing is bound. Types 2 to 5 differ only in
            // their number and share bindDetail.
            when (holder?.itemViewType) {
                1 -> {
                    // The cast throws ClassCastException if an entity of type 1 is not a
                    // DateItemBean.
                    val dateItemBean: DateItemBean = item as DateItemBean
                    holder.setText(R.id.msgcenter_item_date_tv, dateItemBean.date)
                    holder.setVisible(R.id.msgcenter_detail_cb_select, dateItemBean.isEdit)
                    val mSelectIconImageView: ImageView = holder.getView(R.id.msgcenter_detail_cb_select)
                    // Both branches set the image and the tint, so a recycled view never keeps the
                    // previous row's checked look.
                    if (dateItemBean.isChecked) {
                        mSelectIconImageView.setImageResource(R.drawable.uispecs_svg_checked)
                        mSelectIconImageView.setColorFilter(ContextCompat.getColor(context, R.color.primary_button_bg_color))
                    } else {
                        mSelectIconImageView.setImageResource(R.drawable.uispecs_svg_unchecked)
                        mSelectIconImageView.setColorFilter(ContextCompat.getColor(context, R.color.color_A2A3AA))
                    }
                    // Runs on every header bind and asks the base adapter to expand every group,
                    // so messages stay listed under their dates.
                    expandAll()
                    holder.addOnClickListener(R.id.msgcenter_item_total_layout)
                }
                2 -> bindDetail(holder, item)
                3 -> bindDetail(holder, item)
                4 -> bindDetail(holder, item)
                5 -> bindDetail(holder, item)
            }

    }


    /**
     * Shared by types 2 to 5, and the entity must be a MsgDetailBean.
     */
    private fun bindDetail( holder: BaseViewHolder, entity: MultiItemEntity) {
        val itemBean: MsgDetailBean = entity as MsgDetailBean
        val mSelectIconImageView: ImageView = holder.getView(R.id.msgcenter_detail_detail_cb_select)
        holder.setVisible(R.id.msgcenter_detail_detail_cb_select, itemBean.isEdit)
        //判断事件多选状态
        if (itemBean.isChecked) {
            mSelectIconImageView.setImageResource(R.drawable.uispecs_svg_checked)
            mSelectIconImageView.setColorFilter(ContextCompat.getColor(context, R.color.primary_button_bg_color))
        } else {
            mSelectIconImageView.setImageResource(R.drawable.uispecs_svg_unchecked)
            mSelectIconImageView.setColorFilter(ContextCompat.getColor(context, R.color.color_A2A3AA))
        }
        val centerMessageBean: CenterMessageBean = itemBean.centerMessageBean
        // gmtCreate is read as epoch milliseconds and shown as yyyy-MM-dd HH:mm:ss in the device's
        // default time zone.
        holder.setText(R.id.msgcenter_detail_item_time_tv, DateUtils.formatDateTime(centerMessageBean.gmtCreate))
        holder.setText(R.id.msgcenter_detail_item_content_tv, centerMessageBean.msgContent)

        val mIconDraweeView:SimpleDraweeView  = holder.getView(R.id.msgcenter_detail_item_icon_iv)
        val p: RelativeLayout.LayoutParams = mIconDraweeView.layoutParams as RelativeLayout.LayoutParams
        // A message with an attached picture shows that picture filling its parent. Otherwise the
        // message icon is shown in a 54dp square. Both branches reset width and height because a
        // recycled view keeps the last row's layout params.
        if (centerMessageBean.attachPics != null && !TextUtils.isEmpty(centerMessageBean.attachPics)) {
            p.width = LinearLayout.LayoutParams.MATCH_PARENT
            p.height = LinearLayout.LayoutParams.MATCH_PARENT
            mIconDraweeView.layoutParams = p
            mIconDraweeView.setImageURI(centerMessageBean.attachPics)
        } else {
            p.width = DensityUtils.dpToPx(context, 54f)
            p.height = DensityUtils.dpToPx(context, 54f)
            mIconDraweeView.layoutParams = p
            mIconDraweeView.setImageURI(centerMessageBean.icon)
        }
        holder.addOnClickListener(R.id.msgcenter_item_normal_layout)
        // A readStatus of 0 shows the red unread dot, and any other value shows the gray dot.
        if (centerMessageBean.readStatus == 0) {
            holder.setImageDrawable(R.id.msgcenter_detail_item_dot_iv, ContextCompat.getDrawable(mContext, R.drawable.msgcenter_dot_bg_red))
        } else {
            holder.setImageDrawable(R.id.msgcenter_detail_item_dot_iv, ContextCompat.getDrawable(mContext, R.drawable.msgcenter_dot_bg_gray))
        }
        // The star shows only for favorite == 1 with starEnabled true. For example, favorite 1
        // with starEnabled false stays hidden.
        if (centerMessageBean.favorite == 1 && starEnabled) {
            holder.setVisible(R.id.msgcenter_detail_item_start_iv, true)
        } else {
            holder.setVisible(R.id.msgcenter_detail_item_start_iv, false)
        }
    }

}
