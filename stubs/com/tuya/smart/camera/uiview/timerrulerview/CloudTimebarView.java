// Stand-in for the camera UI kit's cloud time bar: the day's recorded clips, the play position, and a selectable area.
package com.tuya.smart.camera.uiview.timerrulerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tuya.smart.camera.uiview.bean.TimePieceBean;

import java.util.ArrayList;
import java.util.List;

public class CloudTimebarView extends View {
    public interface OnBarMoveListener {
        void onBarMove(long startTime, long endTime, long playTime);

        void onBarActionDown();

        void onBarMoveFinish(long startTime, long endTime, long playTime);
    }

    public interface OnSelectedTimeListener {
        void onDragging(long startTime, long endTime);
    }

    /**
     * Unlike the camera UI kit's time bar, this stub draws nothing and handles no touch, so the
     * move and selection listeners are kept but never called.
     */
    private final List<TimePieceBean> clips = new ArrayList<>();
    private OnBarMoveListener barMoveListener;
    private OnSelectedTimeListener selectedTimeListener;
    private long dayStartMillis;
    private long currentMillis;
    private boolean queryNewVideoData = true;
    private boolean selectTimeArea;
    private int minSelectSeconds;
    private int maxSelectSeconds;

    public CloudTimebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initData() {
        clips.clear();
        currentMillis = 0;
    }

    public void setOnBarMoveListener(OnBarMoveListener listener) {
        barMoveListener = listener;
    }

    public void setOnSelectedTimeListener(OnSelectedTimeListener listener) {
        selectedTimeListener = listener;
    }

    public void setQueryNewVideoData(boolean query) {
        queryNewVideoData = query;
    }

    public void setCanQueryData() {
        queryNewVideoData = true;
    }

    public void setRecordDataExistTimeClipsList(List<TimePieceBean> list) {
        clips.clear();
        clips.addAll(list);
        invalidate();
    }

    public void setCurrentTimeInMillisecond(long millis) {
        currentMillis = millis;
        invalidate();
    }

    public void setCurrentTimeConfig(long dayStartMillis) {
        this.dayStartMillis = dayStartMillis;
        currentMillis = dayStartMillis;
    }

    public void showSelectTimeArea(boolean show) {
        selectTimeArea = show;
    }

    public void setSelectTimeAreaRange(int minSeconds, int maxSeconds) {
        minSelectSeconds = minSeconds;
        maxSelectSeconds = maxSeconds;
    }

    public boolean isSelectTimeArea() {
        return selectTimeArea;
    }

    public void setChangeOrientation(boolean changed, int orientation) {
        requestLayout();
    }
}
