/*
 * Lists the calls a cloud-playback presenter makes on its screen. These cover loading and cloud
 * state, the day list, time ranges, the time bar, play, pause, record and mute state, snapshots,
 * orientation, full-screen controls, edit mode and download progress. isFullScreenOperateVisible
 * is the only member that returns a value; the others are all void.
 */
package com.tuya.smart.ipc.cloud.panel.view;

import com.tuya.smart.camera.base.bean.CloudDayBean;
import com.tuya.smart.camera.base.bean.TimeRangeBean;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;

import java.util.List;

/**
 * The cloud-storage playback screen as its presenter drives it.
 */
public interface ICameraCloudView {

    void updateLoadingState(int state, int msg);

    void showCloudStatus(int status);

    void hideOverWarning();

    void updateDayList();

    void scrollDayListTo(int postion);

    void onDaySelected(CloudDayBean dayBean);

    void updateTimeBarDay(CloudDayBean dayBean);

    /**
     * Takes the same pair of arguments as TimeRangeListAdapter.setData: the ranges and an offset
     * string.
     */
    void showTimeRangeList(List<TimeRangeBean> timeRangeBeanList, String offsetTimeZone);

    void showNoTimeRange();

    void updateTimeBarClips(List<TimePieceBean> timePies, long playTime);

    void updateTimeBarTime(long playTime);

    void disableQueryNewVideoData();

    void showPlayingState();

    void showPausedState();

    void onPlayEnd(int msg);

    void updateMuteState(int mute);

    void onRecordStart();

    void onRecordStop();

    void showTipToast(int stringId, int resId);

    void enableControlsByRecordState(boolean isEnable);

    void enableControlsByPlayState(boolean isEnable);

    void showSnapshot(String snap, String oldSnap);

    void hideSnapshotPreview();

    void playFlickerAnimationDown();

    void playFlickerAnimationUp();

    void onOrientationChanged(boolean portrait);

    boolean isFullScreenOperateVisible();

    void showFullScreenControls(boolean b);

    void setEditMode(boolean isAllCheck);

    /**
     * Overload of setEditMode with an added isCancel flag.
     */
    void setEditMode(boolean isAllCheck, boolean isCancel);

    void showDownloadProgress();

    void updateDownloadProgress(int progress);

    void showProgressComplete(String title);

    void dismissProgress();
}
