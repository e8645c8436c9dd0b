/*
 * Maps alarm handle-type strings to their display name and icon resources as extensions on
 * AlarmHandleTypes.Holder, and both functions match the same four strings.
 */
package unnamed

import com.tuya.smart.homearmed.alarm.constant.AlarmHandleTypes

/**
 * Matching is exact and case-sensitive, so any unlisted or differently cased string yields the
 * generic other resource.
 */
fun AlarmHandleTypes.Holder.toNameResource(handleType: String) = when (handleType) {
    "fire" -> R.string.hs_alarm_handle_type_fire
    "lapse" -> R.string.hs_alarm_handle_type_lapse
    "burglar" -> R.string.hs_alarm_handle_type_burglary
    "robbery" -> R.string.hs_alarm_handle_type_robbery
    else -> R.string.hs_alarm_handle_type_other
}

fun AlarmHandleTypes.Holder.toIconResource(handleType: String) = when (handleType) {
    "fire" -> R.drawable.alarm_handle_type_fire
    "lapse" -> R.drawable.alarm_handle_type_lapse
    "burglar" -> R.drawable.alarm_handle_type_burglary
    "robbery" -> R.drawable.alarm_handle_type_robbery
    else -> R.drawable.alarm_handle_type_other
}
