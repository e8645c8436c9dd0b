// Stand-in for the Kotlin Android Extensions view accessors of layout armed_layout_armed_frame.
package kotlinx.android.synthetic.main.armed_layout_armed_frame.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tuya.smart.homearmed.ui.widget.AlarmRippleView
import com.tuya.smart.homearmed.ui.widget.CircleProgress
import unnamed.R

val View.homeArmedDisarmedIv: ImageView get() = findViewById(R.id.homeArmedDisarmedIv)
val View.homeArmedAwayIv: ImageView get() = findViewById(R.id.homeArmedAwayIv)
val View.homeArmedStayIv: ImageView get() = findViewById(R.id.homeArmedStayIv)
val View.homeArmedDisarmedWhiteIv: ImageView get() = findViewById(R.id.homeArmedDisarmedWhiteIv)
val View.homeArmedAwayWhiteIv: ImageView get() = findViewById(R.id.homeArmedAwayWhiteIv)
val View.homeArmedStayWhiteIv: ImageView get() = findViewById(R.id.homeArmedStayWhiteIv)
val View.homeArmedDisarmedTv: TextView get() = findViewById(R.id.homeArmedDisarmedTv)
val View.homeArmedAwayTv: TextView get() = findViewById(R.id.homeArmedAwayTv)
val View.homeArmedStayTv: TextView get() = findViewById(R.id.homeArmedStayTv)
val View.homeArmedGatewayDescTv: TextView get() = findViewById(R.id.homeArmedGatewayDescTv)
val View.homeArmedAwayCp: CircleProgress get() = findViewById(R.id.homeArmedAwayCp)
val View.homeArmedStayCp: CircleProgress get() = findViewById(R.id.homeArmedStayCp)
val View.homeArmedAwayAlarmRp: AlarmRippleView get() = findViewById(R.id.homeArmedAwayAlarmRp)
val View.homeArmedStayAlarmRp: AlarmRippleView get() = findViewById(R.id.homeArmedStayAlarmRp)
