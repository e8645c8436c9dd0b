/*
 * Binds a list of DeviceWrapperBean camera entries. Each row shows the wrapped device's name and a
 * cover image. A tap is forwarded to the OnItemClickListener with that device; the click lambda
 * reads the listener at tap time, so rows bound before a listener is set still reach it.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.backends.pipeline.Fresco
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.homearmed.data.bean.DeviceWrapperBean
import com.tuya.smart.homearmed.ui.adapter.OnItemClickListener

import java.util.ArrayList

/**
 * Description : 摄像头列表adapter
 *
 *
 */
class CameraDeviceAdapter2(data: ArrayList<DeviceWrapperBean>) :
    RecyclerView.Adapter<CameraViewHolder>() {
    /**
     * Set only through setOnItemClickListener; while null, taps are only reported to
     * ViewTrackerAgent.
     */
    var listener: OnItemClickListener? = null
        private set
    var devices: ArrayList<DeviceWrapperBean>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CameraViewHolder {
        return createHolder(parent, viewType)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        listener = onItemClickListener
    }

    fun createHolder(parent: ViewGroup, viewType: Int): CameraViewHolder {
        val convertView = LayoutInflater.from(parent.context).inflate(
            Res.Layout.armed_item_camera,
            parent, false
        )
        return CameraViewHolder(convertView)
    }

    override fun onBindViewHolder(holder: CameraViewHolder, position: Int) {
        bindHolder(holder, position)
    }

    fun bindHolder(holder: CameraViewHolder, position: Int) {
        // 封装的实体类,需要获取其中的 DeviceBean 信息
        val deviceBean = devices[position].deviceBean
        // 摄像头名称
        val devName = if (deviceBean?.name == null) "" else deviceBean.name
        // Falls back to an empty name when the device or its name is null.
        holder.cameraName.text = devName
        // The null check is on the device's iconUrl, but the image loaded is the wrapper's
        // coverUrl.
        if (deviceBean?.iconUrl == null) holder.deviceIcon.setImageResource(Res.Drawable.armed_dev_default_icon) else {
            // Evicting the cover from Fresco's disk cache first makes the load below fetch it
            // again instead of reusing a cached copy at the same URL.
            if (devices[position].coverUrl != null) {
                // 清理该url对应图片的磁盘缓存
                Fresco.getImagePipeline().evictFromDiskCache(devices[position].coverUrl)
            }
            holder.deviceIcon.setImageURI(devices[position].coverUrl)
        }
        holder.itemView.setOnClickListener { v: View? ->
            ViewTrackerAgent.onClick(v)
            // deviceBean is captured at bind time and may be null.
            listener?.onItemClick(deviceBean)
        }
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    init {
        devices = data
    }
}
