/*
 * Lets only items that are not groups and whose category is not "sp" be collected.
 */
package unnamed

import android.text.TextUtils
import com.tuya.smart.homepage.view.bean.HomeItemUIBean

public fun HomeItemUIBean.canCollect() : Boolean {
    return !isGroup && !TextUtils.equals(category, "sp")
}
