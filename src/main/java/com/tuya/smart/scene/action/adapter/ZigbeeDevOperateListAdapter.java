/*
 * Shows OperateBean rows in a RecyclerView, each with its title and a mark when chosen. setItems
 * replaces the adapter's own copy and redraws every row. A tap passes the row's bean to the
 * listener; the adapter never changes choose itself, so the caller must update the choice and call
 * setItems again.
 */
package com.tuya.smart.scene.action.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.scene.base.bean.OperateBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

/**
 * The choices of a scene operate list; the chosen one is marked.
 */
public class ZigbeeDevOperateListAdapter extends RecyclerView.Adapter<ZigbeeDevOperateListAdapter.OperateViewHolder> {

    private final Context context;
    private final List<OperateBean> items = new ArrayList<>();
    private OnItemClickListener listener;

    public ZigbeeDevOperateListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears, then copies, so later changes to the caller's list don't reach the adapter until
     * setItems is called again.
     */
    public void setItems(List<OperateBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public OperateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OperateViewHolder(LayoutInflater.from(context).inflate(R.layout.scene_ty_device_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(OperateViewHolder holder, int position) {
        OperateBean item = items.get(position);
        holder.itemView.findViewById(R.id.sdv_device).setVisibility(View.GONE);
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(item.getTitle());
        TextView subtitle = holder.itemView.findViewById(R.id.tv_subtitle);
        // Unchosen rows get empty text, so a recycled holder doesn't keep an earlier row's mark.
        subtitle.setText(item.isChoose() ? "\u2713" : "");
        holder.itemView.setOnClickListener(v -> {
            // Checked at tap time, so a listener set after binding still receives taps; with no
            // listener set, taps are ignored.
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class OperateViewHolder extends RecyclerView.ViewHolder {
        OperateViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(OperateBean operateBean);
    }
}
