package unnamed

import com.tuya.smart.homearmed.alarm.message.ui.ServiceMessageListItem
import com.tuya.smart.optimus.security.base.api.bean.maintenance.ServiceMessageBean

/**
 * A row of the service-message list.
 */
class MessageItem(
    val handled: String?,
    val date: Long,
    val feedbackText: String?,
    val imageUrl: List<String>?,
    val bean: ServiceMessageBean
) : ServiceMessageListItem
