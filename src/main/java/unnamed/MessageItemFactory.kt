/*
 * Decides whether each service-message list item is a date header or a message, maps that type to
 * a row layout, and fills the row's views. MessageListAdapter uses getViewType, then getLayoutId,
 * then bind, and the two type constants link the first two.
 */
package unnamed

import android.text.format.DateFormat
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.security.base.adapter.BaseViewHolder
import com.tuya.smart.homearmed.alarm.constant.AlarmHandleTypes
import com.tuya.smart.homearmed.alarm.message.ui.ServiceMessageListItem

/**
 * Picks the row layout of each service-message list item and binds it.
 */
class MessageItemFactory {

    fun getViewType(item: ServiceMessageListItem) = if (item is DateHeaderItem) TYPE_DATE else TYPE_MESSAGE

    /**
     * Any type other than TYPE_DATE gets the message layout.
     */
    fun getLayoutId(viewType: Int) =
        if (viewType == TYPE_DATE) R.layout.service_message_item_date else R.layout.service_message_item_message

    fun bind(holder: BaseViewHolder, item: ServiceMessageListItem) {
        // Headers show only the day as yyyy.MM.dd. Message rows take their icon and title from the
        // handled type, with null treated as an empty string, and show the time as kk:mm.
        when (item) {
            is DateHeaderItem -> holder.setText(R.id.message_date, DateFormat.format("yyyy.MM.dd", item.time))
            is MessageItem -> {
                holder.setImageResource(R.id.message_icon, AlarmHandleTypes.instance.toIconResource(item.handled ?: ""))
                    .setText(R.id.message_title, AlarmHandleTypes.instance.toNameResource(item.handled ?: ""))
                    .setText(R.id.message_feedback, item.feedbackText)
                    .setText(R.id.message_time, DateFormat.format("kk:mm", item.date))
                    .setGone(R.id.message_image, !item.imageUrl.isNullOrEmpty())
                // Only the first image URL is shown; a null or empty list passes a null URI.
                holder.getView<SimpleDraweeView>(R.id.message_image).setImageURI(item.imageUrl?.firstOrNull())
            }
        }
    }

    companion object {
        private const val TYPE_DATE = 1
        private const val TYPE_MESSAGE = 2
    }
}
