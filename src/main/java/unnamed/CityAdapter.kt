package unnamed

import com.tuya.smart.homearmed.base.widget.adapter.BaseQuickAdapter
import com.tuya.smart.optimus.security.base.api.bean.maintenance.CityResultBean

class CityAdapter(data: List<CityResultBean.CityBean>) :
    BaseQuickAdapter<CityResultBean.CityBean, AdapterViewHolder?>(
        ResourceIds.Layouts.maintenance_item_locaiton,
        data
    ) {
    protected override fun convert(helper: AdapterViewHolder?, item: CityResultBean.CityBean) {
        if (helper != null) {
            helper.setText(
                ResourceIds.Ids.tv_name, if (item.getAreaName() == null) "" else item.getAreaName()
            )
            // Clicks on the name are routed through the adapter's child click listener.
            helper.addOnClickListener(ResourceIds.Ids.tv_name)
        }
    }
}
