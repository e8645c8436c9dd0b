/*
 * Immutable tip settings: message and background color, plus optional close, dismiss delay,
 * gravity and type values with defaults.
 */
package unnamed

import android.view.Gravity

data class TipBean(
    val msg: CharSequence,
    val bgColor: Int,
    val hideClose: Boolean = false,
    val autoDismissDelayMillis: Long = -1,
    val gravity: Int = Gravity.START,
    val type: Int = 0
) {
    companion object}
