/*
 * Lists one day's recorded ranges for a camera. Each row is labelled with its start time formatted
 * in the camera's time zone and its length in seconds. setData copies the ranges and sets the
 * formatter's zone from the given offset. Binding marks the row whose status is SELECT as selected
 * and passes taps to the listener with the holder's current position.
 */
package com.tuya.smart.ipc.cloud.panel.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.camera.base.bean.TimeRangeBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A day's recorded ranges of one camera: start time (in the camera's time zone) and length; the
 * selected range is marked; a tap plays it.
 */
public class TimeRangeListAdapter extends RecyclerView.Adapter<TimeRangeListAdapter.RangeHolder> {

    private final Context context;
    private final String devId;
    private final OnItemClickListener listener;
    private final List<TimeRangeBean> ranges = new ArrayList<>();
    /**
     * One formatter shared by all rows. Its zone is changed only in setData, so call setData
     * before binding.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.US);

    public TimeRangeListAdapter(Context context, String devId, OnItemClickListener listener) {
        this.context = context;
        this.devId = devId;
        this.listener = listener;
    }

    /** offsetTimeZone is like "+08:00". */
    public void setData(List<TimeRangeBean> data, String offsetTimeZone) {
        ranges.clear();
        ranges.addAll(data);
        // Builds an id such as "GMT+08:00". TimeZone.getTimeZone returns GMT for an id it cannot
        // parse, so a malformed offset shows UTC times.
        format.setTimeZone(TimeZone.getTimeZone("GMT" + offsetTimeZone));
    }

    @Override
    public RangeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return new RangeHolder(view);
    }

    @Override
    public void onBindViewHolder(RangeHolder holder, int position) {
        final TimeRangeBean range = ranges.get(position);
        // Start and end are in seconds; the start is multiplied by 1000 for Date. For example,
        // start 3600 and end 3630 with offset +08:00 gives "09:00:00  30s".
        holder.label.setText(format.format(new Date(range.getStartTime() * 1000L)) + "  "
                + (range.getEndTime() - range.getStartTime()) + "s");
        holder.label.setSelected(range.getStatus() == TimeRangeBean.STATUS.SELECT);
        // Reads the position when clicked rather than when bound, so it follows later moves. It
        // can be RecyclerView.NO_POSITION (-1) if the row was removed.
        holder.label.setOnClickListener(v -> listener.onItemClick(range, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return ranges.size();
    }

    static class RangeHolder extends RecyclerView.ViewHolder {
        final TextView label;

        RangeHolder(TextView itemView) {
            super(itemView);
            label = itemView;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(TimeRangeBean timeRangeBean, int position);
    }
}
