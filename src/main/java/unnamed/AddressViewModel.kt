/*
 * Reverse-geocodes a map coordinate on a background executor and publishes two results: the raw
 * Address and a space-separated display string built from its parts. reverseGeocode is the only
 * entry point. Observers read the results through address and addressText, whose update calls run
 * on the executor thread. If the geocoder throws an IOException, it is logged and nothing is
 * published.
 */
package unnamed

import android.location.Address
import android.location.Geocoder
import android.text.TextUtils

import com.google.android.gms.maps.model.LatLng
import com.tuya.smart.android.common.task.TuyaExecutor
import com.tuya.smart.android.common.utils.L

import java.io.IOException

class AddressViewModel : BaseViewModel2() {
    /**
     * Holds the first geocoder match for the last successful lookup.
     */
    private val _address = UpdatableLiveData<Address>()
    private val _addressText = UpdatableLiveData<String>()
    val address get() = _address
    val addressText get() = _addressText

    fun reverseGeocode(geocoder: Geocoder, latLng: LatLng?) {
        // Geocoder.getFromLocation blocks on I/O, so the whole lookup and text building run on the
        // shared executor instead of the caller's thread.
        TuyaExecutor.getInstance().executorService.execute {
            try {
                // Only one result is requested. A null latLng is looked up as latitude 0.0,
                // longitude 0.0.
                val addressList =
                    geocoder.getFromLocation(latLng?.latitude ?: 0.0, latLng?.longitude ?: 0.0, 1)
                // If the geocoder returns null or an empty list, neither live data is updated.
                if (addressList != null && addressList.size > 0) {
                    val address = addressList[0]
                    val countryName = address.countryName
                    var adminArea = address.adminArea
                    var locality = address.locality
                    var subAdminArea = address.subAdminArea
                    var subLocality = address.subLocality
                    val thoroughfare = address.thoroughfare
                    val featureName = address.featureName
                    val subThoroughfare = address.subThoroughfare
                    // The raw address is published before the display text is built, so observers
                    // may see it first.
                    _address.update(address)
                    // Each non-empty part is appended with a trailing space, from broadest to
                    // finest. When a finer part is added, the text of some broader parts is
                    // stripped with Regex.replace, which removes every occurrence. For example,
                    // locality "L", subLocality "S", thoroughfare "T" and subThoroughfare "9" give
                    // "L ", then "S ", then "S T ", then "T 9 ".
                    var addressText = ""
                    // Empty parts are reset to "" so the later isEmpty checks skip the matching
                    // removal steps.
                    if (TextUtils.isEmpty(adminArea)) {
                        adminArea = ""
                    } else {
                        addressText += "$adminArea "
                    }
                    if (TextUtils.isEmpty(subAdminArea)) {
                        subAdminArea = ""
                    } else {
                        // subAdminArea is added only when its text is not already present. When it
                        // is added, adminArea is dropped: "A " followed by "B " becomes "B ".
                        if (!addressText.contains(subAdminArea)) {
                            addressText += "$subAdminArea "
                            if (!TextUtils.isEmpty(adminArea)) {
                                addressText = Regex("$adminArea ").replace(addressText, "")
                            }
                        }
                    }
                    if (TextUtils.isEmpty(locality)) {
                        locality = ""
                    } else {
                        // locality has no containment check, unlike subAdminArea and subLocality.
                        addressText += "$locality "
                    }
                    if (TextUtils.isEmpty(subLocality)) {
                        subLocality = ""
                    } else {
                        if (!addressText.contains(subLocality)) {
                            addressText += "$subLocality "
                            if (!TextUtils.isEmpty(locality)) {
                                addressText = Regex("$locality ").replace(addressText, "")
                            }
                        }
                    }
                    //街道
                    if (!TextUtils.isEmpty(thoroughfare)) {
                        // Adding thoroughfare strips adminArea and subAdminArea but leaves
                        // locality and subLocality in place.
                        addressText += "$thoroughfare "
                        if (!TextUtils.isEmpty(adminArea)) {
                            addressText =
                                Regex("$adminArea ").replace(addressText, "")
                        }
                        if (!TextUtils.isEmpty(subAdminArea)) {
                            addressText =
                                Regex("$subAdminArea ").replace(addressText, "")
                        }
                    }
                    if (!TextUtils.isEmpty(subThoroughfare)) {
                        // subThoroughfare is skipped when already contained in the text. When it
                        // is added, locality and subLocality are stripped, so the street is left
                        // with its number.
                        if (!addressText.contains(subThoroughfare)) {
                            addressText += "$subThoroughfare "
                            if (!TextUtils.isEmpty(locality)) {
                                addressText =
                                    Regex("$locality ").replace(addressText, "")
                            }
                            if (!TextUtils.isEmpty(subLocality)) {
                                addressText =
                                    Regex("$subLocality ").replace(addressText, "")
                            }
                        }
                    }
                    //具体街道门牌号
                    if (!TextUtils.isEmpty(featureName)) {
                        // featureName is skipped when its text is already present, for example
                        // when it equals subThoroughfare "9". When added, it strips adminArea and
                        // subAdminArea again.
                        if (!addressText.contains(featureName)) {
                            addressText += "$featureName "
                            if (!TextUtils.isEmpty(adminArea)) {
                                addressText =
                                    Regex("$adminArea ").replace(addressText, "")
                            }
                            if (!TextUtils.isEmpty(subAdminArea)) {
                                addressText =
                                    Regex("$subAdminArea ").replace(addressText, "")
                            }
                        }
                    }
                    // The published text keeps its trailing space and is "" when every part is
                    // empty.
                    _addressText.update(addressText)
                }
            } catch (e: IOException) {
                L.e("thl", e.toString())
            }
        }
    }
}
