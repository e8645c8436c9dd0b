/*
 * Shows alarm contacts in a list and, after one is tapped, switches to a single-contact view with
 * its phone number and a call button. The constructor builds the adapter over a data list the
 * dialog owns, inflates the layout, then registers the listeners. setContactData returns the
 * dialog to list mode and replaces the data. A tap on a row's phone area stores that contact and
 * shows its number. The call button passes the stored contact to the listener set through
 * setOnContactAlarmListener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.security.base.adapter.BaseQuickAdapter;
import com.tuya.smart.homearmed.alarm.protection.ext.ITuyaCallListener;
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmContactBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 拨打警情dialog
 */
public class ContactDialog extends Dialog implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private RecyclerView recyclerView;
    private TextView cancelTv;
    private TextView callTv;
    private TextView titleTv;
    private TextView phoneTv;
    private ImageView divideLineIv;

    private ContactAdapter adapter;

    private Context context;

    private List<AlarmContactBean> data = new ArrayList<>();

    private ITuyaCallListener alarmListener;

    private AlarmContactBean alarmContactBean;

    public ContactDialog(Context context) {
        this(context, 0);
    }

    public ContactDialog(Context context, int themeResId) {
        // The themeResId argument is not used; the dialog always applies the fixed protection
        // style.
        super(context, ResourceIds.Styles.protection_alert_dialog_style);
        this.context = context;
        // Order matters: initView hands the adapter to the RecyclerView, and initListener uses
        // views that initView looks up, so changing this order would leave those fields null when
        // they are used.
        initAdapter();
        initView();
        initListener();
    }

    private void initAdapter() {
        // The adapter starts with the same list object that setContactData refills, so a row
        // position in onItemChildClick indexes the data that row shows.
        adapter = new ContactAdapter(data);
    }

    private void initListener() {
        cancelTv.setOnClickListener(this);
        callTv.setOnClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    private void initView() {
        setContentView(ResourceIds.Layouts.protection_security_dialog_layout);
        recyclerView = (RecyclerView) findViewById(ResourceIds.Ids.homepage_security_recycler_view);
        cancelTv = (TextView) findViewById(ResourceIds.Ids.homepage_security_dialog_cancel_tv);
        callTv = (TextView) findViewById(ResourceIds.Ids.homepage_security_dialog_call_tv);
        titleTv = (TextView) findViewById(ResourceIds.Ids.homepage_security_title_tv);
        phoneTv = (TextView) findViewById(ResourceIds.Ids.homepage_security_phone_tv);
        divideLineIv = (ImageView) findViewById(ResourceIds.Ids.homepage_security_divide_line_iv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        if (v.getId() == ResourceIds.Ids.homepage_security_dialog_cancel_tv) {
            dismiss();
        } else if (v.getId() == ResourceIds.Ids.homepage_security_dialog_call_tv) {
            // Passes the contact last chosen in onItemChildClick. The dialog is not dismissed
            // here, so closing it after a call is left to the listener or to the cancel button.
            if (alarmListener != null) {
                alarmListener.onContactAlarm(alarmContactBean);
            }
        }
    }

    /**
     * 显示选择联系人信息
     *
     * @param bean 选中的联系人
     */
    private void showCallPhoneInfo(AlarmContactBean bean) {
        recyclerView.setVisibility(View.GONE);
        titleTv.setVisibility(View.GONE);
        divideLineIv.setVisibility(View.VISIBLE);
        callTv.setVisibility(View.VISIBLE);
        phoneTv.setVisibility(View.VISIBLE);
        // Without an area code, the number is shown bare; otherwise area code "44" and phone "555"
        // show as "44-555".
        if (bean.getAreaCode() == null) {
            phoneTv.setText(bean.getPhone());
        } else {
            phoneTv.setText(bean.getAreaCode() + "-" + bean.getPhone());
        }
    }

    /**
     * 显示联系电话
     */
    public void setContactData(List<AlarmContactBean> list) {
        // Each call returns to list mode and hides the single-contact views even if a contact was
        // showing; the earlier choice stays in alarmContactBean until another row is tapped.
        recyclerView.setVisibility(View.VISIBLE);
        titleTv.setVisibility(View.VISIBLE);
        divideLineIv.setVisibility(View.GONE);
        callTv.setVisibility(View.GONE);
        phoneTv.setVisibility(View.GONE);
        data.clear();
        data.addAll(list);
        adapter.setNewData(data);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on the row's phone layout react, and position is used as a direct index into
        // data.
        if (view.getId() == ResourceIds.Ids.homepage_alarm_phone_rl) {
            alarmContactBean = data.get(position);
            showCallPhoneInfo(alarmContactBean);
        }
    }

    /**
     * 设置报警接口监听
     */
    public void setOnContactAlarmListener(ITuyaCallListener tuyaAlarmListener) {
        alarmListener = tuyaAlarmListener;
    }
}
