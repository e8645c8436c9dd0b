/*
 * Maps a numeric industry code to its localized trade-name string resource as an extension on
 * Industries.Holder.
 */
package unnamed

import com.tuya.smart.homearmed.alarm.constant.Industries

/**
 * Codes 1 through 15 each have their own string, and every other value, such as 0, 16 or a
 * negative number, gets the other-industries string.
 */
fun Industries.Holder.toNameResource(industry: Int) = when (industry) {
    1 -> R.string.hs_location_trade_cigarette
    2 -> R.string.hs_location_trade_clothing
    3 -> R.string.hs_location_trade_medicine
    4 -> R.string.hs_location_trade_food
    5 -> R.string.hs_location_trade_infant
    6 -> R.string.hs_location_trade_hairdressing
    7 -> R.string.hs_location_trade_spinning
    8 -> R.string.hs_location_trade_automobile
    9 -> R.string.hs_location_trade_hardware
    10 -> R.string.hs_location_trade_warehouse
    11 -> R.string.hs_location_trade_appliancehutch
    12 -> R.string.hs_location_trade_agriculture
    13 -> R.string.hs_location_trade_stationary
    14 -> R.string.hs_location_trade_process
    15 -> R.string.hs_location_trade_officeindustry
    else -> R.string.hs_location_trade_otherindustries
}
