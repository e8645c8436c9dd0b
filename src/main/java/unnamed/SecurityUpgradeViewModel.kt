/*
 * Fetches upgrade results for the user's homes and turns them into a flat list of header and note
 * entries for a multi-type list adapter. loadUpgradeInfo sends the request and, on success, hands
 * the bean to buildUpgradeItems, which posts the finished list to upgradeItems. On failure, only
 * the message text goes to errorMessage. Each type 0 header carries a localized status text and
 * holds the homes of one result code as sub-items, while type 1 items are standalone notes.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tuya.security.base.adapter.entity.MultiItemEntity
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homearmed.alarm.protection.bean.UpgradeFamilyBean
import com.tuya.smart.homearmed.alarm.protection.bean.UpgradeFamilySubBean
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.tysecurity.bean.SecurityUpgradeBean

class SecurityUpgradeViewModel : ViewModel() {

    private val errorMessage = MutableLiveData<String>()

    fun getErrorMessage(): MutableLiveData<String> = errorMessage

    private val upgradeItems = MutableLiveData<List<MultiItemEntity>>()

    fun getUpgradeItems(): MutableLiveData<List<MultiItemEntity>> = upgradeItems

    private val upgradeLoading = MutableLiveData<Boolean>()

    fun getUpgradeLoading(): MutableLiveData<Boolean> = upgradeLoading

    fun loadUpgradeInfo() {
        SecurityService.getInstance(0).getHomeLocationInfo(object : ITuyaResultCallback<SecurityUpgradeBean> {
            override fun onSuccess(result: SecurityUpgradeBean) {
                buildUpgradeItems(result)
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                errorMessage.setValue(errorMsg)
            }

        })
    }

    // Groups homes by upgrade result code; a sub-item's type marks it as the only one (2),
    // the first (3), the last (4) or a middle one (5) in its group.
    private fun buildUpgradeItems(bean: SecurityUpgradeBean) {
        // Built fresh on every call and posted even when empty, so observers receive an empty list
        // rather than keeping the previous one.
        val list = ArrayList<MultiItemEntity>()

        // A null or empty homeInfos skips all grouping, and homes whose resultCode is not 1, 2 or
        // 3 never appear.
        if (bean.homeInfos != null && !bean.homeInfos.isEmpty()) {

            // Inside apply, the receiver is the filtered list, so size and get refer to this group
            // only, in the order the homes arrived.
            bean.homeInfos.filter { it.resultCode == 1 }.apply {
                if (isNotEmpty()) {
                    val statusItem = UpgradeFamilyBean(0, TuyaSdk.getApplication().resources
                            .getString(ResourceIds.StringIds.hs_upgrade_success_desc))
                    // A lone home needs its own branch, because the general loop below would match
                    // index 0 first and tag it 3 instead of 2.
                    if (size == 1) {
                        get(0).apply {
                            statusItem.addSubItem(UpgradeFamilySubBean(2, this))
                        }
                    } else if (size == 2) {
                        get(0).apply {
                            statusItem.addSubItem(UpgradeFamilySubBean(3, this))
                        }

                        get(1).apply {
                            statusItem.addSubItem(UpgradeFamilySubBean(4, this))
                        }
                    } else {
                        // Index 0 is tested before size - 1, so three homes come out as types 3,
                        // 5, 4, and five homes as 3, 5, 5, 5, 4.
                        forEachIndexed { index, it ->
                            when (index) {
                                0 -> statusItem.addSubItem(UpgradeFamilySubBean(3, it))
                                size - 1 -> statusItem.addSubItem(UpgradeFamilySubBean(4, it))
                                else -> statusItem.addSubItem(UpgradeFamilySubBean(5, it))
                            }
                        }
                    }
                    // The success group is added first and gets no trailing note, unlike the
                    // failed and denied groups.
                    list.add(statusItem)
                }
            }

            // resultCode 3 is grouped second under the failed text, so failures always sit between
            // successes and denials.
            bean.homeInfos.filter { it.resultCode == 3 }.apply {
                if (isNotEmpty()) {
                    val statusItem = UpgradeFamilyBean(0, TuyaSdk.getApplication().resources
                            .getString(ResourceIds.StringIds.hs_upgrade_failed_desc))
                    if (size == 1) {
                        get(0).apply {
                            statusItem.addSubItem(UpgradeFamilySubBean(2, this))
                        }
                    } else if (size == 2) {
                        get(0).apply {
                            statusItem.addSubItem(UpgradeFamilySubBean(3, this))
                        }

                        get(1).apply {
                            statusItem.addSubItem(UpgradeFamilySubBean(4, this))
                        }
                    } else {
                        forEachIndexed { index, it ->
                            when (index) {
                                0 -> statusItem.addSubItem(UpgradeFamilySubBean(3, it))
                                size - 1 -> statusItem.addSubItem(UpgradeFamilySubBean(4, it))
                                else -> statusItem.addSubItem(UpgradeFamilySubBean(5, it))
                            }
                        }
                    }
                    list.add(statusItem)

                    // A type 1 note follows the failed group, and only when that group holds at
                    // least one home.
                    list.add(UpgradeFamilyBean(1, TuyaSdk.getApplication().resources
                            .getString(ResourceIds.StringIds.hs_upgrade_status_failed_desc)))
                }
            }

            // resultCode 2 forms the last group, under the denied text.
            bean.homeInfos.filter { it.resultCode == 2 }.apply {
                if (isNotEmpty()) {
                    val statusItem = UpgradeFamilyBean(0, TuyaSdk.getApplication().resources
                            .getString(ResourceIds.StringIds.hs_upgrade_denied_desc))

                    if (size == 1) {
                        get(0).apply {
                            statusItem.addSubItem(UpgradeFamilySubBean(2, this))
                        }
                    } else if (size == 2) {
                        get(0).apply {
                            statusItem.addSubItem(UpgradeFamilySubBean(3, this))
                        }

                        get(1).apply {
                            statusItem.addSubItem(UpgradeFamilySubBean(4, this))
                        }
                    } else {
                        forEachIndexed { index, it ->
                            when (index) {
                                0 -> statusItem.addSubItem(UpgradeFamilySubBean(3, it))
                                size - 1 -> statusItem.addSubItem(UpgradeFamilySubBean(4, it))
                                else -> statusItem.addSubItem(UpgradeFamilySubBean(5, it))
                            }
                        }
                    }
                    list.add(statusItem)

                    // Denied homes also get their own trailing note, placed right after their
                    // header.
                    list.add(UpgradeFamilyBean(1, TuyaSdk.getApplication().resources
                            .getString(ResourceIds.StringIds.hs_upgrade_status_perm_desc)))
                }
            }
        }
        // setValue runs inside the SDK callback, so this line must be reached on the main thread.
        upgradeItems.setValue(list)
    }
}
