// Stand-in for the security SDK's gateway listener (no member of it is called in this tree).
package com.tuya.smart.optimus.security.base.api.iview;

public interface ITuyaGatewayListener {
}
