package unnamed

import com.tuya.smart.homearmed.alarm.message.ui.ServiceMessageListItem

/**
 * The header of a day in the service-message list; time is that of its first message.
 */
class DateHeaderItem(val time: Long) : ServiceMessageListItem
