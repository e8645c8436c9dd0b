package com.tuya.smart.homearmed.alarm.message.ui

/**
 * A row of the service-message list: a day header or a message.
 */
interface ServiceMessageListItem
