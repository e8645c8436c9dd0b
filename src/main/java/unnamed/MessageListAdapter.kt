/*
 * Shows a mixed list of date headers and service messages, and hands view type, layout and binding
 * to a MessageItemFactory that callers can replace. A click on a message row goes to the listener
 * set with setOnMessageClickListener.
 */
package unnamed

import com.tuya.security.base.adapter.BaseQuickAdapter
import com.tuya.security.base.adapter.BaseViewHolder
import com.tuya.smart.homearmed.alarm.message.ui.ServiceMessageListItem

/**
 * The service-message list: day headers and messages, rows drawn by the item factory.
 */
class MessageListAdapter : BaseQuickAdapter<ServiceMessageListItem, BaseViewHolder>(null) {

    private var itemFactory = MessageItemFactory()
    private var onMessageClick: ((MessageItem) -> Unit)? = null

    init {
        // Header rows fail the cast and are skipped; if no listener is set, message clicks do
        // nothing either.
        setOnItemClickListener { _, _, position ->
            (getItem(position) as? MessageItem)?.let { onMessageClick?.invoke(it) }
        }
    }

    fun setItemFactory(factory: MessageItemFactory) {
        itemFactory = factory
    }

    fun setOnMessageClickListener(listener: (MessageItem) -> Unit) {
        onMessageClick = listener
    }

    /**
     * mData is the adapter's current list, so this position indexes the same item that convert
     * binds later.
     */
    override fun getDefItemViewType(position: Int) = itemFactory.getViewType(mData[position])

    override fun getLayoutId(viewType: Int) = itemFactory.getLayoutId(viewType)

    override fun convert(helper: BaseViewHolder, item: ServiceMessageListItem) = itemFactory.bind(helper, item)
}
