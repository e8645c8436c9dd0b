/*
 * Implements the dialog listener so that both confirming and cancelling return true, and the
 * dialog closes either way.
 */
package com.tuya.smart.homearmed.ui.fragment

import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener

// 确认和取消都直接关闭弹窗
class AlwaysTrueConfirmListener : BooleanConfirmAndCancelListener {
    override fun onCancel(data: Any?): Boolean {
        return true
    }

    override fun onConfirm(data: Any?): Boolean {
        return true
    }
}
