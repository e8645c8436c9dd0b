// Stand-in for the security SDK's bean of the body of a new work order.
package com.tuya.smart.optimus.security.base.api.bean.maintenance;

public class WorkOrderRequestBody {
}
