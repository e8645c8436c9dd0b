package com.tuya.smart.msgcenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tuya.smart.msgcenter.ui.activity.MsgCenterBatchActivity
import com.tuya.smart.msgcenter.ui.activity.MsgCenterDetailActivity
import com.tuya.smart.msgcenter.ui.activity.MsgCenterSelectDateActivity
import unnamed.RouteProvider

/**
 * The message center's route table: a message's detail, the batch edit screen, the messages of
 * the days picked in the calendar and the camera's cloud playback that a message's image opens.
 */
class MsgCenterApp : RouteProvider() {
    private val activityMap = mapOf(
        "messageDetail" to MsgCenterDetailActivity::class.java,
        "messageBatch" to MsgCenterBatchActivity::class.java,
        "selectDate" to MsgCenterSelectDateActivity::class.java,
        "camera_cloud" to com.tuya.smart.ipc.cloud.panel.activity.HSCameraCloudActivity::class.java
    )

    override fun route(context: Context, target: String, bundle: Bundle, requestCode: Int) {
        // An unknown target returns without starting anything; the bundle's extras are copied onto
        // the intent.
        val intent = Intent(context, activityMap[target] ?: return).putExtras(bundle)
        // A result is asked only for a positive request code from an activity; otherwise the
        // screen is started plainly.
        if (requestCode > 0 && context is Activity) {
            context.startActivityForResult(intent, requestCode)
        } else {
            context.startActivity(intent)
        }
    }
}
