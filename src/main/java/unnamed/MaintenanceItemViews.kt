/*
 * Factory functions that each inflate the layout for one maintenance-order section (error,
 * key-value, refusal or finish), fill in its title and fields, and return the view for the caller
 * to attach. The error and finish sections follow the same pattern. Their remark is hidden when
 * empty, and their photos go in a three-column grid. Each grid has a private adapter and
 * click-listener pair built from the same URL list. A tap on a photo opens the
 * "serviceMessageImages" route with the full URL array and the tapped position, so the viewer can
 * start at that photo.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.homearmed.alarm.widget.KVLayout
import com.tuya.smart.homearmed.base.widget.ExpandableTextView
import com.tuya.security.base.adapter.BaseQuickAdapter

/**
 * 此类主用用于生成返修维养的各类 条目的View
 */
object MaintenanceItemViews {

    /**
     * 创建异常信息View
     *
     * @param context       上下文
     * @param rootView      parent view
     * @param title         标题
     * @param iconImg       设施图片Url
     * @param deviceName    设施名称
     * @param remark        自定义问题描述
     * @param imgList       照片图片Url列表
     */
    fun createErrorInfoView(
        context: Context,
        rootView: ViewGroup,
        title: String,
        iconImg: String,
        deviceName: String,
        remark: String,
        imgList: List<String>?
    ): View {
        // attachToRoot is false, so rootView only supplies layout-param resolution; the returned
        // view is not added to it, and the caller must add it.
        val view = LayoutInflater.from(context).inflate(R.layout.maintenance_item_order_error_info, rootView, false)
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
        val ivImage: SimpleDraweeView = view.findViewById(R.id.iv_image)
        val tvDevName: TextView = view.findViewById(R.id.tv_dev_name)
        val etvRemark: ExpandableTextView = view.findViewById(R.id.etv_remark)
        val rvImg: RecyclerView = view.findViewById(R.id.rv_dev_img)
        val llTop: LinearLayout = view.findViewById(R.id.ll_top)

        tvTitle.text = title
        // The device row is hidden only when both the name and the icon URL are empty; if just one
        // is present, the row stays visible and the other field receives its empty value.
        if (TextUtils.isEmpty(deviceName) && TextUtils.isEmpty(iconImg)) {
            llTop.visibility = View.GONE
        } else {
            ivImage.setImageURI(iconImg)
            tvDevName.text = deviceName
        }
        // TextUtils.isEmpty treats both an empty string and null as empty; any other text, even
        // whitespace, shows the remark.
        if (TextUtils.isEmpty(remark)) {
            etvRemark.visibility = View.GONE
        } else {
            etvRemark.setText(remark)
            etvRemark.visibility = View.VISIBLE
        }

        // Three columns per row, so for example 7 photos lay out as rows of 3, 3 and 1.
        rvImg.layoutManager = GridLayoutManager(context, 3)
        // The adapter's data is imgList, or a fresh empty list when it is null, so a null photo
        // list gives an empty grid rather than a crash.
        ErrorInfoImageAdapter(
            imgList,
            R.layout.maintenance_item_single_img,
            imgList ?: arrayListOf()
        ).apply {
            rvImg.adapter = this
            // The listener gets the same list the grid shows, so a tapped position indexes the
            // matching URL in the array sent to the viewer.
            setOnItemClickListener(ErrorInfoImageClickListener(context, imgList))
        }

        return view
    }

    /**
     * 创建键值对信息View
     *
     * @param context   上下文
     * @param rootView  parent view
     * @param title     标题
     * @param data      键值列表
     */
    fun createKvInfoView(
        context: Context,
        rootView: ViewGroup,
        title: String,
        data: ArrayList<Array<String>>
    ): View {
        val view = LayoutInflater.from(context).inflate(R.layout.maintenance_item_order_kv, rootView, false)
        val kvLayout: KVLayout = view.findViewById(R.id.kv_layout)
        // The 20 dp column gap is converted to pixels for the current screen density before it is
        // handed to the layout.
        kvLayout.setHorizontalSpacing(DensityUtils.dpToPx(context, 20f))
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
        // Each Array<String> entry in data is passed to the layout unchanged; no checking or
        // reordering happens here.
        kvLayout.setData(data)
        tvTitle.text = title
        return view
    }

    /**
     * 创建拒绝信息View
     *
     * @param context   上下文
     * @param rootView  parent view
     * @param title     标题
     * @param remark    拒绝原因
     */
    fun createRefusedInfoView(
        context: Context,
        rootView: ViewGroup,
        title: String,
        remark: String
    ): View {
        // The refusal section has only a title and a remark, and the remark uses the same
        // empty-hides rule as the other sections.
        val view = LayoutInflater.from(context).inflate(R.layout.maintenance_item_order_refused_info, rootView, false)
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
        val etvRemark: ExpandableTextView = view.findViewById(R.id.etv_remark)

        tvTitle.text = title
        if (TextUtils.isEmpty(remark)) {
            etvRemark.visibility = View.GONE
        } else {
            etvRemark.setText(remark)
            etvRemark.visibility = View.VISIBLE
        }
        return view
    }

    /**
     * 创建完成时信息View
     *
     * @param context   上下文
     * @param rootView  parent view
     * @param title     标题
     * @param remark    完成描述
     * @param imgList   照片图片Url列表
     */
    fun createFinishInfoView(
        context: Context,
        rootView: ViewGroup,
        title: String,
        remark: String,
        imgList: List<String>?
    ): View {
        val view = LayoutInflater.from(context).inflate(R.layout.maintenance_item_order_finish_info, rootView, false)
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
        val etvRemark: ExpandableTextView = view.findViewById(R.id.etv_remark)
        val rvImg: RecyclerView = view.findViewById(R.id.rv_dev_img)
        tvTitle.text = title
        if (TextUtils.isEmpty(remark)) {
            etvRemark.visibility = View.GONE
        } else {
            etvRemark.setText(remark)
            etvRemark.visibility = View.VISIBLE
        }
        // Same three-column photo grid as the error section, with its own adapter and listener
        // pair.
        rvImg.layoutManager = GridLayoutManager(context, 3)
        FinishInfoImageAdapter(
            imgList,
            R.layout.maintenance_item_single_img,
            imgList ?: arrayListOf()
        ).apply {
            rvImg.adapter = this
            setOnItemClickListener(FinishInfoImageClickListener(context, imgList))
        }
        return view
    }

    /**
     * 异常图片点击事件
     */
    private class ErrorInfoImageClickListener(
        private val context: Context,
        private val imgUrlList: List<String>?
    ) : BaseQuickAdapter.OnItemClickListener {

        override fun onItemClick(
            adapter: BaseQuickAdapter<*, *>?,
            view: View?,
            position: Int
        ) {
            // If the URL list is null, the bundle carries a null "imageUrls" array but still
            // carries the tapped index.
            val imageUrls: Array<String>? = imgUrlList?.toTypedArray()
            // The receiving screen must read the same "imageUrls" and "imageIndex" keys; renaming
            // either here breaks the hand-off.
            UrlRouter.execute(UrlRouter.makeBuilder(context,
                "serviceMessageImages", bundleOf(
                    "imageUrls" to imageUrls,
                    "imageIndex" to position)))
        }
    }

    /**
     * 异常图片适配器
     */
    private class ErrorInfoImageAdapter(
        private val imgUrlList: List<String>?,
        layoutResId: Int,
        data: List<String>?
    ) : BaseQuickAdapter<String, AdapterViewHolder>(layoutResId, data) {

        /**
         * Binds one URL to the cell's iv_image; when helper is null, nothing is bound for that
         * cell.
         */
        override fun convert(helper: AdapterViewHolder?, item: String) {
            helper?.apply {
                (getView(R.id.iv_image) as SimpleDraweeView).setImageURI(item)
            }
        }
    }

    /**
     * 完成映像点击事件
     */
    private class FinishInfoImageClickListener(
        private val context: Context,
        private val imgUrlList: List<String>?
    ) : BaseQuickAdapter.OnItemClickListener {

        override fun onItemClick(
            adapter: BaseQuickAdapter<*, *>?,
            view: View?,
            position: Int
        ) {
            // Same conversion as the error listener: a null list yields a null array in the
            // bundle.
            val imageUrls: Array<String>? = imgUrlList?.toTypedArray()
            // Uses the same route and keys as the error listener, so both sections open the same
            // image viewer.
            UrlRouter.execute(UrlRouter.makeBuilder(context,
                "serviceMessageImages", bundleOf(
                    "imageUrls" to imageUrls,
                    "imageIndex" to position)))
        }
    }

    /**
     * 完成映像适配器
     */
    private class FinishInfoImageAdapter(
        private val imgUrlList: List<String>?,
        layoutResId: Int,
        data: List<String>?
    ) : BaseQuickAdapter<String, AdapterViewHolder>(layoutResId, data) {

        /**
         * Identical binding to the error adapter; both rely on maintenance_item_single_img
         * containing a SimpleDraweeView with id iv_image.
         */
        override fun convert(helper: AdapterViewHolder?, item: String) {
            helper?.apply {
                (getView(R.id.iv_image) as SimpleDraweeView).setImageURI(item)
            }
        }
    }
}
