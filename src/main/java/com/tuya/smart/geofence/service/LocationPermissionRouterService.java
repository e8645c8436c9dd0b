/*
 * Service type that adds nothing to MicroService; all of its behavior comes from the base class.
 */
package com.tuya.smart.geofence.service;

import unnamed.MicroService;

public class LocationPermissionRouterService extends MicroService {

}
