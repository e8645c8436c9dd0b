// Stand-in for the camera SDK's cloud-storage playback of one camera (a device): a test puts its status, days and recorded ranges; what it is asked to play, record, delete or download is kept for the test to read. Answers come on the main looper.
package com.tuya.smart.camera.middleware.cloud;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.camera.base.bean.CloudDayBean;
import com.tuya.smart.camera.base.bean.TimeRangeBean;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudCamera {
    public interface Callback<T> {
        void onResult(T result);
    }

    public interface PlayListener {
        void onPlaying();

        void onEnd();
    }

    private static final Map<String, CloudCamera> CAMERAS = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The cloud-storage state; until a test puts another the camera is not subscribed (10001). */
    public int cloudStatus = 10001;
    public final List<CloudDayBean> days = new ArrayList<>();
    public final List<TimeRangeBean> timeRanges = new ArrayList<>();
    /** What plays (null when nothing), and whether it is paused, muted (1) or recorded. */
    public TimePieceBean playing;
    public boolean paused;
    public int mute = 1;
    public boolean recording;
    /** Deletes and downloads asked for, in order. */
    public final List<String> requests = new ArrayList<>();
    private PlayListener playListener;

    public static CloudCamera get(String devId) {
        CloudCamera camera = CAMERAS.get(devId);
        if (camera == null) {
            camera = new CloudCamera();
            CAMERAS.put(devId, camera);
        }
        return camera;
    }

    public static void reset() {
        CAMERAS.clear();
    }

    public void queryCloudStatus(Callback<Integer> callback) {
        answer(callback, cloudStatus);
    }

    public void queryDays(Callback<List<CloudDayBean>> callback) {
        answer(callback, new ArrayList<>(days));
    }

    /** The recorded ranges starting from start (inclusive) to end (exclusive), in seconds. */
    public void queryTimeRanges(long start, long end, Callback<List<TimeRangeBean>> callback) {
        List<TimeRangeBean> list = new ArrayList<>();
        for (TimeRangeBean range : timeRanges) {
            if (range.getStartTime() >= start && range.getStartTime() < end) list.add(range);
        }
        answer(callback, list);
    }

    public void play(Object videoView, TimePieceBean piece, PlayListener listener) {
        playing = piece;
        paused = false;
        playListener = listener;
        MAIN.post(listener::onPlaying);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void stop() {
        playing = null;
        playListener = null;
    }

    /** Ends what plays, as the cloud does after its last frame (a test calls it). */
    public void end() {
        PlayListener listener = playListener;
        stop();
        if (listener != null) listener.onEnd();
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    public String snapshot(String dir) {
        return dir + System.currentTimeMillis() + ".jpg";
    }

    public void startRecord(String dir) {
        recording = true;
    }

    public void stopRecord() {
        recording = false;
    }

    public void deleteRange(long start, long end, Callback<Boolean> callback) {
        requests.add("delete " + start + "-" + end);
        for (int i = timeRanges.size() - 1; i >= 0; i--) {
            if (timeRanges.get(i).getStartTime() >= start && timeRanges.get(i).getStartTime() < end) timeRanges.remove(i);
        }
        answer(callback, true);
    }

    /** Downloads the range into dir; the progress (0-100) comes to the callback. */
    public void download(long start, long end, String dir, Callback<Integer> progress) {
        requests.add("download " + start + "-" + end);
        answer(progress, 100);
    }

    public void cancelDownload() {
        requests.add("cancelDownload");
    }

    private static <T> void answer(Callback<T> callback, T result) {
        MAIN.post(() -> callback.onResult(result));
    }
}
