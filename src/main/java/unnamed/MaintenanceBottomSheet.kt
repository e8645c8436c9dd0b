/*
 * Builds a bottom-sheet dialog that puts a caller-supplied content view under a title inside a
 * shared frame layout. The Builder collects the context, content view, title and height, and
 * build() passes itself to the constructor. The init block inflates the frame, sizes it, inserts
 * the content and title, and creates the one dialog. show, dismiss and isShowing only forward to
 * that dialog.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

/**
 * 返修维养 弹窗
 *
 * @param builder   弹窗参数
 */
class MaintenanceBottomSheet(builder: Builder) {

    private val dialog: BottomSheetDialog

    init {
        val context = builder.context
        // Inflating with a null parent drops the XML root's layout params, which is why explicit
        // params are set just below.
        val view = LayoutInflater.from(context).inflate(R.layout.maintenance_bottom_sheet, null)
        val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The default height is derived from screen width, not height: a 1080 px wide screen gives
        // (1080 * 0.75).toInt() = 810 px.
        lp.height = builder.height //高度
        view.layoutParams = lp

        //添加内容View
        val flContent: FrameLayout = view.findViewById(R.id.fl_content)
        // ViewGroup.addView throws if rootView already has a parent, so one content view cannot be
        // shared by two sheets at once.
        flContent.addView(builder.rootView)

        //设置标题
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
        tvTitle.text = builder.title

        dialog = BottomSheetDialog(context).apply {
            setContentView(view)
        }
    }

    fun show() {
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }

    fun isShowing(): Boolean {
        return dialog.isShowing
    }

    /**
     * @param context   此View的Context
     * @param rootView  弹窗内容View
     * @param title     弹窗标题
     * @param height    弹窗View的高度，默认取 ScreenUtils.screenWidth 的75%
     */
    class Builder(
        val context: Context,
        val rootView: View,
        val title: String = "",
        val height: Int = (ScreenUtils.screenWidth(context) * 0.75).toInt()
    ) {

        fun build(): MaintenanceBottomSheet {
            return MaintenanceBottomSheet(this)
        }
    }
}
