package unnamed;

import com.tuya.security.base.adapter.BaseQuickAdapter;
import com.tuya.security.base.adapter.BaseViewHolder;
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmContactBean;

import java.util.List;

/**
 * The emergency contacts of ContactDialog; a tap on a row reaches the dialog as a child click.
 */
public class ContactAdapter extends BaseQuickAdapter<AlarmContactBean, BaseViewHolder> {

    public ContactAdapter(List<AlarmContactBean> data) {
        super(R.layout.protection_item_alarm_contact, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlarmContactBean item) {
        // The row is registered as a child view, so the dialog gets taps through its child-click
        // listener, not through item clicks.
        helper.setText(R.id.tv_name, item.getName()).addOnClickListener(ResourceIds.Ids.homepage_alarm_phone_rl);
    }
}
