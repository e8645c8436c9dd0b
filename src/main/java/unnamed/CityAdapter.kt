/*
 * Binds each city entry to a list row showing its area name, and registers the name view as a
 * child-click target so a click listener set on the adapter receives taps on it.
 */
package unnamed

import com.tuya.security.base.adapter.BaseQuickAdapter
import com.tuya.security.base.adapter.BaseViewHolder
import com.tuya.smart.optimus.security.base.api.bean.maintenance.CityResultBean

class CityAdapter(data: List<CityResultBean.CityBean>) :
    BaseQuickAdapter<CityResultBean.CityBean, BaseViewHolder?>(
        ResourceIds.Layouts.maintenance_item_locaiton,
        data
    ) {
    protected override fun convert(helper: BaseViewHolder?, item: CityResultBean.CityBean) {
        if (helper != null) {
            // A null area name is shown as an empty string instead of being passed to the view.
            helper.setText(
                ResourceIds.Ids.tv_name, if (item.getAreaName() == null) "" else item.getAreaName()
            )
            helper.addOnClickListener(ResourceIds.Ids.tv_name)
        }
    }
}
