package com.tuya.smart.family

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tuya.smart.family.activity.NoFamilyActivity
import unnamed.RouteProvider

/**
 * The family route table: "familyAction" with action "no_family" opens the no-home page.
 */
class FamilyApp : RouteProvider() {

    override fun route(context: Context, target: String, bundle: Bundle, requestCode: Int) {
        // Both the target and the action must match; any other route is ignored. The caller's
        // bundle is forwarded as the page's extras.
        if (target == "familyAction" && bundle.getString("action") == "no_family") {
            context.startActivity(Intent(context, NoFamilyActivity::class.java).putExtras(bundle))
        }
    }
}
