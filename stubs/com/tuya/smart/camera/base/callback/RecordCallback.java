// Stand-in for the camera SDK's answer to "go on although a recording runs".
package com.tuya.smart.camera.base.callback;

public interface RecordCallback {
    void onConfirm();

    void onCancel();
}
