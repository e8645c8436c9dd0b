/*
 * Drives a device management screen where the user selects items, reorders devices and groups, and
 * favorites single devices. Selection uses the same tag-toggle scheme as the batch presenter but
 * keeps only collectable devices. Each change is reported to the fragment as a title showing the
 * count and as an onSelectionChanged flag. Sort requests, home reloads and favorite updates go
 * through two models that post to mHandler. After a reload or a favorite change, handleMessage
 * fetches favorites again so that each item's flag follows the fetched list.
 */
package unnamed

import android.content.Context
import android.os.Message
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean
import com.tuya.smart.homepage.device.management.manager.MultiDeviceAndGroupRemoveManager
import com.tuya.smart.homepage.device.management.view.IDeviceManagementFragment
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager
import com.tuya.smart.homepage.view.bean.HomeItemUIBean
import com.tuya.smart.optimus.security.base.api.bean.armed.FavoriteDeviceBean
import java.util.LinkedList

class DeviceManagementPresenter(private val context: Context, private val fragment: IDeviceManagementFragment) : BasePresenter() {

    override fun onDestroy() {
        super.onDestroy()
        dataLoader.onDestroy()
    }

    private val selectedItems: LinkedList<HomeItemUIBean> = LinkedList()
    private val removeManager = MultiDeviceAndGroupRemoveManager()
    private val dataLoader: DeviceManagementModel = DeviceManagementModel(context, mHandler)
    private val favoriteManager = FavoriteDeviceModel(context, mHandler)

    fun refresh() {
        dataLoader.reloadHome()
    }

    /**
     * The title is refreshed even when the item was not selected.
     */
    fun deselectItem(selectedItem: HomeItemUIBean) {

        if (selectedItems.contains(selectedItem)) {
            selectedItems.remove(selectedItem)
        }
        updateTitle()
    }

    /**
     * With three items selected, the title is the selected-text string formatted with 3; with
     * none, it falls back to the plain screen title.
     */
    private fun updateTitle() {
        if (selectedItems.size > 0) {
            val infoText = context.resources.getString(R.string.homepage_device_selected_text, selectedItems.size)
            fragment.setTitleText(infoText)
        } else {
            val title = context.resources.getString(R.string.homepage_device_management_title)
            fragment.setTitleText(title)
        }
    }


    fun selectItem(clickedItem: HomeItemUIBean) {

        // Groups and "sp" items fail canCollect and are never stored, yet the selection flag and
        // title are still refreshed. A missing device bean returns early and skips both.
        if (clickedItem.canCollect() && !selectedItems.contains(clickedItem)) {
            val bean = TuyaHomeSdk.getDataInstance().getDeviceBean(IdConverter.toDeviceId(clickedItem.id)) ?: return

            // Sub-devices are placed at the front of the list and others at the back.
            if (!(bean.isZigBeeSubDev || bean.is433SubDev || bean.isInfraredSubDev)) {
                selectedItems.add(clickedItem)
            } else {
                selectedItems.addFirst(clickedItem)
            }
        }
        fragment.onSelectionChanged(selectedItems.size > 0)
        updateTitle()
    }

    /**
     * Clears the toggle state on every shared home item so that the next tap selects it again;
     * selectedItems itself is left unchanged.
     */
    fun resetTags() {
        val `data` = FamilyHomeDataManager.getInstance()
        for (item: HomeItemUIBean in `data`.uiBeanList) {
            item.setTag(null)
        }
    }

    fun toggleSelection(clickedItem: HomeItemUIBean): Boolean {
        val selectedCount = selectedItems.size
        // Once nine items are selected, only items already selected can still be toggled; a new
        // item gets a toast and the method returns false.
        if (selectedCount >= DELETE_MAX_NUMBER && !selectedItems.contains(clickedItem)) {
            ToastUtil2.showToast(context, context.getString(R.string.ty_device_sort_delete_max))
            return false
        }
        var tag = false
        if (clickedItem.tag == null) {
            tag = true
            clickedItem.tag = tag
        } else {
            // An xor with true negates the stored flag, so true becomes false and false becomes
            // true.
            tag = true xor clickedItem.tag as Boolean
            clickedItem.tag = tag
        }
        if (tag) {
            selectItem(clickedItem)
        } else {
            deselectItem(clickedItem)
        }
        fragment.onSelectionChanged(selectedItems.size > 0)
        return true
    }

    /**
     * An empty list finishes at once with no request. Otherwise each item becomes a biz id and
     * type pair, with group ids converted by toGroupId and device ids by toDeviceId, and the order
     * of deviceList is kept for sortDevices.
     */
    fun queryDeviceStatus(deviceList: ArrayList<HomeItemUIBean>) {
        if (deviceList.size <= 0) {
            fragment.onSortFinished()
            return
        }

        val sortDevices = ArrayList<DeviceAndGroupInHomeBean>()
        for (`item` in deviceList) {
            val bean = DeviceAndGroupInHomeBean()
            if (`item`.isGroup) {
                bean.bizId = IdConverter.toGroupId(`item`.id).toString()
                bean.bizType = BizType.GROUP.type
            } else {
                bean.bizId = IdConverter.toDeviceId(`item`.id)
                bean.bizType = BizType.DEVICE.type
            }
            sortDevices.add(bean)
        }
        dataLoader.sortDevices(sortDevices)
    }

    fun toggleFavorite(homeItemUIBean: HomeItemUIBean) {
        if (!homeItemUIBean.canCollect()) {
            return
        }

        LoadingDialog.show(context)
        // The type is 0 for an item already favorited and 1 otherwise, so each call flips this one
        // device's state.
        val type =
            if (homeItemUIBean.isFavorite) 0 else 1
        val selectedList: MutableList<String> = ArrayList()
        selectedList.add(homeItemUIBean.deviceBean.devId)
        favoriteManager.updateFavoriteDevices(type, selectedList)
    }

    override fun handleMessage(msg: Message): Boolean {
        val what: Int = msg.what
        if (what == dataLoader.getSortErrorWhat()) {
            val result : Result = msg.obj as Result
            fragment.onRequestFailed(result.errorCode, result.error)
        } else if (what == dataLoader.getSortSuccessWhat()) {
            fragment.onSortFinished()
        } else if (what == dataLoader.getRefreshWhat()) {
            val `data` : FamilyHomeDataManager = FamilyHomeDataManager.getInstance()
            fragment.showDevices(`data`.uiBeanList)
            favoriteManager.loadFavoriteDevices()
        } else if (what == favoriteManager.getLoadFavoriteWhat()) {
            val result: Result = msg.obj as Result
            val favorite: ArrayList<FavoriteDeviceBean> = result.obj as ArrayList<FavoriteDeviceBean>
            for (homeItem in fragment.getDevices()) {
                // Only the items the fragment currently holds get their flag set; it is true when
                // any favorite has the same device id.
                homeItem.setFavorite(favorite.any { it -> homeItem.deviceBean.devId == it.deviceId })
            }
            fragment.showRefreshedDevices(fragment.getDevices() as MutableList<HomeItemUIBean>)
        } else if (what == favoriteManager.getUpdateFavoriteWhat()) {
            // After an update, favorites are fetched again so the shown flags match the new state.
            fragment.onDealFinished()
            favoriteManager.loadFavoriteDevices()
        } else if (what == favoriteManager.getErrorWhat()) {
            val result = msg.obj as Result
            fragment.onRequestFailed(result.errorCode, result.error)
        }
        return super.handleMessage(msg)
    }

    companion object {
        private const val DELETE_MAX_NUMBER = 9
    }
}
