/*
 * Shows a full-screen dialog where the user picks a calendar date range and any of the current
 * home's devices, then routes the choice onward as a Bundle. The constructor sets up the window,
 * the calendar buttons and callbacks, and a grid of devices. One shared devices list feeds the
 * adapter, the span lookup and the click handlers. Range callbacks fill startDate and endDate, and
 * item clicks toggle each device's isSelect. Confirming reads both, sends the "selectDate" route
 * and dismisses.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.adapter.BaseQuickAdapter
import com.tuya.security.base.adapter.entity.MultiItemEntity
import com.tuya.security.base.calendarview.Calendar
import com.tuya.security.base.calendarview.CalendarView
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.msgcenter.bean.DeviceBean
import kotlinx.android.synthetic.main.msgcenter_dialog_select_date.*

class DeviceSelectDateDialog : Dialog, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener,
    CalendarView.OnCalendarRangeSelectListener, CalendarView.OnMonthChangeListener {

    lateinit var mContext: Context
    // Caller-supplied value that is only copied into the routed Bundle under "position".
    private var position = 0

    private lateinit var mDeviceAdapter: ProductDeviceAdapter
    private lateinit var mManager: GridLayoutManager

    // Adapter positions are read directly as indexes into this list, so the adapter must keep
    // showing this same list.
    private val devices = ArrayList<MultiItemEntity>()

    // Both hold epoch milliseconds as text, and an empty startDate means no day has been picked
    // yet.
    private var startDate: String = ""
    private var endDate: String = ""


    // setContentView must run before the init calls because they read views from that layout. The
    // window then fills the screen, and tapping outside does not close it.
    constructor(context: Context) : this(context, MsgCenterResources.style.msgcenter_alert_dialog_style) {
        mContext = context
        hideStatusBar()
        setContentView(MsgCenterResources.layout.msgcenter_dialog_select_date)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window?.setWindowAnimations(MsgCenterResources.style.msgcenter_dialog_animations)
        setCanceledOnTouchOutside(false)
        initCalendarTitle()
        initCalendarCallback()
        initDeviceList()
    }

    private fun initDeviceList() {
        mDeviceAdapter = ProductDeviceAdapter(devices)
        msgcenter_device_recyclerview.adapter = mDeviceAdapter
        mManager = GridLayoutManager(mContext, 4)
        // With 4 spans, view type 2 takes one column, so four such items share a row; every other
        // type fills the full width.
        mManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int { //item的下标
                return if (mDeviceAdapter.getItemViewType(position) == 2) {
                    1 //item占一个位置
                } else {
                    mManager.spanCount //item占满屏幕宽
                }
            }
        }
        mDeviceAdapter.expandAll()
        mDeviceAdapter.onItemChildClickListener = this
        msgcenter_device_recyclerview.layoutManager = mManager
    }

    // Below KITKAT the status bar is left as it is.
    private fun hideStatusBar() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return
        }
        window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    private fun initCalendarTitle() {
        msgcenter_calendar_title_tv.text = msgcenter_calendar_view.curYear.toString() + "-" + msgcenter_calendar_view.curMonth
        msgcenter_calendar_view.setWeeColor(ContextCompat.getColor(mContext, MsgCenterResources.color.white), ContextCompat.getColor(mContext, MsgCenterResources.color.color_A2A3AA))
        msgcenter_calendar_view.minRangeCalendar
    }

    private fun initCalendarCallback() {
        msgcenter_calendar_back_tv.setOnClickListener(this)
        msgcenter_calendar_pre_tv.setOnClickListener(this)
        msgcenter_calendar_next_tv.setOnClickListener(this)
        msgcenter_calendar_sure_tv.setOnClickListener(this)
        msgcenter_calendar_view.setOnMonthChangeListener(this)
        msgcenter_calendar_view.setOnCalendarRangeSelectListener(this)
    }

    override fun onCalendarSelectOutOfRange(calendar: Calendar?) {
    }

    override fun onSelectOutOfRange(calendar: Calendar?, isOutOfMinRange: Boolean) {
    }

    override fun onMonthChange(year: Int, month: Int) {
        msgcenter_calendar_title_tv.text = "$year-$month"
    }

    // Back dismisses, the two arrows page the calendar view, and confirm hands off to
    // sureSelectCalendarAndDevice; other ids do nothing.
    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        val id = v!!.id
        if (id == MsgCenterResources.id.msgcenter_calendar_back_tv) {
            dismiss()
        } else if (id == MsgCenterResources.id.msgcenter_calendar_pre_tv) {
            msgcenter_calendar_view.scrollToPre()
        } else if (id == MsgCenterResources.id.msgcenter_calendar_next_tv) {
            msgcenter_calendar_view.scrollToNext()
        } else if (id == MsgCenterResources.id.msgcenter_calendar_sure_tv) {
            sureSelectCalendarAndDevice()
        }
    }

    // The first tap of a range (isEnd false) sets both start and end from the chosen day, and the
    // closing tap only moves the end. End is the day's parsed millis plus 86,400,000 minus 1,000,
    // so a day parsed as T ends at T + 86,399,000, one second before the next day.
    override fun onCalendarRangeSelect(calendar: Calendar?, isEnd: Boolean) {
        val endDateL: Long = DateUtils.parseMillis("yyyyMMdd", calendar.toString())
        if (!isEnd) {
            startDate = endDateL.toString()
        }
        endDate = (endDateL + 86400000 - 1000).toString()
    }

    // With no start day the dialog stays open and nothing is routed. Picked devices are collected
    // as devId strings in list order.
    private fun sureSelectCalendarAndDevice() {
        if (startDate.isEmpty()) {
            return
        }
        val bundle = Bundle()
        bundle.putCharSequence("start", startDate)
        bundle.putCharSequence("end", endDate)
        val selectDevices = ArrayList<String>()
        for (device in devices) {
            if (device is DeviceBean) {
                if (device.isSelect) {
                    selectDevices.add(device.devId)
                }
            }
        }
        bundle.putSerializable("deviceIds", selectDevices)
        bundle.putInt("position", position)
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "selectDate", bundle))
        dismiss()
    }


    // Each show lists the current home's devices, none picked yet; onWindowFocusChanged hands them to
    // the adapter.
    override fun onStart() {
        super.onStart()
        // Clearing first keeps a reopened dialog from stacking old entries, and a null home list
        // leaves the list empty.
        devices.clear()
        TuyaHomeSdk.getDataInstance().getHomeDeviceList(MessageFactory.getService(AbsFamilyService::class.java).getCurrentHomeId())
            ?.mapTo(devices) { DeviceBean().apply { devId = it.devId; devName = it.name } }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            mDeviceAdapter.setNewData(devices)
        }
    }

    // Flips the tapped device's flag and posts the same list again so the grid redraws. The cast
    // expects the row at that position to be a DeviceBean.
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val bean: DeviceBean = devices[position] as DeviceBean
        bean.isSelect = !bean.isSelect
        mDeviceAdapter.setNewData(devices)
    }

    // The one-argument constructor delegates here to apply the theme before doing its own setup.
    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    fun setPosition(position: Int) {
        this.position = position
    }

}
