// Stand-in for the host app's scheme service: tells whether the host can open a route key (all can, unless a test takes one away).
package com.tuya.smart.api.service;

import java.util.HashSet;
import java.util.Set;

import unnamed.MicroService;

public class SchemeService extends MicroService {
    private final Set<String> missing = new HashSet<>();

    public void removeTarget(String route) {
        missing.add(route);
    }

    /** The route key when the host can open it, else null. */
    public String getTarget(String route) {
        return route == null || route.isEmpty() || missing.contains(route) ? null : route;
    }
}
