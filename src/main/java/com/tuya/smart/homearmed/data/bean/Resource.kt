package com.tuya.smart.homearmed.data.bean

/**
 * A result handed from a repository to a screen: loading, success with data, or error with the
 * cloud's code and message.
 */
data class Resource<out T>(val status: Status, val data: T?, val code: String? = null, val message: String? = null) {

    /** Runs the callback that matches the status. */
    fun executeResponse(
        onStart: () -> Unit = {},
        onError: (code: String?, message: String?) -> Unit = { _, _ -> },
        onSuccess: (T?) -> Unit
    ) {
        // Exactly one callback runs per call, chosen by status. onStart and onError do nothing
        // unless given.
        when (status) {
            Status.LOADING -> onStart()
            Status.ERROR -> onError(code, message)
            // The data may be null even on success.
            Status.SUCCESS -> onSuccess(data)
        }
    }

    companion object {
        @JvmStatic
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data)

        @JvmStatic
        @JvmOverloads
        fun <T> error(code: String?, message: String?, data: T? = null): Resource<T> =
            Resource(Status.ERROR, data, code, message)

        @JvmStatic
        @JvmOverloads
        fun <T> loading(data: T? = null): Resource<T> = Resource(Status.LOADING, data)
    }
}
