/*
 * Drives a cloud-storage playback screen for one device: a horizontal day list, a vertical list of
 * recorded time ranges, a video view, a draggable time bar, and buttons for play, mute, snapshot,
 * record, delete and download. Every user action goes to a CloudVideoPresenter built in onCreate,
 * and the presenter answers through the ICameraCloudView callbacks that update the views here.
 * Clicks bound through RXClickUtils all arrive in rxOnClick, which dispatches on view id. The
 * presenter must exist before bindViews runs, and the selection bounds written by the time bar are
 * later read by the delete and download actions.
 */
package com.tuya.smart.ipc.cloud.panel.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.camera.base.bean.CloudDayBean;
import com.tuya.smart.camera.base.bean.TimeRangeBean;
import com.tuya.smart.camera.base.callback.RecordCallback;
import com.tuya.smart.camera.middleware.widget.TuyaCameraView;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import com.tuya.smart.camera.uiview.loading.LoadingImageView;
import com.tuya.smart.camera.uiview.timerrulerview.CloudTimebarView;
import com.tuya.smart.camera.uiview.utils.DensityUtil;
import com.tuya.smart.camera.uiview.view.CameraCloudVideoController;
import com.tuya.smart.camera.uiview.view.CameraCloudVideoOpera;
import com.tuya.smart.camera.uiview.view.CameraFullScreenOperateLayout;
import com.tuya.smart.camera.uiview.view.CameraFullToolBar;
import com.tuya.smart.camera.uiview.view.ChronometerLayout;
import com.tuya.smart.camera.uiview.view.CloudProgressView;
import com.tuya.smart.camera.uiview.view.FlickerImageView;
import com.tuya.smart.camera.uiview.view.MobileNetworkTipLayout;
import com.tuya.smart.camera.uiview.view.PhotoLayout;
import com.tuya.smart.camera.uiview.view.ToastUtil;
import com.tuya.smart.camera.utils.RXClickUtils;
import com.tuya.smart.ipc.cloud.panel.adapter.CloudDayListAdapter;
import com.tuya.smart.ipc.cloud.panel.adapter.TimeRangeListAdapter;
import com.tuya.smart.ipc.cloud.panel.view.ICameraCloudView;

import java.util.List;

import unnamed.BaseToolbarActivity;
import unnamed.CameraMoveParam;
import unnamed.CameraNavigator;
import unnamed.CameraPageConfig;
import unnamed.CloudVideoPresenter;
import unnamed.R;
import unnamed.ScreenUtils;
import unnamed.MicroContext;

/**
 * 云存储回放界面.实现对云存储事件的查看以及控制
 */

public class HSCameraCloudActivity extends BaseToolbarActivity implements TuyaCameraView.CreateVideoViewCallback, RXClickUtils.IRxCallback, ICameraCloudView {

    /**
     * Holds the portrait-only operation row; showLandscapeLayout hides it and showPortraitLayout
     * shows it again.
     */
    private RelativeLayout operaLayout;

    private CloudTimebarView timeBar;
    private ImageView muteButton;
    private ImageView fullScreenButton;


    private RecyclerView recordList;
    private RecyclerView dayList;

    private TextView noTimeRangeView;
    private MobileNetworkTipLayout networkTipLayout;

    private LoadingImageView loadingView;
    private TuyaCameraView cameraView;
    private RelativeLayout videoLayout;
    private Button storageButton;
    private TextView emptyText;

    private TextView titleView;
    private CloudVideoPresenter presenter;
    /**
     * Makes release idempotent: onPause (when finishing) and onDestroy both call release, but
     * presenter.onDestroy runs at most once.
     */
    private boolean destroyed = false;

    private CloudProgressView progressView;
    /**
     * Seek target read from the "timeRangeBean" intent extra; showTimeRangeList compares it
     * against each range's start time to pick the entry to scroll to.
     */
    private int targetTime;

    private CameraCloudVideoController videoController;
    private CameraCloudVideoOpera videoOpera;
    private LinearLayout emptyContainer;
    private PhotoLayout photoLayout;
    private ChronometerLayout recordChronometer;

    private CameraFullToolBar fullToolBar;
    private CameraFullScreenOperateLayout fullScreenOperate;
    private ImageView fullPlayButton;
    private FlickerImageView flickerImage;
    private TextView overWarningView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout is inflated with it.
        setTheme(R.style.newCameraTheme);
        setContentView(R.layout.camera_activity_newui_hs_camera_cloud);
        // initPresenter has to come first: bindViews calls presenter.getVideoViewParam() straight
        // away, and the toolbar's back listener calls the presenter when tapped.
        initPresenter();
        initToolbar();
        bindViews();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        titleView = (TextView) findViewById(R.id.tb_title_view);
        titleView.setText(getPageName());
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The presenter reacts to the back tap first; onBackPressed then either leaves
                // time-selection mode or closes the screen.
                presenter.onBackClick();
                onBackPressed();
            }
        });
    }

    private void initPresenter() {
        presenter = new CloudVideoPresenter(this, mDevId, this);
        // A missing extra gives -1, and an explicit 0 is mapped to -1 as well, so both mean the
        // same thing to the presenter and to showTimeRangeList. For example, no extra gives -1,
        // extra 0 gives -1, and extra 5000 stays 5000.
        targetTime = getIntent().getIntExtra("timeRangeBean", -1);
        if (targetTime == 0){
            targetTime = -1;
        }
        presenter.setTargetTime(targetTime);
    }

    private void bindViews() {
        // 获取控件句柄


        overWarningView = (TextView) findViewById(R.id.camera_cloud_over_warning);
        // Tapping the over-warning banner reaches rxOnClick, which calls
        // presenter.gotoCloudService().
        RXClickUtils.bindClick(overWarningView, this);

        noTimeRangeView = (TextView) findViewById(R.id.tv_camera_cloud_no_time_range);
        //操作相关
        operaLayout = (RelativeLayout) findViewById(R.id.camera_cloud_opera_rl);
        muteButton = (ImageView) findViewById(R.id.iv_camera_cloud_mute);
        RXClickUtils.bindClick(muteButton, this);
        fullScreenButton = (ImageView) this.findViewById(R.id.iv_cloud_full_screen);
        // The button starts hidden; setEditMode still changes its enabled state and alpha.
        fullScreenButton.setVisibility(View.GONE);

        //dayList
        dayList = (RecyclerView) findViewById(R.id.rv_day_list);
        initDayList();
        recordList = (RecyclerView) findViewById(R.id.rv_cloud_record_list);
        initRecordList();
        // timeBarContainer is declared further down. Its layout params are swapped between
        // portrait and landscape.
        timeBarContainer = (FrameLayout) findViewById(R.id.camera_cloud_time_fl);
        timeBar = (CloudTimebarView) findViewById(R.id.camera_cloud_time_bar);
        initTimeBar();
        flickerImage = (FlickerImageView) findViewById(R.id.camera_iv_photo);
        photoLayout = (PhotoLayout) findViewById(R.id.camera_photo_layout);
        networkTipLayout = (MobileNetworkTipLayout) findViewById(R.id.camera_network_layout);
        loadingView = (LoadingImageView) findViewById(R.id.camera_cloud_loading_img);
        videoLayout = (RelativeLayout) findViewById(R.id.cloud_video_layout);

        recordChronometer = (ChronometerLayout) findViewById(R.id.camera_record_ly);
        cameraView = (TuyaCameraView) findViewById(R.id.camera_cloud_video_view);
        // The callback is registered before createVideoView so that onCreated, which hands the
        // view to the presenter and binds the device, can reach this activity.
        cameraView.setCameraViewCallback(this);
        cameraView.createVideoView(presenter.getVideoViewParam());

        videoController = (CameraCloudVideoController) findViewById(R.id.camera_cloud_controller);
        videoOpera = (CameraCloudVideoOpera) findViewById(R.id.camera_cloud_opera);
        initVideoControllers();

        fullToolBar = (CameraFullToolBar) findViewById(R.id.camera_full_screen_tool_bar);
        initFullToolBar();

        fullScreenOperate = (CameraFullScreenOperateLayout) findViewById(R.id.camera_full_screen_ol);
        initFullScreenOperate();

        fullPlayButton = (ImageView) findViewById(R.id.iv_camera_full_play);
        RXClickUtils.bindClick(fullPlayButton, this);

        initEmptyView();

        // Starts in portrait sizing; onOrientationChanged switches it later.
        setVideoLayoutSize(true);
    }

    private void initFullToolBar() {
        RXClickUtils.bindClick(fullToolBar.getChildView(R.id.camera_toolbar_back), this);
        // Full-screen mute does not use this toolbar button; initFullScreenOperate repurposes the
        // talk button for it.
        fullToolBar.getChildView(R.id.camera_full_mute).setVisibility(View.GONE);
        fullToolBar.getChildView(R.id.camera_full_clarity).setVisibility(View.GONE);
    }

    private void initFullScreenOperate() {
        RXClickUtils.bindClick(fullScreenOperate.getChildView(R.id.camera_full_snapshot_btn), this);
        RXClickUtils.bindClick(fullScreenOperate.getChildView(R.id.camera_full_record_btn), this);
        // The talk button is restyled as a mute toggle. rxOnClick sends its clicks to
        // presenter.toggleMute(), and updateMuteState keeps its icon in step with muteButton.
        ImageView talkButton = (ImageView) fullScreenOperate.getChildView(R.id.camera_full_talk_btn);
        talkButton.setBackgroundResource(R.drawable.camera_operate_bg);
        talkButton.setImageResource(R.drawable.camera_mute);
        RXClickUtils.bindClick(talkButton, this);
    }

    private void initTimeBar() {
        timeBar.initData();
        // barMoveListener handles playback seeking. The selected-time listener below only records
        // the bounds of the highlighted area.
        timeBar.setOnBarMoveListener(barMoveListener);
        timeBar.setOnSelectedTimeListener(new CloudTimebarView.OnSelectedTimeListener() {
            @Override
            public void onDragging(long l, long l1) {
                // Both values are stored as delivered. rxOnClick passes them to deleteRange or
                // downloadRange, and setEditMode(false) resets them to 0.
                selectStartTime = l;
                selectEndTime = l1;
            }
        });
    }

    /**
     * 初始化day list
     */
    private void initDayList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //设置RecyclerView 布局
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dayList.setLayoutManager(linearLayoutManager);
        dayList.setContentDescription("tuya_ipc_cloud_date");
        //设置Adapter
        dayAdapter = new CloudDayListAdapter(this, dayClickListener);
        dayList.setAdapter(dayAdapter);
    }

    /**
     * 初始化record list
     */
    private void initRecordList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //设置RecyclerView 布局
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recordList.setLayoutManager(linearLayoutManager);
        //设置Adapter
        recordAdapter = new TimeRangeListAdapter(this, mDevId, timeRangeClickListener);
        recordList.setAdapter(recordAdapter);
    }

    private void initEmptyView() {
        emptyContainer = (LinearLayout) findViewById(R.id.empty_content_ll);
        emptyText = (TextView) findViewById(R.id.empty_content);
        storageButton = (Button) findViewById(R.id.storage_opera_btn);
        RXClickUtils.bindClick(storageButton, this);
    }


    private void initVideoControllers() {
        RXClickUtils.bindClick(videoController.getChildView(R.id.iv_cloud_play), this);
        RXClickUtils.bindClick(videoController.getChildView(R.id.iv_cloud_snapshot), this);
        RXClickUtils.bindClick(videoController.getChildView(R.id.iv_cloud_record), this);
        videoController.getChildView(R.id.iv_cloud_snapshot).setContentDescription(
                "tuya_ipc_cloud_snap");
        videoController.getChildView(R.id.iv_cloud_record).setContentDescription(
                "tuya_ipc_cloud_record");
        videoController.getChildView(R.id.iv_cloud_play).setContentDescription(
                "tuya_ipc_cloud_play");
        RXClickUtils.bindClick(videoController.getChildView(R.id.iv_cloud_delete), this);
        RXClickUtils.bindClick(videoController.getChildView(R.id.iv_cloud_download), this);
        // The net result is that both icons are hidden, yet their clicks stay bound and still map
        // to delete and download in rxOnClick.
        videoController.showDeleteAndDownload();
        videoController.getChildView(R.id.iv_cloud_delete).setVisibility(View.GONE);
        videoController.getChildView(R.id.iv_cloud_download).setVisibility(View.GONE);
        // These three actions are shown through videoOpera during edit mode: delete today's
        // records, download the selection, and delete the selection.
        RXClickUtils.bindClick(videoOpera.getChildView(R.id.ll_cloud_delete_today), this);
        RXClickUtils.bindClick(videoOpera.getChildView(R.id.ll_cloud_download), this);
        RXClickUtils.bindClick(videoOpera.getChildView(R.id.ll_cloud_delete_select), this);
    }

    /**
     * In portrait the video takes the full screen width with a 16:9 height computed in integers,
     * for example width 1080 gives 1080 * 9 / 16 = 607. The same params instance is given to
     * flickerImage and loadingView so they overlay the video exactly. In landscape all three fill
     * the parent. The early return covers calls made before bindViews has found the view.
     */
    private void setVideoLayoutSize(boolean vertical) {
        if (videoLayout == null) {
            return;
        }
        if (vertical) {
            int width = ScreenUtils.screenWidth(this);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width * 9 / 16;
            videoLayout.setLayoutParams(layoutParams);

            flickerImage.setLayoutParams(layoutParams);
            loadingView.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = 0;
            videoLayout.setLayoutParams(layoutParams);
            loadingView.setLayoutParams(layoutParams);
            flickerImage.setLayoutParams(layoutParams);
        }
        videoLayout.requestLayout();
    }

    @Override
    public void updateLoadingState(int state, int msg) {
        // State 3 shows an error with a retry label on black. Any other state goes to setState,
        // with black only for state 4 (the state onPlayEnd passes) and transparent otherwise.
        if (state == 3) {
            loadingView.setErrorState(getString(msg), getString(R.string.ipc_panel_monitor_retry));
            loadingView.setBackgroundColor(getResources().getColor(R.color.black));
            // The retry text is bound each time the error appears; rxOnClick handles tv_error by
            // calling presenter.playTimePiece(null).
            RXClickUtils.bindClick(loadingView.getChildView(R.id.tv_error), this);
        } else {
            loadingView.setState(state, getString(msg));
            loadingView.setBackgroundColor(state == 4 ? getResources().getColor(R.color.black) :  getResources().getColor(R.color.transparent));
        }
    }

    @Override
    public void showCloudStatus(int status) {
        // Chooses what the empty panel shows. 0 and 10002 show it with text only. 10001 and 10005
        // add storageButton with different labels, and its click goes to
        // presenter.gotoCloudService(). 10003 hides it. 10004 hides it, shows the over-warning
        // banner and notifies the presenter. 10006 hides it and shows a network toast. Any other
        // value, including the 1 passed by showTimeRangeList, only hides the panel.
        switch (status) {
            case 0:
            case 10002: {
                emptyContainer.setVisibility(View.VISIBLE);
                emptyText.setText(R.string.ipc_cloudstorage_noDataTips);
                storageButton.setVisibility(View.GONE);
            }
            break;
            case 10001: {
                emptyContainer.setVisibility(View.VISIBLE);
                emptyText.setText(R.string.ipc_cloudstorage_status_off);
                storageButton.setText(R.string.ipc_cloud_subscribe_now);
                storageButton.setVisibility(View.VISIBLE);
            }
            break;
            case 10003: {
                emptyContainer.setVisibility(View.GONE);
            }
            break;
            case 10004: {
                emptyContainer.setVisibility(View.GONE);
                // Only hideOverWarning hides the banner again; no other status value here does.
                overWarningView.setVisibility(View.VISIBLE);
                presenter.onCloudOverWarning();
            }
            break;
            case 10005: {
                emptyContainer.setVisibility(View.VISIBLE);
                emptyText.setText(R.string.ipc_live_page_cstorage_expired);
                storageButton.setText(R.string.ipc_cstorage_button_renew);
                storageButton.setVisibility(View.VISIBLE);
            }
            break;
            case 10006: {
                emptyContainer.setVisibility(View.GONE);
                ToastUtil.showToast(this, R.string.network_error);
            }
            break;
            default: {
                emptyContainer.setVisibility(View.GONE);
            }
            break;
        }
    }

    @Override
    public void updateDayList() {
        // The adapter's data is replaced with the presenter's current list and fully redrawn.
        dayAdapter.setData(presenter.getDayList());
        dayAdapter.notifyDataSetChanged();
    }

    /**
     * True while an animateView animation is running. While it is set, animateView neither starts
     * a new animation nor changes that view's visibility.
     */
    private boolean animating = false;
    private CloudDayListAdapter dayAdapter;
    private TimeRangeListAdapter recordAdapter;
    /**
     * Passed to setAutoRotation on each video view click and then inverted, so the first click
     * passes true, the second false, and so on.
     */
    private boolean autoRotation = true;
    private FrameLayout timeBarContainer;
    private long selectStartTime;
    private long selectEndTime;

    private CloudDayListAdapter.OnItemClickListener dayClickListener = new CloudDayListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(final CloudDayBean dayBean) {
            // Taps are ignored while the time bar shows a selection area, which is the
            // delete/download edit mode.
            if (timeBar != null && timeBar.isSelectTimeArea()) {
                return;
            }
            // The day only changes if checkRecording confirms; on cancel nothing happens and the
            // current day stays.
            presenter.checkRecording(new RecordCallback() {
                @Override
                public void onConfirm() {
                    presenter.selectDay(dayBean);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    };

    private TimeRangeListAdapter.OnItemClickListener timeRangeClickListener = new TimeRangeListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(final TimeRangeBean timeRangeBean, final int position) {
            if (timeBar != null && timeBar.isSelectTimeArea()) {
                return;
            }
            presenter.checkRecording(new RecordCallback() {
                @Override
                public void onConfirm() {
                    // After playback starts, the presenter's list is changed in place so that only
                    // the tapped index is SELECT. For example, tapping position 2 of four gives
                    // UN_SELECT, UN_SELECT, SELECT, UN_SELECT. The list is then resubmitted with
                    // the presenter's time zone.
                    presenter.playTimeRange(timeRangeBean);
                    List<TimeRangeBean> data = presenter.getTimeRangeList();
                    for (int i = 0; i < data.size(); i++) {
                        if (i == position) {
                            data.get(i).setStatus(TimeRangeBean.STATUS.SELECT);
                        } else {
                            data.get(i).setStatus(TimeRangeBean.STATUS.UN_SELECT);
                        }
                    }
                    recordAdapter.setData(data, presenter.getTimeZone());
                    recordAdapter.notifyDataSetChanged();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    };

    private CloudTimebarView.OnBarMoveListener barMoveListener = new CloudTimebarView.OnBarMoveListener() {
        @Override
        public void onBarMove(long l, long l1, long l2) {
            // Controls are disabled while dragging. When recording, the record-state set is
            // disabled and the record button stays usable. Otherwise every play-state control is
            // disabled, which also stops the chronometer refresh.
            if (presenter.isRecording()) {
                enableControlsByRecordState(false);
            } else {
                enableControlsByPlayState(false);
            }
        }

        @Override
        public void onBarActionDown() {

        }

        @Override
        public void onBarMoveFinish(final long startTime, final long endTime, final long l2) {

            // When the bar reports -1 for all three values, controls are re-enabled and querying
            // resumes without starting playback.
            if (-1 == startTime && -1 == endTime && -1 == l2) {
                enableControlsByPlayState(true);
                timeBar.setCanQueryData();
                return;
            }
            // The recording flag is read before checkRecording, so the re-enable branch matches
            // the state at the moment the drag ended.
            final boolean recording = presenter.isRecording();
            presenter.checkRecording(new RecordCallback() {
                @Override
                public void onConfirm() {
                    if (recording) {
                        enableControlsByRecordState(true);
                    } else {
                        enableControlsByPlayState(true);
                    }
                    TimePieceBean timePieceBean = new TimePieceBean();
                    // The long values from the bar are narrowed to int for the TimePieceBean. The
                    // third value becomes the play time.
                    timePieceBean.setStartTime((int) startTime);
                    timePieceBean.setPlayTime((int) l2);
                    timePieceBean.setEndTime((int) endTime);
                    presenter.playTimePiece(timePieceBean);
                    // setCanQueryData runs on both confirm and cancel, so the bar resumes querying
                    // whichever way the dialog ends.
                    timeBar.setCanQueryData();
                }

                @Override
                public void onCancel() {
                    timeBar.setCanQueryData();
                }
            });
        }
    };

    @Override
    public void scrollDayListTo(int postion) {
        if (dayList != null) {
            dayList.scrollToPosition(postion);
        }
    }

    @Override
    public void updateTimeBarDay(CloudDayBean dayBean) {
        if (timeBar != null) {
            // The day start is multiplied by 1000L, which keeps the arithmetic in long, to give
            // the millisecond value the bar takes.
            timeBar.setCurrentTimeConfig(dayBean.getCurrentStartDayTime() * 1000L);
        }
    }


    @Override
    public void showTimeRangeList(List<TimeRangeBean> timeRangeBeanList, String offsetTimeZone) {
        // For null or empty input the no-data text is shown and the adapter keeps its previous
        // data.
        if (timeRangeBeanList == null || timeRangeBeanList.size() == 0) {//没有数据
            showNoTimeRange();
        } else {
            noTimeRangeView.setVisibility(View.GONE);
            // The list is set to GONE here and is not made visible again anywhere in this method.
            recordList.setVisibility(View.GONE);
            int position = -1;
            int x = Integer.MAX_VALUE;
            int length = timeRangeBeanList.size();
            int temp = -1;
            // Picks the range whose start is closest to targetTime, with diff = targetTime - start
            // accepted only when -5 < diff < 300; the smallest signed diff wins. For example,
            // targetTime 1000 with starts 800, 990 and 1003 gives diffs 200, 10 and -3, so
            // position 2 is chosen.
            for (int i = 0; i < length; i++) {
                temp = targetTime - timeRangeBeanList.get(i).getStartTime();
                if (temp < 300 && temp > -5) {
                    if (x > temp) {
                        position = i;
                        x = temp;
                    }
                }
            }

            // With targetTime -1 and positive start times, every diff is below -5. For example,
            // start 5000 gives -5001, so nothing matches, showCloudStatus(1) hides the empty
            // panel, and the adapter is never given this list.
            if (position == -1) {
                showCloudStatus(1);
                return;
            }

            recordAdapter.setData(timeRangeBeanList, offsetTimeZone);
            recordAdapter.notifyDataSetChanged();

            if (position >= 0 && position < timeRangeBeanList.size()) {
                final int finalPosition = position;
                // The scroll is posted to run 200 ms after the data change is posted, not
                // immediately after notifyDataSetChanged.
                recordList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recordList.scrollToPosition(finalPosition);
                    }
                }, 200);

            }
        }
    }

    @Override
    public void showNoTimeRange() {
        noTimeRangeView.setVisibility(View.VISIBLE);
        noTimeRangeView.setText(R.string.ipc_motion_detected_no_data);
        recordList.setVisibility(View.GONE);
    }

    @Override
    public void disableQueryNewVideoData() {
        // Stops the time bar from requesting new video data; showPausedState does the same.
        timeBar.setQueryNewVideoData(false);
    }


    @Override
    public void onOrientationChanged(boolean portrait) {
        if (portrait) {
            showPortraitLayout();
        } else {
            showLandscapeLayout();
        }

        // Snapshot previews are hidden on every orientation change, in both directions.
        photoLayout.setVisibility(View.GONE);
        flickerImage.setVisibility(View.GONE);
    }

    private void showLandscapeLayout() {
        ((ViewGroup) this.findViewById(Window.ID_ANDROID_CONTENT)).getChildAt(0).setFitsSystemWindows(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.findViewById(R.id.action_bar_layout).setVisibility(View.GONE);

        setVideoLayoutSize(false);
        operaLayout.setVisibility(View.GONE);

        dayList.setVisibility(View.GONE);
        recordList.setVisibility(View.GONE);

        videoController.setVisibility(View.GONE);

        // In landscape the existing params are changed in place: the bar is pinned to the bottom,
        // the BELOW rule is removed by passing 0, and the height becomes 46 dp.
        RelativeLayout.LayoutParams timebarLayoutParams = (RelativeLayout.LayoutParams) timeBarContainer.getLayoutParams();
        timebarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        timebarLayoutParams.addRule(RelativeLayout.BELOW, 0);
        timebarLayoutParams.height = DensityUtil.dip2px(46);
        timeBarContainer.setLayoutParams(timebarLayoutParams);

        // The presenter is notified only after the landscape layout has been applied.
        presenter.onLandscapeLayout();
    }

    public void showPortraitLayout() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.findViewById(R.id.action_bar_layout).setVisibility(View.VISIBLE);

        setVideoLayoutSize(true);
        operaLayout.setVisibility(View.VISIBLE);

        // Portrait also keeps both lists hidden; showTimeRangeList and onDaySelected hide the
        // record list too.
        dayList.setVisibility(View.GONE);
        recordList.setVisibility(View.GONE);

        videoController.setVisibility(View.VISIBLE);

        //竖屏 隐藏全屏操作栏
        fullToolBar.setVisibility(View.GONE);
        fullScreenOperate.setVisibility(View.GONE);
        fullPlayButton.setVisibility(View.GONE);

        // Portrait builds fresh params, 70 dp tall, below the day list, with bottom alignment
        // cleared so the bar does not keep the landscape rule.
        RelativeLayout.LayoutParams timebarLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout
                .LayoutParams.MATCH_PARENT, DensityUtil.dip2px(70));
        timebarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        timebarLayoutParams.addRule(RelativeLayout.BELOW, R.id.rv_day_list);
        timeBarContainer.setLayoutParams(timebarLayoutParams);
    }

    @Override
    public boolean isFullScreenOperateVisible() {
        // Reports whether the full-screen operation bar is currently shown.
        return fullScreenOperate.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showFullScreenControls(boolean b) {
        // Slides the four full-screen overlays in or out. Each overlay's final visibility is
        // applied only when its animation ends, through animateView's listener.
        if (b) {
            animateView(fullToolBar, R.anim.camera_push_down_in, View.VISIBLE);
            animateView(fullPlayButton, R.anim.camera_push_left_in, View.VISIBLE);
            animateView(fullScreenOperate, R.anim.camera_newui_push_up_in, View.VISIBLE);
            animateView(timeBar, R.anim.camera_c_push_up_in, View.VISIBLE);
        } else {
            animateView(fullToolBar, R.anim.camera_push_up_out, View.GONE);
            animateView(fullPlayButton, R.anim.camera_push_left_out, View.GONE);
            animateView(fullScreenOperate, R.anim.camera_newui_push_down_out, View.GONE);
            animateView(timeBar, R.anim.camera_push_down_out, View.GONE);
        }
    }

    @Override
    public void hideSnapshotPreview() {
        flickerImage.setVisibility(View.GONE);
    }

    @Override
    public void playFlickerAnimationDown() {
        // The preview animates only in landscape, to x = 33% of width minus 75 and y = 33% of
        // height. For example, a 2340 x 1080 screen gives x = 697 and y = 356;
        // playFlickerAnimationUp uses -356.
        if (!presenter.isPortrait()) {
            presenter.onSnapshotPreviewShown();
            int screenWidth = ScreenUtils.screenWidth(this);
            int screenHeigth = ScreenUtils.screenHeight(this);
            flickerImage.setFlickerAnimation((int) (screenWidth * 0.33f - 75), (int) (screenHeigth * 0.33f));
        }
    }

    @Override
    public void playFlickerAnimationUp() {
        if (!presenter.isPortrait()) {
            presenter.onSnapshotPreviewShown();
            int screenWidth = ScreenUtils.screenWidth(this);
            int screenHeigth = ScreenUtils.screenHeight(this);
            flickerImage.setFlickerAnimation((int) (screenWidth * 0.33f - 75), -(int) (screenHeigth * 0.33f));
        }
    }

    @Override
    public void onDaySelected(CloudDayBean dayBean) {
        //更新时间轴
        updateTimeBarDay(dayBean);
        recordList.setVisibility(View.GONE);
    }

    /**
     * Loads the animation and applies the requested visibility in onAnimationEnd instead of
     * straight away, so the view stays visible while it animates out.
     */
    private void animateView(final View view, int anim, final int visibility) {
        Animation animation = AnimationUtils.loadAnimation(this, anim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 竖屏时时间轴始终可见
                if (view.getId() == R.id.camera_cloud_time_bar && presenter.isPortrait()) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(visibility);
                }
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // If another animation is running the call is dropped, and because the listener never
        // fires, the view keeps its current visibility.
        if (!(animating) && view != null) {
            view.startAnimation(animation);
        }
    }

    /*******************************************cloud 下載相關**************************************/
    @Override
    public void showProgressComplete(String title) {
        // The progress view is created lazily and shared with showDownloadProgress.
        // dismissProgress destroys it and clears the field, so the next call builds a new one.
        if (progressView == null) {
            progressView = new CloudProgressView(this);
        }
        progressView.isShowCancel(false);
        progressView.setProgressWithAnimation(100, title);
        progressView.showDialog();
    }

    @Override
    public void dismissProgress() {
        if (progressView != null) {
            progressView.onDestroy();
            progressView = null;
        }
    }

    @Override
    public void setEditMode(boolean isAllCheck) {
        // The one-argument form passes isCancel = true, so leaving edit mode this way resumes
        // playback.
        setEditMode(isAllCheck, true);
    }

    @Override
    public void setEditMode(boolean isAllCheck, boolean isCancel) {
        // Entering edit mode only pauses playback; rxOnClick shows videoOpera for the download
        // flow. Leaving clears the selection to 0, hides the selection area and resumes only when
        // isCancel is true. In both cases the full-screen button is disabled and dimmed to 0.5
        // while editing.
        if (isAllCheck) {
            presenter.pause();
        } else {
            videoOpera.setVisibility(View.GONE);
            selectStartTime = 0;
            selectEndTime = 0;
            timeBar.showSelectTimeArea(false);
            if (isCancel) {
                presenter.resume();
            }
        }
        fullScreenButton.setEnabled(!isAllCheck);
        fullScreenButton.setAlpha(isAllCheck ? 0.5f : 1.0f);
    }

    @Override
    public void showDownloadProgress() {
        if (progressView == null) {
            progressView = new CloudProgressView(this);
        }
        progressView.isShowCancel(true);
        // Cancel stops the download in the presenter and destroys the view, but does not clear the
        // field; dismissProgress is what sets it to null.
        progressView.setOnCancelListener(new CloudProgressView.OnCancelListener() {
            @Override
            public void onCancel() {
                presenter.cancelDownload();
                progressView.onDestroy();
            }
        });

        progressView.showDialog();
    }

    @Override
    public void updateDownloadProgress(int progress) {
        if (progressView != null) {
            String title;
            try {
                // Below 100 the percent template is formatted with the value, and at 100 or more
                // the completion text is used. If formatting throws, the title falls back to the
                // bare number, for example 42 gives "42%".
                title = progress < 100 ? String.format(getString(R.string.ipc_cloud_download_precent), progress) : getString(R.string.ipc_cloud_download_complete);
            } catch (Exception e) {
                title = progress + "%";
            }
            progressView.setProgressWithAnimation(progress, title);
        }
    }

    @Override
    public void onPlayEnd(int msg) {
        // The end-of-playback message uses loading state 4 on black, the play icon gets the pause
        // drawable, and the play-state controls are disabled.
        updateLoadingState(4, msg);
        ImageView imageView = (ImageView) videoController.getChildView(R.id.iv_cloud_play);
        imageView.setImageResource(R.drawable.camera_new_pause);
        enableControlsByPlayState(false);
    }

    @Override
    public void showPlayingState() {
        ImageView imageView = (ImageView) videoController.getChildView(R.id.iv_cloud_play);
        // The content descriptions "tuya_ipc_cloud_pause" and "tuya_ipc_cloud_play" switch between
        // this method and showPausedState.
        imageView.setContentDescription("tuya_ipc_cloud_pause");
        imageView.setImageResource(R.drawable.camera_new_pause);
        // While playing, mute, snapshot and record are enabled. showPausedState dims and disables
        // them.
        muteButton.setEnabled(true);
        muteButton.setAlpha(1.0f);
        videoController.getChildView(R.id.iv_cloud_snapshot).setEnabled(true);
        videoController.getChildView(R.id.iv_cloud_record).setEnabled(true);
        videoController.getChildView(R.id.iv_cloud_snapshot).setAlpha(1.0f);
        videoController.getChildView(R.id.iv_cloud_record).setAlpha(1.0f);

        fullPlayButton.setImageResource(R.drawable.camera_full_screen_new_pause);
        fullScreenOperate.allControllerEnableByPlayState(true);
    }

    /**
     * Records whether the mobile network tip has already been shown for this activity instance.
     */
    private boolean netValue = false;

    @Override
    public void showPausedState() {
        ImageView imageView = (ImageView) videoController.getChildView(R.id.iv_cloud_play);
        imageView.setContentDescription("tuya_ipc_cloud_play");
        imageView.setImageResource(R.drawable.camera_new_play);
        muteButton.setEnabled(false);
        muteButton.setAlpha(0.5f);
        videoController.getChildView(R.id.iv_cloud_snapshot).setEnabled(false);
        videoController.getChildView(R.id.iv_cloud_record).setEnabled(false);
        videoController.getChildView(R.id.iv_cloud_snapshot).setAlpha(0.5f);
        videoController.getChildView(R.id.iv_cloud_record).setAlpha(0.5f);
        timeBar.setQueryNewVideoData(false);
        fullPlayButton.setImageResource(R.drawable.camera_full_screen_new_play);

        fullScreenOperate.allControllerEnableByPlayState(false);

        // 移动网络下只提示一次
        if (!netValue && "gprs".equals(NetworkUtil.getNetConnType(MicroContext.getApplication()))) {
            networkTipLayout.show();
            netValue = true;
        }
    }


    @Override
    public void hideOverWarning() {
        overWarningView.setVisibility(View.GONE);
    }
    /*******************************************cloud 下載相關**************************************/

    @Override
    public void onResume() {
        super.onResume();
        // The created video view is given to the presenter again on each resume, before
        // presenter.onResume, as well as in onCreated.
        presenter.setVideoView(cameraView.getCreatedView());
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
        // Both branches call presenter.onPause first. When finishing, resources are released now;
        // otherwise playback is paused while the screen is in the background.
        if (isFinishing()) {
            release();
        } else {
            presenter.pause();
        }
    }


    @Override
    public void onDestroy() {
        // release runs before super.onDestroy and does nothing if onPause already ran it while
        // finishing.
        release();
        super.onDestroy();
    }


    private void release() {
        if (destroyed) {
            return;
        }
        if (presenter != null) {
            presenter.onDestroy();
        }

        destroyed = true;
    }


    @Override
    public void updateMuteState(int mute) {
        ImageView talkButton = (ImageView) fullScreenOperate.getChildView(R.id.camera_full_talk_btn);
        // 0 shows the unmuted icon on both the portrait mute button and the full-screen talk
        // button; any other value shows muted.
        if (mute == 0) {
            muteButton.setImageResource(R.drawable.camera_unmute);
            muteButton.setContentDescription("tuya_ipc_cloud_speaker_on");
            talkButton.setImageResource(R.drawable.camera_unmute);
        } else {
            muteButton.setImageResource(R.drawable.camera_mute);
            muteButton.setContentDescription("tuya_ipc_cloud_speaker_off");
            talkButton.setImageResource(R.drawable.camera_mute);
        }
    }

    @Override
    public void onRecordStart() {
        videoController.recordState(true);
        videoController.getChildView(R.id.iv_cloud_record).setContentDescription("tuya_ipc_cloud_record_on");
        // The chronometer is started with this activity and made visible; onRecordStop stops and
        // hides it.
        recordChronometer.startRecordRefresh(this);
        recordChronometer.setVisibility(View.VISIBLE);
        fullScreenOperate.recordState(true);
    }

    @Override
    public void onRecordStop() {
        videoController.getChildView(R.id.iv_cloud_record).setContentDescription("tuya_ipc_cloud_record_off");
        recordChronometer.stopRecordRefresh();
        recordChronometer.setVisibility(View.GONE);
        videoController.recordState(false);
        fullScreenOperate.recordState(false);
    }

    @Override
    public void showTipToast(int stringId, int resId) {
        // resId 0 picks the success icon, 1 the error icon, and any other value the alert icon;
        // the toast appears at the top, offset 102 dp.
        ToastUtil.showTipToast(this, stringId, resId == 0 ? R.drawable.camera_success_tip : (resId == 1 ? R.drawable.camera_error_tip : R.drawable.camera_alert_tip), 0, Gravity.TOP, 0, DensityUtil.dip2px(102));
    }

    @Override
    public void enableControlsByRecordState(boolean isEnable) {
        // The record-state set covers play, snapshot, delete, download, mute and full-screen play;
        // iv_cloud_record is never changed here.
        videoController.getChildView(R.id.iv_cloud_play).setEnabled(isEnable);
        videoController.getChildView(R.id.iv_cloud_snapshot).setEnabled(isEnable);
        videoController.getChildView(R.id.iv_cloud_delete).setEnabled(isEnable);
        videoController.getChildView(R.id.iv_cloud_download).setEnabled(isEnable);
        muteButton.setEnabled(isEnable);
        fullPlayButton.setEnabled(isEnable);
        if (isEnable) {
            fullPlayButton.setAlpha(1.0f);
            muteButton.setAlpha(1.0f);
            videoController.getChildView(R.id.iv_cloud_play).setAlpha(1.0f);
            videoController.getChildView(R.id.iv_cloud_snapshot).setAlpha(1.0f);
            videoController.getChildView(R.id.iv_cloud_delete).setAlpha(1.0f);
            videoController.getChildView(R.id.iv_cloud_download).setAlpha(1.0f);
        } else {
            fullPlayButton.setAlpha(0.5f);
            muteButton.setAlpha(0.5f);
            videoController.getChildView(R.id.iv_cloud_play).setAlpha(0.5f);
            videoController.getChildView(R.id.iv_cloud_snapshot).setAlpha(0.5f);
            videoController.getChildView(R.id.iv_cloud_delete).setAlpha(0.5f);
            videoController.getChildView(R.id.iv_cloud_download).setAlpha(0.5f);
        }
        fullScreenOperate.otherControllerEnableByRecordState(isEnable);
    }

    @Override
    public void enableControlsByPlayState(boolean isEnable) {
        muteButton.setEnabled(isEnable);
        if (isEnable) {
            muteButton.setAlpha(1.0f);
        } else {
            muteButton.setAlpha(0.5f);
        }
        // The whole controller is switched at once. Disabling also stops the chronometer refresh
        // but leaves its visibility unchanged.
        videoController.allViewenable(isEnable);
        fullScreenOperate.allControllerEnableByPlayState(isEnable);
        fullPlayButton.setEnabled(isEnable);
        fullPlayButton.setAlpha(isEnable ? 1.0f : 0.5f);
        if (!isEnable) {
            recordChronometer.stopRecordRefresh();
        }
    }

    @Override
    public void updateTimeBarClips(List<TimePieceBean> timePies, long playTime) {
        // The clip list is replaced before the cursor moves, so the new clips are already present
        // when the bar positions to playTime.
        timeBar.setRecordDataExistTimeClipsList(timePies);
        timeBar.setCurrentTimeInMillisecond(playTime);
    }

    @Override
    public void updateTimeBarTime(long playTime) {
        timeBar.setCurrentTimeInMillisecond(playTime);
    }

    @Override
    public void showSnapshot(String snap, String oldSnap) {
        // Portrait shows the new snapshot next to the previous one in photoLayout. Landscape shows
        // it in flickerImage, which the presenter hides after 3000 ms. flickerImage's id matches
        // the camera_iv_photo branch in rxOnClick, which opens the photo gallery.
        if (presenter.isPortrait()) {
            photoLayout.loadImage(snap, oldSnap);
            RXClickUtils.bindClick(photoLayout.getPhotoBtn(), this);
        } else {
            flickerImage.loadImage(snap);
            presenter.hideSnapshotDelayed(3000);
            RXClickUtils.bindClick(flickerImage, this);
        }
    }

    @Override
    public void onCreated(final Object o) {
        // The object from createVideoView goes to the presenter before the device is bound to
        // mDevId.
        presenter.setVideoView(o);
        cameraView.bindDevice(mDevId, 4);
        cameraView.setEapilViewMode(0);
    }

    @Override
    public void videoViewClick() {
        cameraView.setAutoRotation(autoRotation);
        autoRotation = !autoRotation;
        presenter.onVideoViewClick();
    }

    @Override
    public void rxOnClick(View view) {
        // Portrait and full-screen controls that do the same thing share a branch, so behaviour
        // stays the same in both orientations.
        if (R.id.iv_camera_cloud_mute == view.getId() || R.id.camera_full_talk_btn == view.getId()) {
            presenter.toggleMute();
        } else if (R.id.iv_cloud_full_screen == view.getId()) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (R.id.camera_toolbar_back == view.getId()) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (R.id.iv_cloud_snapshot == view.getId() || R.id.camera_full_snapshot_btn == view.getId()) {
            presenter.snapshot();
        } else if (R.id.iv_cloud_record == view.getId() || R.id.camera_full_record_btn == view.getId()) {
            presenter.toggleRecord();
        } else if (R.id.iv_cloud_play == view.getId() || R.id.iv_camera_full_play == view.getId()) {
            presenter.togglePlay();
        } else if (R.id.tv_error == view.getId()) {
            // null is cast so that the TimePieceBean overload of playTimePiece is called for the
            // retry.
            presenter.playTimePiece((TimePieceBean) null);
        } else if (R.id.camera_tv_goto_photos == view.getId() || R.id.camera_iv_photo == view.getId()) {
            CameraNavigator.openPhotos(this, mDevId, CameraPageConfig.getSnapshotDir());
        } else if (R.id.camera_cloud_over_warning == view.getId()) {
            presenter.gotoCloudService();
        } else if (R.id.storage_opera_btn == view.getId()) {
            presenter.gotoCloudService();
        } else if (R.id.iv_cloud_delete == view.getId()) {
            // The delete icon pauses playback through edit mode first and then asks the presenter
            // to delete today's records.
            setEditMode(true);
            presenter.deleteTodayRecords();
        } else if (R.id.iv_cloud_download == view.getId()) {
            timeBar.showSelectTimeArea(true);
            // Shows the selection area with range arguments 10 and 600, reveals the download panel
            // and enters edit mode; the dragged bounds are then stored through onDragging.
            timeBar.setSelectTimeAreaRange(10, 10 * 60);
            videoOpera.setVisibility(View.VISIBLE);
            videoOpera.showDownloadView();
            setEditMode(true);
        } else if (R.id.ll_cloud_delete_today == view.getId()) {
            presenter.deleteTodayRecords();
        } else if (R.id.ll_cloud_delete_select == view.getId()) {
            // The bounds are whatever onDragging last stored, or 0 if nothing has been dragged
            // since the last setEditMode(false).
            presenter.deleteRange(selectStartTime, selectEndTime);
        } else if (R.id.ll_cloud_download == view.getId()) {
            presenter.downloadRange(selectStartTime, selectEndTime);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        if (timeBar != null) {
            // The time bar is told about the new orientation before the presenter, which in turn
            // calls onOrientationChanged.
            timeBar.setChangeOrientation(true, newConfig.orientation);
        }
        presenter.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActionUP() {

    }

    @Override
    public void startCameraMove(CameraMoveParam param) {


    }

    @Override
    public String getPageName() {
        return getString(R.string.ipc_cloudstorage_title);
    }

    @Override
    public void onBackPressed() {
        // While a selection area is shown, back leaves edit mode, which resumes playback, and the
        // screen stays open.
        if (timeBar != null && timeBar.isSelectTimeArea()) {
            setEditMode(false);
            return;
        }
        super.onBackPressed();
    }
}
