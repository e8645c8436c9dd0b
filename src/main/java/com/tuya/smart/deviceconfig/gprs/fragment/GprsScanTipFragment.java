/*
 * Tip screen in the GPRS setup flow: it listens on the SDK event bus while it has arguments, turns
 * a received uuid into step event 5001 carrying that uuid, and opens the scan route marked with
 * source gprs when a scan is requested.
 */
package com.tuya.smart.deviceconfig.gprs.fragment;

import android.os.Bundle;

import com.tuya.smart.deviceconfig.base.fragment.ScanQRCodeTipFragment;
import com.tuya.smart.sdk.TuyaSdk;

import unnamed.DeviceResetEvents;
import unnamed.UrlRouter;

public class GprsScanTipFragment extends ScanQRCodeTipFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fragment never registers with the event bus.
        if (getArguments() == null) {
            return;
        }
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onUuidReceived(String uuid) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_key_uuid", uuid);
        DeviceResetEvents.postStepEventWithArgs(5001, bundle);
    }

    @Override
    public void onScanRequested() {
        Bundle bundle = new Bundle();
        bundle.putString("extra_source_from", "gprs");
        UrlRouter.execute(UrlRouter.makeBuilder(getActivity(), "scan").putExtras(bundle));
    }
}
