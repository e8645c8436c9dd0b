package unnamed

/**
 * 加载状态基类
 */
abstract class LoadState {
}
