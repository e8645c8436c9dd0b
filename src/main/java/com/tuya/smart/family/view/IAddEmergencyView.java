/*
 * Interface with no methods, so implementing it adds no obligations.
 */
package com.tuya.smart.family.view;

public interface IAddEmergencyView {


}
