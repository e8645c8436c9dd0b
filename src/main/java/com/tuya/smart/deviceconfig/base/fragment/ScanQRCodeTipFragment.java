package com.tuya.smart.deviceconfig.base.fragment;

import com.tuya.smart.scan.ScanResultEvent;

import unnamed.R;

/**
 * Tip page before scanning a device's QR code: its button asks for the scanner, and the scanned
 * code comes back on the event bus as the device uuid.
 */
public abstract class ScanQRCodeTipFragment extends ConfigBaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.config_fragment_scan_qrcode_tip;
    }

    @Override
    protected void initView() {
        // The fragment only reports the tap; the subclass decides how the scanner is started.
        requireView().findViewById(R.id.tvScan).setOnClickListener(v -> onScanRequested());
    }

    /**
     * The event bus delivers this on the main thread, and the scanned text is passed on unchanged
     * as the uuid.
     */
    public void onEventMainThread(ScanResultEvent event) {
        onUuidReceived(event.getResult());
    }

    public abstract void onUuidReceived(String uuid);

    public abstract void onScanRequested();
}
