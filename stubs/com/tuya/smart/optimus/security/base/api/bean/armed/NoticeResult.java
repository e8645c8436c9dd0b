// Stand-in for the security SDK's push bean: a payment notice.
package com.tuya.smart.optimus.security.base.api.bean.armed;

public class NoticeResult {
}
