/*
 * Backs a batch screen where the user picks devices and groups, then either removes them or adds
 * them to favorites. Taps go through toggleSelection, which flips the item's tag and then calls
 * selectItem or deselectItem, keeping the ordered selectedItems list in step. At most nine items
 * can be selected. Both data models post their results to mHandler, and handleMessage routes them
 * by their what codes: either to the full device list or, for batch type 1, to a list of
 * collectable devices not yet favorited.
 */
package unnamed

import android.content.Context
import android.os.Message
import android.text.TextUtils
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.homepage.device.management.manager.MultiDeviceAndGroupRemoveManager
import com.tuya.smart.homepage.device.management.view.IDeviceBatchControlActivity
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager
import com.tuya.smart.homepage.view.bean.HomeItemUIBean
import com.tuya.smart.optimus.security.base.api.bean.armed.FavoriteDeviceBean
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import java.util.LinkedList

class DeviceBatchControlPresenter(private val context: Context, private val activity: IDeviceBatchControlActivity) : BasePresenter() {
    /**
     * Sub-devices sit at the front of this list and all other devices and groups at the back, and
     * removeSelectedDevices hands it over in that order.
     */
    private val selectedItems: LinkedList<HomeItemUIBean> = LinkedList()
    private val removeManager = MultiDeviceAndGroupRemoveManager()
    private val dataLoader = DeviceManagementModel(context, mHandler)
    private val favoriteManager = FavoriteDeviceModel(context, mHandler)

    /**
     * Only the confirm button starts removeSelectedDevices; both handlers return true to the
     * dialog listener.
     */
    open fun showRemoveConfirm() {
        FamilyDialogUtils.showConfirmAndCancelDialog(context,
                context.getString(R.string.device_group_confirm_remove),
                context.getString(R.string.device_group_confirm_removeDetail),
                context.getString(R.string.ty_confirm),
                context.getString(R.string.ty_cancel),
                true,
                object: BooleanConfirmAndCancelListener {
                    override open fun onConfirm(content: Any?): Boolean {
                        removeSelectedDevices()
                        return true
                    }

                    override open fun onCancel(content: Any?): Boolean {
                        return true
                    }

                })
    }

    open fun deselectItem(selectedItem: HomeItemUIBean) {
        if (selectedItems.contains(selectedItem)) {
            selectedItems.remove(selectedItem)
        }
    }

    fun selectItem(clickedItem: HomeItemUIBean) {
        // clearSelection resets the tags only, so an item tapped again may still be selected.
        if (selectedItems.contains(clickedItem)) {
            return
        }
        // Devices need their SDK bean to tell sub-devices apart; if no bean exists for the
        // converted id, the item is not added.
        if (!clickedItem.isGroup) {
            val bean = TuyaHomeSdk.getDataInstance().getDeviceBean(IdConverter.toDeviceId(clickedItem.id)) ?: return

            // ZigBee, 433 and infrared sub-devices go to the head of the list and everything else
            // to the tail, so selecting a Wi-Fi device A and then a ZigBee device B gives the
            // order B, A.
            if (!(bean.isZigBeeSubDev || bean.is433SubDev || bean.isInfraredSubDev)) {
                selectedItems.add(clickedItem)
            } else {
                selectedItems.addFirst(clickedItem)
            }
        } else {
            selectedItems.add(clickedItem)
        }
    }

    open fun refresh() {
        dataLoader.reloadHome()
    }

    /**
     * Type 1 is the add value that toggleFavorite also uses; the result arrives as the update
     * message, which calls onDealFinished.
     */
    fun addFavorites(selectedList: MutableList<String>) {
        favoriteManager.updateFavoriteDevices(1, selectedList)
    }

    open fun removeSelectedDevices() {
        // With nothing selected, no loading dialog is shown and no request is made.
        if (selectedItems.size <= 0) {
            return
        }
        LoadingDialog.show(context)
        removeManager.removeDevices(selectedItems, object: MultiDeviceAndGroupRemoveManager.DeviceRemoveResult {
            override fun onSuccess(success: Int, failed: Int) {
                LoadingDialog.dismiss()
                activity.onDealFinished()
            }

            override fun onFail(deviceFailedRemove: ArrayList<HomeItemUIBean>) {
                LoadingDialog.dismiss()
                L.i("DeviceManagementPresenter", "removeDevices--onFail:" + deviceFailedRemove)
                // The selection is reset and the list redrawn before any failed titles are shown.
                activity.clearSelection()
                activity.refreshList()
                if (deviceFailedRemove.size <= 0) {
                    return
                }

                // Titles are joined with a full-width comma and the trailing one is dropped, so
                // failed items "Lamp" and "Plug" give "Lamp，Plug". Items without a title are
                // skipped, and if none has a title the message is empty.
                var builder = StringBuilder()
                for (item: HomeItemUIBean in deviceFailedRemove) {
                    if (item.title == null) {
                        continue
                    }
                    builder.append(item.title + "，")
                }
                var message = builder.toString()
                message = message.dropLast(1)
                FamilyDialogUtils.showConfirmDialog(context,
                        context.getString(R.string.device_blew_remove_fail),
                        message,
                        object: FamilyDialogUtils.ConfirmListener {
                            public override fun onConfirmClick() {
                            }

                        })
            }
        })
    }

    open fun toggleSelection(clickedItem: HomeItemUIBean): Boolean {
        // Once nine items are selected, a new item is refused with a toast and its tag is left
        // untouched. An item that is already selected can still be tapped, so it can be
        // deselected.
        if (selectedItems.size >= DELETE_MAX_NUMBER
                && !selectedItems.contains(clickedItem)) {
            ToastUtil2.showToast(
                    context,
                    context.getString(R.string.ty_device_sort_delete_max))
            return false
        }

        // A null tag means the item was never tapped, so the first tap selects it. Later taps flip
        // the stored Boolean, and the new value decides between selectItem and deselectItem.
        if (clickedItem.tag == null) {
            clickedItem.tag = true
        } else {
            clickedItem.tag = !((clickedItem.tag as Boolean))
        }
        if ((clickedItem.tag as Boolean)) {
            selectItem(clickedItem)
        } else {
            deselectItem(clickedItem)
        }
        return true
    }

    public override fun handleMessage(msg: Message): Boolean {
        val what: Int = msg.what
        // After a home reload, batch type 1 first fetches favorites so that the list can leave
        // them out; any other type shows every home item at once.
        if (what == dataLoader.getRefreshWhat()) {
            if (activity.getBatchType() == 1) {
                favoriteManager.loadFavoriteDevices()
            } else {
                var manager = FamilyHomeDataManager.getInstance()
                activity.showDevices(manager.uiBeanList)
            }
        } else if (what == favoriteManager.getLoadFavoriteWhat()) {
            val result: Result = msg.obj as Result
            val favorite: ArrayList<FavoriteDeviceBean> = result.obj as ArrayList<FavoriteDeviceBean>

            var manager = FamilyHomeDataManager.getInstance()
            // Each home item's favorite flag is set by comparing its device id with every
            // favorite, and the flag is written into the shared FamilyHomeDataManager beans.
            for (homeItem in manager.uiBeanList) {
                var isFavorite : Boolean = false
                for (bean in favorite) {
                      if (homeItem.getDeviceBean().devId == bean.getDeviceId()) {
                          isFavorite = true;
                      }
                }
                homeItem.setFavorite(isFavorite);
            }

            manager = FamilyHomeDataManager.getInstance()

            // Keeps only items that are not favorites, not groups and not of category "sp", which
            // is canCollect plus the not-favorite check.
            var list = manager.uiBeanList.filter {
                !it.isFavorite && !it.isGroup && !TextUtils.equals(it.category, "sp")
            }

            activity.showRefreshedDevices(list as MutableList<HomeItemUIBean>)
        } else if (what == favoriteManager.getUpdateFavoriteWhat()) {
            activity.onDealFinished()
        } else if (what == favoriteManager.getErrorWhat()) {
            val result = msg.obj as Result
            activity.onRequestFailed(result.errorCode, result.error)
        }
        // Every message, handled or not, is still passed on to the base presenter.
        return super.handleMessage(msg)
    }

    public override fun onDestroy() {
        super.onDestroy()
        dataLoader.onDestroy()
    }

    companion object {
        private const val DELETE_MAX_NUMBER: Int = 9
    }
}
