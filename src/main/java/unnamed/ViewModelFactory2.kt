package unnamed

/**
 * 提供 ViewModel 工厂。
 */
object ViewModelFactory2 {

    /**
     * A new factory is created on every call; no instance is cached.
     */
    fun getFactory(): ViewModelFactory3 {
        return ViewModelFactory3()
    }
}
