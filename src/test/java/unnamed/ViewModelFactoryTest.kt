/*
 * Gets view models through getViewModel with a FragmentActivity built per test instance, and
 * checks what their LiveData holds after a load from StubCloud. setUp clears the stub cloud and
 * the home cache, and idle then delivers posted results.
 */
package unnamed

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.tuya.smart.android.network.StubCloud
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.homearmed.alarm.protection.bean.UpgradeFamilyBean
import com.tuya.smart.sdk.bean.DeviceBean
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewModelFactoryTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Before
    fun setUp() {
        StubCloud.reset()
        TuyaHomeSdk.getDataInstance().clear()
    }

    @Test
    fun lockListMarksEachLockFromTheDeviceCache() {
        val open = DeviceBean().apply { devId = "d1"; dps["5"] = "open" }
        val shut = DeviceBean().apply { devId = "d2"; dps["5"] = "closed" }
        val noDp = DeviceBean().apply { devId = "d3" }
        val off = DeviceBean().apply { devId = "d4"; setIsOnline(false) }
        TuyaHomeSdk.getDataInstance().putHome(HomeBean().apply { homeId = 7; deviceList = listOf(open, shut, noDp, off) })
        // The raw string opens with a quote so it can be spliced into each JSON object after
        // devId. It names dp 5 as the lock point and "open" as its open value, which matches d1's
        // dp and not d2's.
        val remote = """"lockStatusDp":"1","lockRemoteDp":{"lockPoint":"5","openValue":"open"}"""
        // d3's entry has no lock settings, d4 is cached but offline, and d5 is in the cloud list
        // but not in the cache.
        StubCloud.put("tuya.m.security.service.device.doorlock.list", "[" +
            listOf("d1", "d2", "d4", "d5").joinToString(",") { """{"devId":"$it",$remote}""" } + """,{"devId":"d3"}]""")
        val vm = getViewModel(activity, LockListViewModel::class.java)
        vm.loadLockList(7)
        shadowOf(Looper.getMainLooper()).idle()
        // Five statuses for four cached devices show that the list follows the cloud's entries,
        // including d5.
        assertEquals(listOf(1, 2, 3, 3, 0), vm.lockList.value!!.map { it.status })
    }

    @Test
    fun upgradeListGroupsHomesSuccessFailedDenied() {
        // Six homes with result codes 2, 1, 1, 1, 3 and 9 fold into five items. The first item has
        // three sub items, and the second is described as Upgrade failed.
        StubCloud.put("tuya.m.security.service.location.home.infos", """{"homeInfos":[
            {"homeName":"a","resultCode":2},{"homeName":"b","resultCode":1},{"homeName":"c","resultCode":1},
            {"homeName":"d","resultCode":1},{"homeName":"e","resultCode":3},{"homeName":"f","resultCode":9}]}""")
        val vm = getViewModel(activity, SecurityUpgradeViewModel::class.java)
        vm.loadUpgradeInfo()
        shadowOf(Looper.getMainLooper()).idle()
        val items = vm.getUpgradeItems().value!!.map { it as UpgradeFamilyBean }
        assertEquals(listOf(0, 0, 1, 0, 1), items.map { it.itemType })
        assertEquals(listOf(3, 5, 4), items[0].subItems.map { it.itemType })
        assertEquals("Upgrade failed", items[1].desc)
    }
}
