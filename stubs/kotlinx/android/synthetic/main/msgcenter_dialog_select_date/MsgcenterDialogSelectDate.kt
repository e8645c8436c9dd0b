// Stand-in for the Kotlin Android Extensions view accessors of layout msgcenter_dialog_select_date.
package kotlinx.android.synthetic.main.msgcenter_dialog_select_date

import android.app.Dialog
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.security.base.calendarview.CalendarView
import unnamed.R

val Dialog.msgcenter_calendar_view: CalendarView get() = findViewById(R.id.msgcenter_calendar_view)
val Dialog.msgcenter_calendar_title_tv: TextView get() = findViewById(R.id.msgcenter_calendar_title_tv)
val Dialog.msgcenter_calendar_back_tv: TextView get() = findViewById(R.id.msgcenter_calendar_back_tv)
val Dialog.msgcenter_calendar_pre_tv: TextView get() = findViewById(R.id.msgcenter_calendar_pre_tv)
val Dialog.msgcenter_calendar_next_tv: TextView get() = findViewById(R.id.msgcenter_calendar_next_tv)
val Dialog.msgcenter_calendar_sure_tv: TextView get() = findViewById(R.id.msgcenter_calendar_sure_tv)
val Dialog.msgcenter_device_recyclerview: RecyclerView get() = findViewById(R.id.msgcenter_device_recyclerview)
