/*
 * Binds a multi-type list for choosing cameras to record from: type 0 is a room header, type 1 a
 * camera row and type 2 a bottom row with nothing bound. A camera row shows a cover image resolved
 * from two JSON maps in shared preferences, the camera name, a selection tick and a spinner whose
 * choice, video or image, is written straight back into the bean's cameraType. The adapter holds
 * no state beyond the beans it was given.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.adapter.BaseMultiItemQuickAdapter
import com.tuya.security.base.adapter.BaseViewHolder
import com.tuya.smart.android.base.utils.PreferencesUtil
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.homearmed.alarm.protection.bean.RecordingCameraBean

import java.io.File
import java.util.HashMap

class RecordingCameraAdapter(list: List<RecordingCameraBean?>?) :
    BaseMultiItemQuickAdapter<RecordingCameraBean?, BaseViewHolder?>(list) {

    init {
        // Each bean's item type must be one of these numbers; type 2 has no case in
        // bindCameraItem, so its layout shows as inflated.
        addItemType(0, R.layout.protection_item_device_list_top_tip)
        addItemType(1, R.layout.protection_item_recording_camera)
        addItemType(2, R.layout.protection_item_device_list_bottom)
    }

    override fun convert(helper: BaseViewHolder?, item: RecordingCameraBean?) {
        bindCameraItem(helper, item)
    }

    protected fun bindCameraItem(helper: BaseViewHolder?, data: RecordingCameraBean?) {
        // When helper is null the subject is null, no case matches and nothing is bound.
        when (helper?.getItemViewType()) {
            // A roomId of Long.MAX_VALUE gets the fixed ungrouped label; any other id shows that
            // room's name, or an empty string for an unknown room.
            0 -> if (data == null || data.roomId != Long.MAX_VALUE) {
                helper?.setText(
                    R.id.tv_name,
                    TuyaHomeSdk.getDataInstance()
                        .getRoomBean(data!!.roomId)?.getName() ?: ""
                )
            } else {
                helper?.setText(
                    R.id.tv_name,
                    mContext!!.resources.getString(R.string.home_security_ungrouped_device)
                )
            }

            1 -> if (data != null) {
                val cameraAvatar: SimpleDraweeView =
                    helper?.getView<SimpleDraweeView>(R.id.iv_pic_cut) as SimpleDraweeView
                // A null result means no cover is known for this device, so the placeholder
                // drawable is shown instead.
                val uri = getCoverUri(mContext!!, data.deviceId)

                if (uri == null) {
                    cameraAvatar.setActualImageResource(R.drawable.protection_camera_bg)
                } else {
                    cameraAvatar.setImageURI(uri, null)
                }


                helper?.setText(R.id.tv_camera_name, data.deviceName)

                val spinner: Spinner = helper?.getView(R.id.spinner_show_pop) as Spinner
                val arrayAdapter = ArrayAdapter<String>(
                    mContext!!,
                    R.layout.protection_spinner_style
                )
                arrayAdapter.add(mContext!!.getResources().getString(R.string.hs_event_record_video))
                arrayAdapter.add(mContext!!.getResources().getString(R.string.hs_event_record_image))
                spinner.setAdapter(arrayAdapter)

                // cameraType 2 selects video at position 0; any other value, such as 1 or 0, shows
                // image at position 1.
                spinner.setSelection(if (data.cameraType == 2) 0 else 1)
                // Without cloud support the spinner is disabled and its dropdown arrow hidden, so
                // the type cannot change.
                spinner.setEnabled(data.isSupprotCloud)
                // The listener is replaced on each bind and captures this row's bean, so a
                // recycled view writes into the bean it currently shows.
                spinner.setOnItemSelectedListener(
                    object : AdapterView.OnItemSelectedListener {

                        override fun onItemSelected(
                            parent: AdapterView<*>,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {
                            ViewTrackerAgent.onItemSelected(
                                parent,
                                view,
                                position,
                                id
                            )
                            // Maps back the other way: position 0 stores 2, position 1 stores 1.
                            data.cameraType = if (position == 0) 2 else 1
                        }

                        override fun onNothingSelected(parent: AdapterView<*>) {}
                    })
                helper?.setVisible(R.id.protection_icon_down, data.isSupprotCloud)
                if (data.isSelect) {
                    helper?.setImageResource(
                        R.id.protection_camera_checked,
                        R.drawable.protection_selected
                    )
                } else {
                    helper?.setImageResource(
                        R.id.protection_camera_checked,
                        R.drawable.protection_unselected
                    )
                }
            }
        }
    }

    private fun getCoverUri(context: Context, deviceId: String?): Uri? {
        // cacheCameraCovers is a JSON object mapping device id to the timestamp of a saved
        // snapshot; with no entry cacheTs stays 0.
        var cacheCovers = PreferencesUtil.getString("cacheCameraCovers")
        var cacheTs: Long = 0
        if (!TextUtils.isEmpty(cacheCovers)) {
            val cacheMap = JSON.parseObject(cacheCovers, HashMap::class.java)
            if (cacheMap[deviceId] != null) {
                cacheTs = cacheMap[deviceId] as Long
            }
        }
        // cameraCovers maps device id to an object with ts and cover; a missing device gives a
        // null coverItem and so ts 0.
        val covers = PreferencesUtil.getString("cameraCovers")
        var coverItem: JSONObject? = JSONObject()
        if (!TextUtils.isEmpty(covers)) {
            val map = JSON.parseObject(covers, HashMap::class.java)
            coverItem = map[deviceId] as JSONObject?
        }
        var ts: Long = 0
        if (coverItem?.getLong("ts") != null) {
            ts = coverItem.getLong("ts")
        }
        // Strictly newer wins: ts 200 against cacheTs 100 returns the cover URL, while equal
        // values, including both 0, fall to the local file.
        if (ts > cacheTs) {
            val cover = coverItem!!.getString("cover")
            return Uri.parse(cover)
        } else {
            // Device id and timestamp are joined with no separator, e.g. device d1 with cacheTs
            // 100 gives Camera/d1100.png under the files directory.
            val imagePath: String =
                context.getFilesDir().absolutePath + "/" + "Camera" + "/" + deviceId + cacheTs + ".png"
            if (File(imagePath).exists()) {
                return Uri.fromFile(File(imagePath))
            }
        }
        return null
    }
}
