package unnamed

/*
    业务信息详情
 */
data class ServiceMessageDetail(

    val handleType: String? = null, // 业务类型
    val homeName: String? = null,   // 家庭名称
    val industry: Int = 0,         // 行业
    val floor: Int = 0,              // 楼层
    val area: Int = 0,              // 面积
    val address: String? = null,     // 地址
    val contacts: List<String>? = null, // 联系人
    val dispatcher: String? = null,    // 派遣员
    val remark :String?=null,       // 备注
    val dispatchTime:Long =0L,   // 派遣时间
    val receiver:String? = null,   // 接收人
    val feedback:String?=null,     // 反馈
    val receiverImages:List<String>? = null, //接收人图片
    val completeTime:Long=0L   // 完成时间

)
