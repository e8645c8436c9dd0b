/*
 * Shows a swipeable, full-screen set of images whose URLs come from the "imageUrls" intent extra,
 * opened at the page given by "imageIndex". The adapter inflates one image view per page, loads
 * its URL, attaches it, and returns that same view as the page key. isViewFromObject matches pages
 * by identity and destroyItem detaches them. A missing URL array gives zero pages, and a missing
 * index falls back to -1, which ViewPager clamps to the first page.
 */
package com.tuya.smart.homearmed.alarm.message.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.android.tracker.core.ViewTrackerAgent
import kotlinx.android.synthetic.main.service_mesasge_activity_message_image.*
import unnamed.BaseActivity
import unnamed.R
import unnamed.StatusBarUtils

class ServiceMessageImageActivity : BaseActivity() {

    companion object {}

    override fun getPageName(): String {
        return javaClass.name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.service_mesasge_activity_message_image)
        initViews()
    }

    private fun initViews() {
        StatusBarUtils.setStatusBar(this, Color.TRANSPARENT, false, false)
        tool_bar.setLeftImageRes(R.drawable.protection_ic_back_white)
        tool_bar.setLeftImageOnClickListener {
            ViewTrackerAgent.onClick(it)
            finish()
        }
        tool_bar.setRightText("")
        // The adapter must be set before currentItem, because the index is checked against the
        // adapter's page count.
        pager.adapter = ImagePagerAdapter(getImageUrls(intent))
        pager.currentItem = getImageIndex(intent)
    }

    private fun getImageUrls(intent: Intent): Array<String>? {
        return intent.getStringArrayExtra("imageUrls")
    }

    private fun getImageIndex(intent: Intent): Int {
        return intent.getIntExtra("imageIndex", -1)
    }

    private class ImagePagerAdapter(private val imageUrls: Array<String>?) : PagerAdapter() {
        override fun getCount(): Int = imageUrls?.size ?: 0

        override fun instantiateItem(collection: ViewGroup, position: Int): Any {
            val image = LayoutInflater.from(collection.context).inflate(
                R.layout.service_message_view_image,
                collection,
                false
            ) as SimpleDraweeView
            // The safe call is needed only because the array is nullable; with a null array
            // getCount is 0, so no page is created.
            image.setImageURI(imageUrls?.get(position))
            collection.addView(image)
            return image
        }

        override fun isViewFromObject(view: View, any: Any): Boolean = view === any

        override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
            collection.removeView(view as View)
        }

    }
}
