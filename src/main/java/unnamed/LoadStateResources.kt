/*
 * Gives short names for the load-state and expandable-view resources: the loading, empty and error
 * layouts, their view ids, and two strings. Because of @JvmField, Java reads each one as a static
 * field of its nested object, for example LoadStateResources.id.error_btn, without a getter.
 */
package unnamed

/**
 * Thin names for the load-state views' values of R.
 */
object LoadStateResources {
    /**
     * One layout for each load state, plus the expandable view's layout.
     */
    object layout {
        @JvmField
        val default_load_state_empty = R.layout.default_load_state_empty
        @JvmField
        val default_load_state_error = R.layout.default_load_state_error
        @JvmField
        val default_load_state_loading = R.layout.default_load_state_loading
        @JvmField
        val homearmed_view_expandable = R.layout.homearmed_view_expandable
    }
    /**
     * Ids of the four state containers, the message, icon and button views they use, and the text
     * and expander of the expandable view.
     */
    object id {
        @JvmField
        val load_state_loading = R.id.load_state_loading
        @JvmField
        val load_state_empty = R.id.load_state_empty
        @JvmField
        val load_state_error = R.id.load_state_error
        @JvmField
        val load_state_content = R.id.load_state_content
        @JvmField
        val message_loading = R.id.message_loading
        @JvmField
        val empty_message = R.id.empty_message
        @JvmField
        val error_icon = R.id.error_icon
        @JvmField
        val error_message = R.id.error_message
        @JvmField
        val error_btn = R.id.error_btn
        @JvmField
        val tv_content = R.id.tv_content
        @JvmField
        val v_expansion = R.id.v_expansion
    }
    object string {
        @JvmField
        val echo_use_packup = R.string.echo_use_packup
        @JvmField
        val echo_use_unfold = R.string.echo_use_unfold
    }
}
