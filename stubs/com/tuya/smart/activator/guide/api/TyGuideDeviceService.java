// Stand-in for the host's pairing-guide service; the start registers none (its one user, DeviceTypeModel, has no page here).
package com.tuya.smart.activator.guide.api;

import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean;
import com.tuya.smart.activator.guide.api.callback.IResultResponse;

import unnamed.MicroService;

public abstract class TyGuideDeviceService extends MicroService {
    public abstract void requestGuideInfo(int type, IResultResponse<TyGuideInfoBean> callback);
}
