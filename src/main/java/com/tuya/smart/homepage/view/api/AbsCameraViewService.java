/*
 * Declares a service contract that supplies a Fragment and makes every concrete subclass implement
 * onDestroy itself.
 */
package com.tuya.smart.homepage.view.api;

import androidx.fragment.app.Fragment;

import unnamed.MicroService;

/**
 * 获取cameraFragment
 */
public abstract class AbsCameraViewService extends MicroService {
    public abstract Fragment getCameraFragment();

    @Override
    public abstract void onDestroy();
}
