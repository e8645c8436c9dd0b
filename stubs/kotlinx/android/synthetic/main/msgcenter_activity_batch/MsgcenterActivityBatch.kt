// Stand-in for the Kotlin Android Extensions view accessors of layout msgcenter_activity_batch.
package kotlinx.android.synthetic.main.msgcenter_activity_batch

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import unnamed.R

/**
 * Each read here calls findViewById anew, while Kotlin Android Extensions caches found views per
 * activity.
 */
val Activity.msgcenter_batch_recycler_view: RecyclerView get() = findViewById(R.id.msgcenter_batch_recycler_view)
val Activity.msgcenter_batch_refresh_layout: SwipeRefreshLayout get() = findViewById(R.id.msgcenter_batch_refresh_layout)
val Activity.msgcenter_batch_title_tv: TextView get() = findViewById(R.id.msgcenter_batch_title_tv)
val Activity.msgcenter_batch_back_iv: ImageView get() = findViewById(R.id.msgcenter_batch_back_iv)
val Activity.msgcenter_batch_select_all_tv: TextView get() = findViewById(R.id.msgcenter_batch_select_all_tv)
val Activity.msgcenter_batch_cancle_tv: TextView get() = findViewById(R.id.msgcenter_batch_cancle_tv)
val Activity.msgcenter_batch_delete_tv: TextView get() = findViewById(R.id.msgcenter_batch_delete_tv)
val Activity.msgcenter_batch_empty_layout: View get() = findViewById(R.id.msgcenter_batch_empty_layout)
