/*
 * Marker interface that declares no members to implement.
 */
package com.tuya.smart.homearmed.alarm.protection.listeners

interface ITuyaWhiteListener
