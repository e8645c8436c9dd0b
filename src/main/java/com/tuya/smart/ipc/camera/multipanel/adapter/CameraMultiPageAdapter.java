/*
 * Shows a page of camera video tiles in a RecyclerView and sizes each tile from the screen size
 * and a view type. The view type comes from the activity's requested orientation and
 * orientationMode. Full binds reset a tile and set its size, focus background and camera, while
 * partial binds carry a string payload that triggers one tile action such as the speaking
 * indicator, record timer, sleep state or data fetch. Each holder's gesture detector reports long
 * press, single tap and double tap to the listener with the adapter position and the position
 * stored in the item tag.
 */
package com.tuya.smart.ipc.camera.multipanel.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.camera.uiview.view.ChronometerLayout;
import com.tuya.smart.camera.uiview.view.RippleGroupView;
import com.tuya.smart.ipc.camera.multipanel.bean.MutilCamera;
import com.tuya.smart.ipc.camera.multipanel.widget.MultiCameraVideoView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CameraResources;
import unnamed.ScreenUtils;

public class CameraMultiPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Cast to Activity in toggleOrientation and getItemViewType, so only an Activity may be
     * passed.
     */
    private Context context;

    /**
     * Owned by the adapter: the constructor and setCameras copy the given elements, so later
     * changes to the caller's list don't reach it.
     */
    List<MutilCamera> cameras = new ArrayList<>();

    private OnCameraMultiPageGestureListener gestureListener;

    // 2 selects the single-camera layout, any other value the grid layout
    private int orientationMode = 0;

    /**
     * A null or empty list leaves the adapter empty.
     */
    public CameraMultiPageAdapter(List<MutilCamera> cameras, Context context) {
        if (null != cameras && cameras.size() > 0) {
            this.cameras.addAll(cameras);
        }
        this.context = context;
    }

    public void setGestureListener(OnCameraMultiPageGestureListener cameraMultiPageViewListener) {
        this.gestureListener = cameraMultiPageViewListener;
    }

    /**
     * Replaces the contents without notifying the RecyclerView, so the caller must call a notify
     * method afterwards; a null list throws from addAll.
     */
    public void setCameras(List<MutilCamera> cameras) {
        this.cameras.clear();
        this.cameras.addAll(cameras);
    }

    /**
     * In portrait (requested orientation 1) the mode toggles between 0 and 2; otherwise a non-2
     * mode becomes 2 and 2 becomes 1. The adapter is not refreshed here, so bound tiles keep their
     * size until rebound.
     */
    public void toggleOrientation() {
        int requestedOrientation = ((Activity) context).getRequestedOrientation();
        if (requestedOrientation == 1) {
            orientationMode = (orientationMode == 2) ? 0 : 2;
        } else {
            orientationMode = (orientationMode != 2) ? 2 : 1;
        }
    }

    public int getOrientationMode() {
        return orientationMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCamera((CameraViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindPartial((CameraViewHolder) holder, position, payloads);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        onHolderAttached((CameraViewHolder)holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        onHolderDetached((CameraViewHolder)holder);
    }

    public CameraViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(CameraResources.layout.layout_item , parent, false);
        return new CameraViewHolder(view);
    }

    /**
     * Resets the ripple view and record timer first, because holders are reused and may still show
     * a previous tile's state.
     */
    public void bindCamera(CameraViewHolder holder, int position) {
        int screenWidth = ScreenUtils.screenWidth(context);
        int screenHeight = ScreenUtils.screenHeight(context);

        MutilCamera mutilCamera = cameras.get(position);
        holder.hideRippleView();
        holder.stopRecord();
        if(mutilCamera.isFocused()) {
            holder.videoView.setBackgroundResource(CameraResources.drawable.camera_nvr_item_focused);
        }else {
            holder.videoView.setBackgroundResource(CameraResources.drawable.camera_nvr_item_unfocused);
        }

        int orientation = getItemViewType(position);

        // Every size keeps 16:9. Example: a width of 1080 gives type 0 tiles of 540 by 303 (two
        // per row) and type 2 tiles of 1080 by 607; a height of 1080 gives type 1 tiles of 960 by
        // 540, from 1080*16/9 = 1920 halved, and a type 3 tile of 1920 by 1080. The integer math
        // multiplies before dividing, so no precision is lost before the divide.
        if (orientation == 0) {
            holder.itemView.getLayoutParams().width = screenWidth / 2;
            holder.itemView.getLayoutParams().height = (int) ( ((float)screenWidth / 2 ) * 9 / 16);
        } else if (1 == orientation) {
            int paddingWidth = screenHeight * 16/9;
            holder.itemView.getLayoutParams().width = paddingWidth / 2;
            holder.itemView.getLayoutParams().height = screenHeight / 2;
        } else if (2 == orientation) {
            holder.itemView.getLayoutParams().width = screenWidth;
            holder.itemView.getLayoutParams().height = (int) ( ((float)screenWidth) * 9 / 16);
        } else if (3 == orientation) {
            int paddingWidth = screenHeight * 16/9;
            holder.itemView.getLayoutParams().width = paddingWidth;
            holder.itemView.getLayoutParams().height = screenHeight;
        }

        holder.setCamera(cameras.get(position));
        // The gesture callbacks parse this tag back as their second index.
        holder.itemView.setTag(position);
    }

    /**
     * An empty payload list means a full bind. Otherwise only the first payload, which must be a
     * String, picks the action, and unknown strings do nothing. Only "focused" reads a second
     * payload, which can also enable sleep or fetch data.
     */
    public void bindPartial(CameraViewHolder holder, int position, List payloads) {
        if(payloads.isEmpty()){
            bindCamera(holder, position);
        }else{
            String payload = (String) payloads.get(0);
            switch (payload) {
                case "showMonidicator":
                    holder.showMonitor();
                    break;
                case "dismissMonidicator":
                    holder.hideMonitor();
                    break;
                case "clearWaveAnimation":
                    holder.clearWaveAnimation();
                    holder.hideMonitor();
                    break;
                case "showWaveAnimation":
                    holder.showWaveAnimation();
                    break;
                case "hideRippleView":
                    holder.hideRippleView();
                    break;
                case "startRecord":
                    holder.startRecord();
                    break;
                case "stopRecord":
                    holder.stopRecord();
                    break;
                case "sleepStatus":
                    holder.updateSleepStatus();
                    break;
                case "enableSleep":
                    holder.enableSleep();
                    break;
                case "unfocused":
                    holder.videoView.setBackgroundResource(CameraResources.drawable.camera_nvr_item_unfocused);
                    break;
                case "focused":
                    holder.videoView.setBackgroundResource(CameraResources.drawable.camera_nvr_item_focused);
                    if (payloads.size() > 1) {
                        String itemPayload = (String) payloads.get(1);
                        if (!TextUtils.isEmpty(itemPayload) && itemPayload.equals("enableSleep")) {
                            holder.enableSleep();
                        } else if (!TextUtils.isEmpty(itemPayload) && itemPayload.equals("fetchData")) {
                            holder.videoView.fetchData();
                        }
                    }
                    break;
                // Both fetch payloads re-apply the background from the model's current focus
                // before fetching.
                case "fetchData":
                case "fetchPageData":
                    if(cameras.get(position).isFocused()) {
                        holder.videoView.setBackgroundResource(CameraResources.drawable.camera_nvr_item_focused);
                    }else {
                        holder.videoView.setBackgroundResource(CameraResources.drawable.camera_nvr_item_unfocused);
                    }
                    holder.videoView.fetchData();
                    break;
            }
        }
    }

    /**
     * The video view is told about attach before the base adapter, and about detach in the same
     * order in onHolderDetached.
     */
    public void onHolderAttached(CameraViewHolder holder) {
        holder.videoView.onAttached();
        super.onViewAttachedToWindow(holder);
    }

    public void onHolderDetached(CameraViewHolder holder) {
        holder.videoView.onDetached();
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemCount() {
        return cameras.size();
    }

    /**
     * Portrait gives 0 (half width) or 2 (full width when the mode is 2); any other orientation
     * gives 1 (half) or 3 (full when the mode is 2). bindCamera uses the value for sizing, while
     * every type inflates the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        int requestedOrientation = ((Activity) context).getRequestedOrientation();
        if (requestedOrientation == 1) {
            return (orientationMode != 2) ? 0 : 2;
        } else {
            return (orientationMode == 2) ? 3 : 1;
        }
    }

    /**
     * Non-static so it can read the adapter's context and gestureListener; the listener is read at
     * gesture time, so setting it after holders exist still takes effect.
     */
    public class CameraViewHolder extends RecyclerView.ViewHolder {
        private MultiCameraVideoView videoView;
        private RippleGroupView rippleView;
        private ChronometerLayout chronometer;
        private GestureDetector gestureDetector;

        public CameraViewHolder(View itemView) {
            super(itemView);
            videoView = (MultiCameraVideoView) itemView.findViewById(CameraResources.id.ty_camera_monitor);
            rippleView = itemView.findViewById(CameraResources.id.camera_rgv_single_speaking);
            chronometer = (ChronometerLayout) itemView.findViewById(CameraResources.id.camera_record_ly);

            gestureDetector = createGestureDetector(context);
            // The detector's result is the touch result; because onDown returns true, the view
            // keeps receiving the rest of each gesture.
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return gestureDetector.onTouchEvent(motionEvent);
                }
            });
        }

        public void setCamera(MutilCamera mutilCamera) {
            videoView.setCamera(mutilCamera);
        }

        public void showMonitor(){
            rippleView.showMonidicator();
            rippleView.setVisibility(View.VISIBLE);
        }

        public void hideMonitor(){
            rippleView.dismissMonidicator();
            rippleView.setVisibility(View.GONE);
        }

        public void clearWaveAnimation() {
            rippleView.clearWaveAnimation();
        }

        public void showWaveAnimation() {
            rippleView.showWaveAnimation();
        }

        public void hideRippleView() {
            rippleView.setVisibility(View.GONE);
        }

        public void startRecord() {
            chronometer.startRecordRefresh(context);
        }

        public void stopRecord() {
            chronometer.stopRecordRefresh();
        }

        public void updateSleepStatus() {
            videoView.updateSleepStatus();
        }

        public void enableSleep() {
            videoView.enableSleep();
        }

        private GestureDetector createGestureDetector(Context context) {
            return new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                // Every gesture is dropped when no listener is set or it reports gestures
                // disabled. The first index is getAdapterPosition and the second the tag bound in
                // bindCamera.
                @Override
                public void onLongPress(MotionEvent e) {
                    if (gestureListener == null) {
                        return;
                    }
                    if (!gestureListener.isGestureEnabled()) {
                        return;
                    }
                    Log.d("CameraMultiPageAdapter", " onLongPress ---------------");
                    gestureListener.onLongPress(getAdapterPosition(), Integer.parseInt(itemView.getTag().toString()));
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (gestureListener == null) {
                        return true;
                    }
                    if (!gestureListener.isGestureEnabled()) {
                        return true;
                    }
                    Log.d("CameraMultiPageAdapter", " onSingleTapConfirmed ---------------");
                    gestureListener.onSingleTap(getAdapterPosition(), Integer.parseInt(itemView.getTag().toString()));
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (gestureListener == null) {
                        return true;
                    }
                    if (!gestureListener.isGestureEnabled()) {
                        return true;
                    }
                    Log.d("CameraMultiPageAdapter", " onDoubleTap -------------------");
                    gestureListener.onDoubleTap(getAdapterPosition(), Integer.parseInt(itemView.getTag().toString()));
                    // After reporting, the base listener's result is returned rather than true.
                    return super.onDoubleTap(e);
                }

                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }
            });
        }
    }

    /**
     * pageIndex is the holder's adapter position and index the position stored in its tag;
     * isGestureEnabled is checked before every callback.
     */
    public interface OnCameraMultiPageGestureListener {
        public void onLongPress(int pageIndex, int index);
        boolean isGestureEnabled();
        public void onSingleTap(int pageIndex, int index);
        public void onDoubleTap(int pageIndex, int index);
    }
}
