/*
 * Shows one message-centre entry passed in the launching intent and lets the user follow its
 * action link or open the camera cloud view. onCreate reads the message, shows a loading dialog
 * and asks the view model to operate on it with code 1, then fills the views, wires clicks and
 * starts observing; the dialog is closed by whichever observer fires first. Clicks on either image
 * open the "camera_cloud" route, while the action link is handled by handleMessageAction. That
 * method branches on the link's host: scene links need a group lookup and a home check, panel
 * links need a device check, and anything else is opened directly.
 */
package com.tuya.smart.msgcenter.ui.activity

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.msgcenter.bean.GroupBean
import com.tuya.smart.msgcenter.viewModel.MsgCenterViewModel
import com.tuya.smart.optimus.security.base.api.bean.message.CenterMessageBean
import com.tuya.smart.panelcaller.api.AbsPanelCallerService
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import unnamed.BaseActivity
import unnamed.DateUtils
import unnamed.LoadingDialog
import unnamed.MessageBusiness
import unnamed.MessageFactory
import unnamed.MicroServiceManager
import unnamed.R
import unnamed.StatHelper
import unnamed.ToastUtil2
import unnamed.UrlRouter
import unnamed.getViewModel

class MsgCenterDetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * Created lazily on first access, which is the operateMessage call in parseIntent, not
     * observeViewModel.
     */
    private val viewModel: MsgCenterViewModel by lazy {
        getViewModel(this, MsgCenterViewModel::class.java)
    }

    /**
     * Assigned in parseIntent; bindViews, onClick and the action handler all read it, so any
     * access before parseIntent throws.
     */
    private lateinit var centerMessage: CenterMessageBean
    /**
     * Falls back to 0 both when the intent has no extras and when the key is absent, since getInt
     * returns 0 for a missing key.
     */
    private var messageType = 0
    private lateinit var familyService: AbsFamilyService
    /**
     * Used only by the editScene branch of handleMessageAction to fetch the scene's group.
     */
    private lateinit var messageBusiness: MessageBusiness

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.msgcenter_activity_msg_detail)

        // parseIntent must run first, because bindViews reads the lateinit message and the
        // observers below need the request to have been started.
        parseIntent()
        bindViews()
        bindListeners()
        observeViewModel()
    }

    private fun observeViewModel() {
        // Each text emitted by the view model is shown as a toast and closes the loading dialog
        // opened in parseIntent or handleMessageAction.
        viewModel.getTextLiveData().observe(this, Observer {
            ToastUtil2.showToast(this@MsgCenterDetailActivity, it)
            LoadingDialog.dismiss()
        })
        // The shared observer closes the dialog for any value, so true and false end the loading
        // state the same way.
        viewModel.operateSuccess.observe(this, BooleanObserver)
    }

    private fun parseIntent() {
        // The cast is to a non-null type, so a launch without a serializable MESSAGE_ENTITY extra
        // throws here instead of producing a null message.
        centerMessage = intent.extras?.getSerializable("MESSAGE_ENTITY") as CenterMessageBean
        messageType = intent.extras?.getInt("MESSAGE_TYPE") ?: 0
        familyService = MessageFactory.getService(AbsFamilyService::class.java)

        // The dialog is shown before the request; nothing in this method closes it, because the
        // observers registered in observeViewModel do that.
        LoadingDialog.show(this)
        viewModel.operateMessage(familyService.getCurrentHomeId(), centerMessage.msgId, 1)

        messageBusiness = MessageBusiness()
    }

    private fun bindViews() {
        // With attachType 1 the play icon is hidden and both images are disabled, so tapping them
        // never reaches onClick and the camera route stays closed.
        if (centerMessage.attachType == 1) {
            findViewById<AppCompatImageView>(R.id.msgcenter_detail_play_iv).setVisibility(View.INVISIBLE)
            findViewById<SimpleDraweeView>(R.id.msgcenter_detail_content_iv).setEnabled(false)
            findViewById<SimpleDraweeView>(R.id.msgcenter_detail_icon_iv).setEnabled(false)
        } else {
            findViewById<AppCompatImageView>(R.id.msgcenter_detail_play_iv).setVisibility(View.VISIBLE)
            findViewById<SimpleDraweeView>(R.id.msgcenter_detail_content_iv).setEnabled(true)
            findViewById<SimpleDraweeView>(R.id.msgcenter_detail_icon_iv).setEnabled(true)
        }

        // This is the default link text; the action-URL block below either hides the view or sets
        // the text again.
        findViewById<TextView>(R.id.msgcenter_detail_into_panel_tv).text = getString(R.string.hs_enter_device_board) + " >"
        // A non-empty custom name takes precedence over the plain device name for the title.
        if (centerMessage.deviceCustomName.isNullOrEmpty()) {
            findViewById<ActivityToolBar>(R.id.msgcenter_detail_tool_bar).setCenterTitle(centerMessage.deviceName)
        } else {
            findViewById<ActivityToolBar>(R.id.msgcenter_detail_tool_bar).setCenterTitle(centerMessage.deviceCustomName)
        }

        // Fallback used only when both names are empty: category 1, 2 or 3 picks a generic title,
        // and any other category keeps the empty device name set above.
        if (centerMessage.deviceCustomName.isNullOrEmpty()) {
            if (centerMessage.deviceName.isNullOrEmpty()) {
                when (centerMessage.msgCategory) {
                    1 -> if (centerMessage.deviceCustomName.isNullOrEmpty() && centerMessage.deviceCustomName.isNullOrEmpty()) {
                        findViewById<ActivityToolBar>(R.id.msgcenter_detail_tool_bar).setCenterTitle(getString(R.string.hs_video))
                    }
                    2 -> findViewById<ActivityToolBar>(R.id.msgcenter_detail_tool_bar).setCenterTitle(getString(R.string.hs_security))
                    3 -> findViewById<ActivityToolBar>(R.id.msgcenter_detail_tool_bar).setCenterTitle(getString(R.string.hs_currency))
                }
            }
        }
        findViewById<TextView>(R.id.msgcenter_detail_time_tv).text = DateUtils.formatDateTime(centerMessage.gmtCreate)
        findViewById<TextView>(R.id.msgcenter_detail_title_tv).text = centerMessage.msgTitle
        findViewById<TextView>(R.id.msgcenter_detail_content_tv).text = centerMessage.msgContent

        val params = findViewById<SimpleDraweeView>(R.id.msgcenter_detail_content_iv).getLayoutParams() as RelativeLayout.LayoutParams
        // Exactly one image is visible: the message icon when there is no attachment picture,
        // otherwise the attachment, which is also the only case where the camera route can be
        // tapped from the large image.
        if (centerMessage.attachPics.isNullOrEmpty()) {
            findViewById<SimpleDraweeView>(R.id.msgcenter_detail_icon_iv).visibility = View.VISIBLE
            findViewById<SimpleDraweeView>(R.id.msgcenter_detail_content_iv).visibility = View.GONE
            findViewById<SimpleDraweeView>(R.id.msgcenter_detail_icon_iv).setImageURI(centerMessage?.icon)
        } else {
            findViewById<SimpleDraweeView>(R.id.msgcenter_detail_icon_iv).visibility = View.GONE
            findViewById<SimpleDraweeView>(R.id.msgcenter_detail_content_iv).visibility = View.VISIBLE
            findViewById<SimpleDraweeView>(R.id.msgcenter_detail_content_iv).setImageURI(centerMessage.attachPics)
        }

        // The checks here are plain substring tests on the whole URL. A URL containing neither
        // "panel" nor "editScene" leaves the layout's visibility and the default text in place.
        if (centerMessage.actionURL.isNullOrEmpty()) {
            findViewById<TextView>(R.id.msgcenter_detail_into_panel_tv).visibility = View.INVISIBLE
        } else {
            val url = centerMessage.actionURL
            if (url.contains("panel")) {
                findViewById<TextView>(R.id.msgcenter_detail_into_panel_tv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.msgcenter_detail_into_panel_tv).text = getString(R.string.hs_enter_device_board) + " >"
            } else if (centerMessage.actionURL.contains("editScene")) {
                findViewById<TextView>(R.id.msgcenter_detail_into_panel_tv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.msgcenter_detail_into_panel_tv).text = getString(R.string.hs_enter_scene_configuration) + " >"
            }
        }

        // 只有摄像头类消息显示视频区域
        if (centerMessage.msgCategory != 1) {
            findViewById<RelativeLayout>(R.id.msgcenter_detail_camera_rl).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.msgcenter_detail_camera_rl).visibility = View.VISIBLE
        }
    }

    private fun bindListeners() {
        // All four views share this activity as their listener, and onClick tells them apart by
        // view id.
        val listener: View.OnClickListener = this
        // onClick matches this click against toolbar_left_iv, so it relies on the toolbar passing
        // its left image view as the clicked view.
        findViewById<ActivityToolBar>(R.id.msgcenter_detail_tool_bar).setLeftImageOnClickListener(listener)
        findViewById<TextView>(R.id.msgcenter_detail_into_panel_tv).setOnClickListener(listener)
        findViewById<SimpleDraweeView>(R.id.msgcenter_detail_content_iv).setOnClickListener(listener)
        findViewById<SimpleDraweeView>(R.id.msgcenter_detail_icon_iv).setOnClickListener(listener)

    }

    override fun onClick(v: View?) {
        // Every click is reported to the tracker before dispatch, including clicks on ids that
        // match no branch.
        ViewTrackerAgent.onClick(v);
        val id = v?.id
        if (id == R.id.msgcenter_detail_into_panel_tv) {
            handleMessageAction(this, centerMessage)
        } else if (id == R.id.toolbar_left_iv) {
            finish()
        } else if (id == R.id.msgcenter_detail_content_iv) {
            val bundle = Bundle()
            bundle.putString("extra_camera_uuid", centerMessage.msgSrcId)
            // gmtCreate is divided by 1000 to turn milliseconds into seconds, e.g. 1500000000123
            // becomes 1500000000, which still fits in an Int.
            bundle.putInt("timeRangeBean", (centerMessage.gmtCreate / 1000).toInt())
            UrlRouter.execute(UrlRouter.makeBuilder(this, "camera_cloud", bundle))

        } else if (id == R.id.msgcenter_detail_icon_iv) {
            // The icon click sends the same bundle as the content image, so both images lead to
            // the same camera cloud page.
            val bundle = Bundle()
            bundle.putString("extra_camera_uuid", centerMessage.msgSrcId)
            bundle.putInt("timeRangeBean", (centerMessage.gmtCreate / 1000).toInt())
            UrlRouter.execute(UrlRouter.makeBuilder(this, "camera_cloud", bundle))
        }
    }

    /**
     * Records a tracking event with the message id before checking the URL, so messages with an
     * empty action URL are still counted.
     */
    fun handleMessageAction(context: Activity, bean: CenterMessageBean) {
        val paramsMap = HashMap<String, String>()
        paramsMap["message_id"] = bean.msgId
        StatHelper.trackEvent("19u83Z9wofCEb6uY6U5t1", paramsMap)
        val url = bean.actionURL
        if (TextUtils.isEmpty(url)) return
        // The scheme is set before parsing because the panel branch compares the URL's scheme with
        // UrlRouter.getScheme().
        UrlRouter.setScheme("homesecurity")
        val uri = Uri.parse(url)
        val host = uri.host
        if (host == "editScene") {
            val sceneId = uri.getQueryParameter("sceneId")
            LoadingDialog.show(this)
            // The dialog shown just above is closed in both callbacks, so a failed lookup ends
            // with the server's error message as a toast.
            messageBusiness.getGroupInfo(sceneId, object : Business.ResultListener<GroupBean> {
                override fun onFailure(bizResponse: BusinessResponse?, bean: GroupBean?, apiName: String?) {
                    LoadingDialog.dismiss()
                    ToastUtil2.showToast(this@MsgCenterDetailActivity, bizResponse?.errorMsg)
                }

                override fun onSuccess(bizResponse: BusinessResponse?, bean: GroupBean, apiName: String?) {
                    LoadingDialog.dismiss()
                    val nowCurrentFamilyId = familyService.getCurrentHomeId()
                    // A group id that is null or differs from the current home id leads to a
                    // confirm dialog; only a matching id opens the scene straight away.
                    if (bean.id == null || nowCurrentFamilyId != bean.id) {
                        val messageTips = context.getString(R.string.ty_messageCenter_autoShowInHome_tips)
                        // The group name fills the placeholder in the localized tip text.
                        val enterNoticeTip = String.format(messageTips, bean.name)
                        FamilyDialogUtils.showConfirmAndCancelDialog(
                            context,
                            enterNoticeTip,
                            "",
                            context.getString(R.string.ty_messageCenter_change_home),
                            context.getString(R.string.ty_ez_status_failed_know),
                            object : BooleanConfirmAndCancelListener {
                                override fun onConfirm(data: Any?): Boolean {
                                    // The home is switched before the URL opens, so the scene
                                    // opens in the group's home.
                                    familyService.setCurrentHome(bean.id, bean.name)
                                    UrlRouter.open(context, url)
                                    return true
                                }

                                override fun onCancel(data: Any?): Boolean {
                                    return true
                                }
                            })
                    } else {
                        UrlRouter.open(context, url)
                    }
                }
            })
        } else {
            LoadingDialog.dismiss()
            val scheme = uri.scheme
            if (scheme == UrlRouter.getScheme() && "panel" == host) {
                val devId = uri.getQueryParameter("devId")
                var unbind = true
                val homeId = familyService.getCurrentHomeId()
                val deviceBeans = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId)
                // The flag starts as true and becomes false when any device in the current home
                // has the requested devId, so a device from another home counts as unbound.
                for (deviceBean in deviceBeans) {
                    if (devId == deviceBean.devId) {
                        unbind = false
                    }
                }
                if (unbind) {
                    ToastUtil2.showToast(this, getString(R.string.device_has_unbinded))
                    return
                }
                val panelService: AbsPanelCallerService? = MicroServiceManager.getInstance().findService(AbsPanelCallerService::class.java.getName()) as AbsPanelCallerService?
                if (panelService != null) {
                    panelService.goPanelWithCheckAndTip(context, devId)
                }
            } else {
                UrlRouter.open(context, url)
            }
        }
    }

    override fun getPageName(): String {
        return "javaClass"
    }

    /**
     * A single stateless object serves as the observer, since it only closes the dialog and needs
     * no reference to the activity.
     */
    private object BooleanObserver : Observer<Boolean> {
        override fun onChanged(booleanResult: Boolean?) {
            LoadingDialog.dismiss()
        }
    }
}
