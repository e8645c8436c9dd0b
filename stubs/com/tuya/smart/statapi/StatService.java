// Stand-in for the host app's statistics service: takes tracked events.
package com.tuya.smart.statapi;

import java.util.Map;

import unnamed.MicroService;

public abstract class StatService extends MicroService {
    public abstract void event(String eventId, Map<String, String> map);
}
