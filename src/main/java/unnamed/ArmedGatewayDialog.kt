/*
 * Shows gateway states in a dialog that a touch outside does not close. The one-argument
 * constructor applies the armed dialog style and inflates the layout. It wires the OK button to
 * dismiss and the list to a lazily created adapter. updateGatewayList then filters and orders
 * states and pushes them into that adapter, and showTitle sets the header text.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeStateBean

class ArmedGatewayDialog(context: Context, theme: Int) : Dialog(context, theme) {
    /**
     * Created with an empty list on first access, which happens in initViews when the RecyclerView
     * is wired.
     */
    private val mGatewayStateAdapter: GatewayAdapter by lazy {
        ArmedFactory.createGatewayAdapter(context, ArrayList())
    }

    constructor(context: Context) : this(context, Res.Style.home_armed_alert_dialog_style) {
        initViews()
    }

    private fun initViews() {
        setContentView(Res.Layout.armed_layout_gataway_content)
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(Res.Id.armed_gateway_ok_tv).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            dismiss()
        }
        findViewById<RecyclerView>(Res.Id.armed_gateway_rv).apply {
            layoutManager = LinearLayoutManager(this@ArmedGatewayDialog.context)
            adapter = mGatewayStateAdapter
        }
    }

    fun updateGatewayList(list: ArrayList<HomeStateBean>) {
        // Keeps only states "0" and "-1" and orders them by numeric state, highest first, so
        // ["-1", "0", "2", "-1"] becomes ["0", "-1", "-1"].
        val onlineList = list
            .filter { it.state == "0" || it.state == "-1" }
            .sortedWith(Comparator { o1, o2 ->
                when {
                    o1.state.toInt() > o2.state.toInt() -> -1
                    o1.state == o2.state -> 0
                    else -> 1
                }
            })
        mGatewayStateAdapter.setHomeStates(onlineList)
        mGatewayStateAdapter.notifyDataSetChanged()
    }

    fun showTitle(title: String) {
        findViewById<TextView>(Res.Id.armed_gateway_title_tv).apply {
            text = title
        }
    }
}
