/*
 * Shows the days that hold cloud recordings, one padded TextView per day labelled with its upload
 * day. setData copies the given list into the adapter's own list. Binding attaches a click handler
 * that passes that day's bean to the listener.
 */
package com.tuya.smart.ipc.cloud.panel.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.camera.base.bean.CloudDayBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The days that hold cloud recordings, one label a day; a tap picks the day.
 */
public class CloudDayListAdapter extends RecyclerView.Adapter<CloudDayListAdapter.DayHolder> {

    private final Context context;
    private final OnItemClickListener listener;
    private final List<CloudDayBean> days = new ArrayList<>();

    public CloudDayListAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaces the contents with a copy of data without notifying the adapter. The caller has to
     * trigger the refresh, and later changes to data do not reach this list.
     */
    public void setData(List<CloudDayBean> data) {
        days.clear();
        days.addAll(data);
    }

    @Override
    public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // 12 dp converted to pixels. For example, at density 2.0 the padding is 24 px on each
        // side, truncated toward zero.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return new DayHolder(view);
    }

    @Override
    public void onBindViewHolder(DayHolder holder, int position) {
        final CloudDayBean day = days.get(position);
        holder.label.setText(day.getUploadDay());
        // The lambda captures this position's bean, so a tap reports the day that was bound to
        // this holder.
        holder.label.setOnClickListener(v -> listener.onItemClick(day));
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    static class DayHolder extends RecyclerView.ViewHolder {
        final TextView label;

        DayHolder(TextView itemView) {
            super(itemView);
            label = itemView;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(CloudDayBean dayBean);
    }
}
