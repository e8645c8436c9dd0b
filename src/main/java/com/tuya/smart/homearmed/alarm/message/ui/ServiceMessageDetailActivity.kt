/*
 * Shows one service message as a scrollable detail page under a toolbar whose colours follow the
 * scroll position. onCreate inflates the layout, sets up the toolbar and scroll listener,
 * subscribes to the view model, and then passes the message from the intent to the view model.
 * Each value the view model emits for detail is rebuilt from scratch into item_container by
 * bindMessage. Image taps and navigation requests go through the view model and come back as
 * events that this activity performs.
 */
package com.tuya.smart.homearmed.alarm.message.ui

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.format.DateFormat
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.homearmed.alarm.constant.AlarmHandleTypes
import com.tuya.smart.homearmed.alarm.constant.Industries
import com.tuya.smart.homearmed.alarm.message.viewmodel.ServiceMessageDetailViewModel
import com.tuya.smart.homearmed.alarm.widget.KVLayout
import com.tuya.smart.optimus.security.base.api.bean.maintenance.ServiceMessageBean
import kotlinx.android.synthetic.main.service_message_activity_message_detail.*
import unnamed.BaseActivity
import unnamed.ColorEvaluator
import unnamed.GridSpacingItemDecoration
import unnamed.ImageListAdapter
import unnamed.R
import unnamed.ServiceMessageDetail
import unnamed.StatusBarUtils
import unnamed.WindowUtils
import unnamed.getViewModel
import unnamed.toIconResource
import unnamed.toNameResource

class ServiceMessageDetailActivity : BaseActivity() {

    companion object

    /**
     * Set in setupToolbar and kept so that updateHeader can retint the back arrow on every scroll
     * step; stays null until then.
     */
    private var navigationIcon: Drawable? = null
    /**
     * One evaluator is shared by the background, title and icon blends, so all three change
     * together for the same progress value.
     */
    private val barEvaluator = ColorEvaluator()

    private val viewModel: ServiceMessageDetailViewModel by lazy {
        getViewModel(this, ServiceMessageDetailViewModel::class.java)
    }

    override fun getPageName(): String {
        return javaClass.name
    }

    /**
     * setContentView must come first because the synthetic view properties used by setupToolbar
     * and bindMessage look up views in the content view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.service_message_activity_message_detail)
        setupToolbar()
        observeViewModel()
        viewModel.updateDetail(getMessageFromIntent())
    }

    private fun setupToolbar() {
        StatusBarUtils.setStatusBar(this, Color.TRANSPARENT, false, false)
        tool_bar.setCenterTitle(getString(R.string.hs_service_message_detail))
        tool_bar.setCenterTitleColor(Color.WHITE)
        val backIcon = ResourcesCompat.getDrawable(tool_bar.resources, R.drawable.protection_ic_back, null)
            ?: throw Resources.NotFoundException()
        // mutate() gives this drawable its own state, so the tint set on scroll does not change
        // other users of the same back-icon resource.
        navigationIcon = DrawableCompat.wrap(backIcon)
            .mutate()
            .also {
                tool_bar.findViewById<ImageView>(R.id.toolbar_left_iv).setImageDrawable(it)
            }
        tool_bar.setLeftImageOnClickListener {
            ViewTrackerAgent.onClick(it)
            finish()
        }
        tool_bar.setRightText("")

        tool_bar.setBackgroundResource(R.color.hs_message_detail_header)
        // Puts the header in its unscrolled state before any scroll event: the header colour
        // behind a white title and a white arrow.
        updateHeader(0f)

        // Progress is the scroll offset as a fraction of the title block's height, capped at 1.
        // For example, with a 200px title and scrollY 50 the progress is 0.25, and from scrollY
        // 200 onward it stays at 1.
        load_state_content.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            val progress = (scrollY.toFloat() / title_container.height).coerceAtMost(1f)
            updateHeader(progress)
        })
    }

    /**
     * Blends the bar background from the header colour to white, and the title and arrow from
     * white to black, all at the same progress.
     */
    private fun updateHeader(progress: Float) {
        tool_bar.setBackgroundColor(
            barEvaluator.evaluate(
                progress,
                ContextCompat.getColor(this, R.color.hs_message_detail_header),
                ContextCompat.getColor(this, R.color.white)
            )
        )
        tool_bar.setCenterTitleColor(
            barEvaluator.evaluate(
                progress,
                ContextCompat.getColor(this, R.color.white),
                ContextCompat.getColor(this, R.color.black),
            )
        )
        navigationIcon?.let {
            DrawableCompat.setTint(
                it,
                barEvaluator.evaluate(
                    progress,
                    ContextCompat.getColor(this, R.color.white),
                    ContextCompat.getColor(this, R.color.black),
                )
            )
            it.invalidateSelf()
        }
        // The status bar switches to dark icons only past 80% progress, once the bar behind it has
        // become mostly white.
        WindowUtils.setLightStatusBar(window, progress > 0.8f)
    }

    private fun observeViewModel() {
        viewModel.detail.observe(this) {
            bindMessage(it)
        }
        viewModel.navigationEvent.observe(this) {
            it.navigate(this)
        }
    }

    /**
     * Clears item_container first so that a repeated emission does not stack a second copy of the
     * views, and a null message leaves the page empty. Sections are appended in a fixed order:
     * title, properties, remark, dispatch footer, divider, images, feedback, and receiver footer.
     */
    private fun bindMessage(message: ServiceMessageDetail?) {
        item_container.removeAllViews()
        if (message == null) {
            return
        }
        val handleTypeValue = message.handleType
        // Without a handle type the header icon and text keep whatever the layout gives them.
        if (handleTypeValue != null) {
            message_header_icon.setImageResource(AlarmHandleTypes.instance.toIconResource(handleTypeValue))
            message_header.setText(AlarmHandleTypes.instance.toNameResource(handleTypeValue))
        }
        if (!message.homeName.isNullOrBlank()) {
            addTitle(message.homeName!!)
        }
        // Each Triple holds the label string resource, the value text, and whether the value is
        // multi-line and needs wider line spacing. Industry, floor and area are always added, even
        // when the value is empty; address and contacts are added only when present.
        mutableListOf<Triple<Int, String, Boolean>>().apply {
            add(
                Triple(
                    R.string.hs_message_industry,
                    getString(Industries.instance.toNameResource(message.industry)),
                    false
                )
            )
            // -99 and -1 mean no floor or area is set
            add(
                Triple(
                    R.string.hs_message_floor,
                    if (message.floor == -99) {
                        ""
                    } else {
                        // A floor of 3 is formatted through the floor-unit string instead of being
                        // shown as a bare number.
                        getString(R.string.hs_message_floor_unit, message.floor)
                    },
                    false
                )
            )
            add(
                Triple(
                    R.string.hs_message_area,
                    if (message.area == -1) {
                        ""
                    } else {
                        getString(R.string.hs_message_area_unit, message.area)
                    },
                    false
                )
            )
            if (!message.address.isNullOrBlank()) {
                add(Triple(R.string.hs_message_address, message.address!!, false))
            }
            if (!message.contacts.isNullOrEmpty()) {
                // Contacts go one per line, and the true flag gives them 1.5× line spacing in
                // addProperties.
                add(Triple(R.string.hs_message_contacts, message.contacts!!.joinToString("\n"), true))
            }
            if (isNotEmpty()) {
                addProperties(this)
            }
        }
        if (!message.remark.isNullOrBlank()) {
            addQuote(message.remark!!)
        }
        // A missing dispatcher is shown as "-", and the time is formatted with the pattern given
        // here.
        addFooter(
            getString(
                R.string.hs_message_dispatcher_info,
                message.dispatcher ?: "-",
                DateFormat.format("yyyy.MM.dd kk:mm:ss", message.dispatchTime)
            )
        )
        addDivider()
        if (!message.receiverImages.isNullOrEmpty()) {
            addImages(message.receiverImages!!)
        }
        if (!message.feedback.isNullOrBlank()) {
            addQuote(message.feedback!!)
        }
        addFooter(
            getString(
                R.string.hs_message_receiver_info,
                message.receiver ?: "-",
                DateFormat.format("yyyy.MM.dd kk:mm:ss", message.completeTime)
            )
        )
    }

    private fun addTitle(title: String) {
        val top = layoutInflater.inflate(
            R.layout.service_message_view_detail_title,
            item_container,
            false
        )
        item_container.addView(top)
        top.findViewById<TextView>(R.id.message_detail_title).apply {
            this.text = title
        }
    }

    private fun addProperties(
        properties: MutableList<Triple<Int, String, Boolean>>
    ) {
        // Inflating with the parent but attachToRoot false gives the view the parent's layout
        // params without adding it, so it can be added explicitly on the next line. The key and
        // value views below follow the same pattern against the KVLayout.
        val prop = layoutInflater.inflate(
            R.layout.service_message_view_detail_props,
            item_container,
            false
        ) as KVLayout
        item_container.addView(prop)
        for (property in properties) {
            val key = layoutInflater.inflate(
                R.layout.service_message_view_detail_prop_key,
                prop,
                false
            ) as TextView

            key.setText(property.first)

            val value = layoutInflater.inflate(
                R.layout.service_message_view_detail_prop_value,
                prop,
                false
            ) as TextView

            value.text = property.second
            // The spacing is set in both branches so that each value view gets an explicit
            // multiplier, either 1.5 or 1.
            if (property.third) {
                value.setLineSpacing(0f, 1.5f)
            } else {
                value.setLineSpacing(0f, 1f)
            }

            // The key and value are added as a pair so that KVLayout can place each label beside
            // its value.
            prop.addPair(key, value)
        }
    }

    private fun addImages(images: List<String>) {
        // Keeps at most the first 9 URLs, which fill three rows of the 3-column grid; for example,
        // 12 images show only the first 9.
        val images = images.subList(0, images.size.coerceAtMost(9))
        val image = layoutInflater.inflate(
            R.layout.service_message_view_detail_images,
            item_container,
            false
        )
        item_container.addView(image)
        image.findViewById<RecyclerView>(R.id.message_detail_images).apply {
            layoutManager = GridLayoutManager(this@ServiceMessageDetailActivity, 3)
            adapter = ImageListAdapter(images).apply {
                // Taps go to the view model with the image name and position rather than opening a
                // screen here.
                setOnItemClickListener { name, position ->
                    viewModel.openImageViewer(name, position)
                }
            }
            addItemDecoration(
                GridSpacingItemDecoration(
                    3,
                    this@ServiceMessageDetailActivity.resources.getDimensionPixelOffset(R.dimen.dp_10)
                )
            )
        }
    }

    private fun addQuote(quote: String) {
        val text = layoutInflater.inflate(
            R.layout.service_message_view_detail_quote,
            item_container,
            false
        )
        item_container.addView(text)
        text.findViewById<TextView>(R.id.message_detail_quote).apply {
            this.text = quote
        }
    }

    private fun addFooter(footer: String) {
        val text = layoutInflater.inflate(
            R.layout.service_message_view_detail_footer,
            item_container,
            false
        )
        item_container.addView(text)
        text.findViewById<TextView>(R.id.message_detail_footer).apply {
            this.text = footer
        }
    }

    private fun addDivider() {
        // Unlike the other helpers, this passes the root with the default attach, so the inflater
        // itself adds the divider to item_container.
        layoutInflater.inflate(
            R.layout.service_message_view_detail_divider,
            item_container
        )
    }

    /**
     * Returns null when the "messageDetail" extra is missing or is not a ServiceMessageBean, and
     * the view model then receives null.
     */
    private fun getMessageFromIntent(): ServiceMessageBean? {
        return intent?.getSerializableExtra("messageDetail") as? ServiceMessageBean
    }
}
