/*
 * Drives the cloud playback screen between a CloudCamera for the device and the view interface.
 * onResume starts a chain in which each step runs in the previous step's callback: the cloud-state
 * query, then the day list, then the chosen day's ranges, then playback of one piece. The playing,
 * paused and recording flags hold the player state that the toggle, snapshot and record calls
 * read. current keeps the last piece asked to play, so a null request can replay it. Delayed view
 * tasks go through one main-thread handler, which onDestroy empties before it stops the camera.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.camera.base.bean.CloudDayBean;
import com.tuya.smart.camera.base.bean.TimeRangeBean;
import com.tuya.smart.camera.base.callback.RecordCallback;
import com.tuya.smart.camera.middleware.cloud.CloudCamera;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import com.tuya.smart.ipc.cloud.panel.view.ICameraCloudView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Cloud-storage playback of one camera: its cloud-storage state, the days and ranges it recorded,
 * and what plays. Only a camera with the service running (10003) or over the warning line (10004)
 * lists its days; not subscribed (10001), expired (10005) and the others list nothing, so nothing
 * plays, and the screen offers the cloud service instead.
 */
public class CloudVideoPresenter {
    private static final int STATUS_NORMAL = 10003;
    private static final int STATUS_OVER_WARNING = 10004;
    // Loading states of the screen: loading, playing (hidden).
    private static final int STATE_LOADING = 0;
    private static final int STATE_PLAYING = 1;

    private final Context context;
    private final String devId;
    private final ICameraCloudView view;
    private final CloudCamera camera;
    /**
     * Runs delayed snapshot and progress hides on the main thread; onDestroy removes whatever is
     * still pending.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The getters return these same lists, which are cleared and refilled in place on each load,
     * so whoever holds them sees new days and ranges without getting a new list.
     */
    private final List<CloudDayBean> dayList = new ArrayList<>();
    private final List<TimeRangeBean> timeRangeList = new ArrayList<>();
    /**
     * Seconds, compared with day and range bounds in loadDays and selectDay; it stays as set, so
     * later day selections still look for it.
     */
    private int targetTime = -1;
    private Object videoView;
    /**
     * Null until the first day is selected; playTimePiece does nothing while it is null.
     */
    private CloudDayBean currentDay;
    /**
     * The last piece sent to the player, reused when playTimePiece gets null.
     */
    private TimePieceBean current;
    /**
     * Set on the first onResume, so later resumes only resume paused playback instead of querying
     * the cloud again.
     */
    private boolean started;
    private boolean playing;
    private boolean paused;
    private boolean recording;
    private boolean portrait = true;
    /**
     * Starts at 1 and flips between 1 and 0 on each toggleMute.
     */
    private int mute = 1;
    /**
     * Path of the previous snapshot, handed to the view beside the new one.
     */
    private String lastSnapshot;

    public CloudVideoPresenter(Context context, String devId, ICameraCloudView view) {
        this.context = context;
        this.devId = devId;
        this.view = view;
        this.camera = CloudCamera.get(devId);
    }

    /** The second to start at (a message's time), or -1 for the latest day's first range. */
    public void setTargetTime(int targetTime) {
        this.targetTime = targetTime;
    }

    /** The video view is made with the SDK's defaults. */
    public Object getVideoViewParam() {
        return null;
    }

    public void setVideoView(Object videoView) {
        this.videoView = videoView;
    }

    public void onResume() {
        if (started) {
            resume();
            return;
        }
        started = true;
        view.updateLoadingState(STATE_LOADING, R.string.ipc_cloud_loading);
        camera.queryCloudStatus(this::onCloudStatus);
    }

    private void onCloudStatus(int status) {
        view.showCloudStatus(status);
        // Any state but 10004 hides the over-warning banner; only 10003 goes on to the days here,
        // and 10004 loads them through onCloudOverWarning.
        if (status != STATUS_OVER_WARNING) {
            view.hideOverWarning();
        }
        if (status == STATUS_NORMAL) {
            loadDays();
        }
    }

    /** Over the warning line the recordings still play; the warning stays shown. */
    public void onCloudOverWarning() {
        loadDays();
    }

    private void loadDays() {
        camera.queryDays(days -> {
            dayList.clear();
            dayList.addAll(days);
            view.updateDayList();
            if (dayList.isEmpty()) {
                view.showNoTimeRange();
                return;
            }
            // The day that holds the target time, else the latest.
            int index = dayList.size() - 1;
            // The loop does not stop at a match, so the last day holding the target wins; with
            // targetTime -1 and day bounds of zero or more, nothing matches and the last day stays
            // chosen.
            for (int i = 0; i < dayList.size(); i++) {
                CloudDayBean day = dayList.get(i);
                // Day ends are exclusive here, while range ends in selectDay are inclusive.
                if (targetTime >= day.getCurrentStartDayTime() && targetTime < day.getCurrentDayEndTime()) {
                    index = i;
                }
            }
            view.scrollDayListTo(index);
            selectDay(dayList.get(index));
        });
    }

    public List<CloudDayBean> getDayList() {
        return dayList;
    }

    public List<TimeRangeBean> getTimeRangeList() {
        return timeRangeList;
    }

    /** The phone's offset from UTC, like "+08:00". */
    public String getTimeZone() {
        // getOffset gives milliseconds, including daylight saving at this moment: 19800000 ms is
        // 330 minutes, giving "+05:30", and -18000000 ms gives 300 minutes with sign "-", giving
        // "-05:00".
        int minutes = Math.abs(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000);
        String sign = TimeZone.getDefault().getOffset(System.currentTimeMillis()) < 0 ? "-" : "+";
        return String.format(Locale.US, "%s%02d:%02d", sign, minutes / 60, minutes % 60);
    }

    /** Lists the day's ranges and plays the one holding the target time, else the first. */
    public void selectDay(final CloudDayBean day) {
        currentDay = day;
        view.onDaySelected(day);
        camera.queryTimeRanges(day.getCurrentStartDayTime(), day.getCurrentDayEndTime(), ranges -> {
            timeRangeList.clear();
            timeRangeList.addAll(ranges);
            List<TimePieceBean> pieces = new ArrayList<>();
            for (TimeRangeBean range : ranges) {
                // Every range becomes a time-bar piece that plays from its own start.
                pieces.add(piece(range.getStartTime(), range.getEndTime(), range.getStartTime()));
            }
            if (ranges.isEmpty()) {
                view.showNoTimeRange();
                // With no ranges the time bar still gets the empty piece list, placed at the day's
                // start in milliseconds.
                view.updateTimeBarClips(pieces, day.getCurrentStartDayTime() * 1000L);
                return;
            }
            view.showTimeRangeList(timeRangeList, getTimeZone());
            TimePieceBean play = pieces.get(0);
            for (TimeRangeBean range : ranges) {
                // Example: a range from 3600 to 4200 with target 3900 plays from 3900 and puts the
                // time bar at 3900000 ms; with no match the first range plays from its start.
                if (targetTime >= range.getStartTime() && targetTime <= range.getEndTime()) {
                    play = piece(range.getStartTime(), range.getEndTime(), targetTime);
                }
            }
            view.updateTimeBarClips(pieces, play.getPlayTime() * 1000L);
            playTimePiece(play);
        });
    }

    public void playTimeRange(TimeRangeBean range) {
        playTimePiece(piece(range.getStartTime(), range.getEndTime(), range.getStartTime()));
    }

    /** Plays a piece of the selected day; null plays the last piece again (retry). */
    public void playTimePiece(TimePieceBean piece) {
        final TimePieceBean next = piece == null ? current : piece;
        if (next == null || currentDay == null) {
            return;
        }
        // Stored before the player answers, so a failed start can be retried with
        // playTimePiece(null).
        current = next;
        view.updateLoadingState(STATE_LOADING, R.string.ipc_cloud_loading);
        camera.play(videoView, next, new CloudCamera.PlayListener() {
            @Override
            public void onPlaying() {
                playing = true;
                paused = false;
                view.updateLoadingState(STATE_PLAYING, R.string.ipc_cloud_loading);
                view.showPlayingState();
                view.updateTimeBarTime(next.getPlayTime() * 1000L);
            }

            @Override
            public void onEnd() {
                // At the end neither flag is set, so the next togglePlay replays current from its
                // play time.
                playing = false;
                paused = false;
                view.disableQueryNewVideoData();
                view.onPlayEnd(R.string.ipc_cloud_play_end);
            }
        });
    }

    public void togglePlay() {
        // Three cases: playing pauses, paused resumes, and otherwise the current piece starts
        // again.
        if (playing) {
            pause();
        } else if (paused) {
            resume();
        } else {
            playTimePiece(null);
        }
    }

    public void pause() {
        // Only a playing video pauses, and resume needs paused, so repeated calls change nothing.
        if (playing) {
            camera.pause();
            playing = false;
            paused = true;
            view.showPausedState();
        }
    }

    public void resume() {
        if (paused) {
            camera.resume();
            paused = false;
            playing = true;
            view.showPlayingState();
        }
    }

    public void toggleMute() {
        mute = mute == 0 ? 1 : 0;
        camera.setMute(mute);
        view.updateMuteState(mute);
    }

    public void snapshot() {
        if (current == null) {
            return;
        }
        String path = camera.snapshot(CameraPageConfig.getSnapshotDir());
        // The view gets the new and the previous path, then the new path becomes the previous one
        // for the next snapshot.
        view.showSnapshot(path, lastSnapshot);
        lastSnapshot = path;
        // In landscape the flicker runs down when the full-screen controls are shown and up when
        // they are hidden.
        if (!portrait) {
            if (view.isFullScreenOperateVisible()) {
                view.playFlickerAnimationDown();
            } else {
                view.playFlickerAnimationUp();
            }
        }
    }

    /** In landscape the preview slides aside, so a tip tells the picture was saved. */
    public void onSnapshotPreviewShown() {
        view.showTipToast(R.string.ipc_cloud_snapshot_saved, 0);
    }

    public void hideSnapshotDelayed(int millis) {
        // Goes through the shared handler, so onDestroy cancels a hide that is still pending.
        handler.postDelayed(view::hideSnapshotPreview, millis);
    }

    public void toggleRecord() {
        if (recording) {
            stopRecord();
        } else if (current != null) {
            camera.startRecord(CameraPageConfig.getSnapshotDir());
            recording = true;
            view.onRecordStart();
            view.enableControlsByRecordState(false);
        }
    }

    private void stopRecord() {
        camera.stopRecord();
        recording = false;
        view.onRecordStop();
        view.enableControlsByRecordState(true);
        view.showTipToast(R.string.ipc_cloud_record_saved, 0);
    }

    public boolean isRecording() {
        return recording;
    }

    /** Going elsewhere while recording first asks to stop the recording. */
    public void checkRecording(final RecordCallback callback) {
        if (!recording) {
            callback.onConfirm();
            return;
        }
        new AlertDialog.Builder(context).setMessage(R.string.ipc_cloud_record_stop_tip)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    // The recording stops and is saved before the callback moves on.
                    stopRecord();
                    callback.onConfirm();
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> callback.onCancel())
                .show();
    }

    /** The host's cloud-storage purchase page for this camera. */
    public void gotoCloudService() {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "purchase", bundle));
    }

    public void deleteTodayRecords() {
        if (currentDay != null) {
            deleteRange(currentDay.getCurrentStartDayTime(), currentDay.getCurrentDayEndTime());
        }
    }

    public void deleteRange(long start, long end) {
        camera.deleteRange(start, end, deleted -> {
            view.setEditMode(false, false);
            // Reloads the current day's ranges, which also starts playback of the target range or
            // the first remaining one.
            selectDay(currentDay);
        });
    }

    public void downloadRange(long start, long end) {
        view.showDownloadProgress();
        camera.download(start, end, CameraPageConfig.getSnapshotDir(), progress -> {
            view.updateDownloadProgress(progress);
            // 100 or more counts as done; the progress dialog closes 1500 ms later through the
            // main handler.
            if (progress >= 100) {
                view.showProgressComplete(context.getString(R.string.ipc_cloud_download_complete));
                view.setEditMode(false);
                handler.postDelayed(view::dismissProgress, 1500);
            }
        });
    }

    public void cancelDownload() {
        camera.cancelDownload();
        view.setEditMode(false);
    }

    public boolean isPortrait() {
        return portrait;
    }

    public void onConfigurationChanged(Configuration config) {
        // Any orientation other than landscape, undefined included, counts as portrait.
        portrait = config.orientation != Configuration.ORIENTATION_LANDSCAPE;
        view.onOrientationChanged(portrait);
    }

    public void onLandscapeLayout() {
        view.showFullScreenControls(true);
    }

    /** In landscape a tap on the video shows or hides the full-screen controls. */
    public void onVideoViewClick() {
        if (!portrait) {
            view.showFullScreenControls(!view.isFullScreenOperateVisible());
        }
    }

    public void onBackClick() {
        // Leaving by back stops a running recording the same way onPause does.
        onPause();
    }

    /** A recording ends when the screen is left. */
    public void onPause() {
        if (recording) {
            stopRecord();
        }
    }

    public void onDestroy() {
        // Pending delayed tasks are dropped before the camera stops, so no hide runs after
        // teardown.
        handler.removeCallbacksAndMessages(null);
        camera.stop();
    }

    /**
     * Builds a time-bar piece from start and end seconds and the second to play from.
     */
    private static TimePieceBean piece(int start, int end, int playTime) {
        TimePieceBean piece = new TimePieceBean();
        piece.setStartTime(start);
        piece.setEndTime(end);
        piece.setPlayTime(playTime);
        return piece;
    }
}
