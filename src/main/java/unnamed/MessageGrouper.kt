/*
 * Turns flat message beans into the header-plus-children structure the message adapter shows.
 * toDetailBeans wraps each CenterMessageBean in order, then groupByDate buckets the wrapped
 * messages under one DateItemBean per calendar day.
 */
package unnamed

import com.tuya.security.base.adapter.entity.MultiItemEntity
import com.tuya.smart.msgcenter.bean.DateItemBean
import com.tuya.smart.msgcenter.bean.MsgDetailBean
import com.tuya.smart.optimus.security.base.api.bean.message.CenterMessageBean

object MessageGrouper {

    @JvmStatic
    fun groupByDate(msgList: List<MsgDetailBean>):List<MultiItemEntity> {
        // The LinkedHashMap keeps days in first-seen order and each day's messages in input order.
        // For example, messages on days A, B, A give header A with two children, then header B
        // with one.
        val map: MutableMap<String, DateItemBean> = LinkedHashMap()
        val mList:MutableList<MultiItemEntity>  = mutableListOf()
        for (bean in msgList) {
            if (!map.containsKey(DateUtils.formatDate(bean.centerMessageBean.gmtCreate))) {
                val itemBean = DateItemBean()
                itemBean.date = DateUtils.formatDate(bean.centerMessageBean.gmtCreate)
                map[DateUtils.formatDate(bean.centerMessageBean.gmtCreate)] = itemBean
            }
            val dateItemBean: DateItemBean? = map[DateUtils.formatDate(bean.centerMessageBean.gmtCreate)]
            dateItemBean?.addSubItem(bean)
        }
        // Only headers are returned, with each message carried as a sub-item. Empty input gives an
        // empty list.
        for ((_, value) in map) {
            mList.add(value)
        }
        return mList
    }

    @JvmStatic
    fun toDetailBeans(msgList:ArrayList<CenterMessageBean>): ArrayList<MsgDetailBean> {
        val mDataList = ArrayList<MsgDetailBean>()
        for (bean in msgList) {
            val detailBean = MsgDetailBean()
            detailBean.centerMessageBean = bean
            mDataList.add(detailBean)
        }
        return mDataList
    }
}
