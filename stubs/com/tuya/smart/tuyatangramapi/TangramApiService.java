// Stand-in for the host app's remote-config service: path(name) opens a config group, value* read a key of it.
package com.tuya.smart.tuyatangramapi;

import unnamed.MicroService;

public abstract class TangramApiService extends MicroService {

    public abstract TangramApiService path(String path);

    public abstract boolean valueBoolean(String key, boolean defaultValue);

    public abstract String valueString(String key, String defaultValue);
}
