package com.tuya.smart.homearmed.data.service

/**
 * A data service over the security SDK; release frees what it holds.
 */
interface IService {
    /**
     * Frees what the service holds. Its callers decide when that happens.
     */
    fun release()
}
