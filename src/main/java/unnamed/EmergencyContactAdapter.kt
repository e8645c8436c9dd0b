/*
 * Fills each emergency contact row with the contact's name and phone number.
 */
package unnamed

import com.tuya.security.base.adapter.BaseQuickAdapter
import com.tuya.smart.optimus.security.base.api.bean.emergency.EmergencyContactBean

class EmergencyContactAdapter(data: List<EmergencyContactBean>) :
    BaseQuickAdapter<EmergencyContactBean, AdapterViewHolder?>(
        ResourceIds.Layouts.maintenance_item_contact,
        data
    ) {
    protected override fun convert(helper: AdapterViewHolder?, item: EmergencyContactBean) {
        // The holder type is nullable, so binding is skipped when no holder is given.
        if (helper != null) {
            helper.setText(ResourceIds.Ids.tv_name, item.getName())
            helper.setText(ResourceIds.Ids.tv_phone, item.getPhone())
        }
    }
}
