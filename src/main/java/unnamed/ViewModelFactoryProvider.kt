/*
 * Returns a new MsgCenterViewModelFactory on each call.
 */
package unnamed

object ViewModelFactoryProvider {
    fun createFactory(): MsgCenterViewModelFactory {
        return MsgCenterViewModelFactory()
    }
}
