/*
 * Shows a list of AlarmListBean entries as rows with an image loaded from the entry's URL and its
 * entity name as the title. setItems replaces the data and redraws every row. A tap on a row's
 * container passes that entry to the listener, if one is set.
 */
package com.tuya.smart.scene.condition.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.tysecurity.bean.AlarmListBean;

import java.util.ArrayList;

import unnamed.R;

public class AlarmAdapter extends RecyclerView.Adapter<AlarmAdapter.AlarmItemViewHolder> {

    private Context context;

    private OnItemClickListen listener;

    /**
     * Starts empty, so the adapter reports zero rows until setItems is called.
     */
    private ArrayList<AlarmListBean> items = new ArrayList<>();

    public AlarmAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnItemClickListen listener) {
        this.listener = listener;
    }

    @Override
    public AlarmItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlarmItemViewHolder(LayoutInflater.from(context).inflate(R.layout.scene_recycle_item_alarm, parent, false));
    }

    @Override
    public void onBindViewHolder(final AlarmItemViewHolder holder, final int position) {
        final AlarmListBean item = items.get(position);

        holder.icon.setImageURI(Uri.parse(item.getUrl()));
        holder.title.setText(item.getEntityName());

        // The click handler keeps the bound position and reads the entry from the current list
        // only when tapped, not when the row is bound.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The listener is read at tap time, so one set after binding still receives
                // clicks.
                if (null != listener) {
                    listener.onItemClick(items.get(position));
                }
            }
        });
    }

    /**
     * The list passed in is kept as is, not copied, so later changes the caller makes to it show
     * up after the next redraw.
     */
    public void setItems(ArrayList<AlarmListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class AlarmItemViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView icon;
        private TextView title;
        private ConstraintLayout container;

        public AlarmItemViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.sdv_icon);
            title = itemView.findViewById(R.id.tv_title);
            container = itemView.findViewById(R.id.cl_item);
        }
    }

    /**
     * Receives the alarm entry of the tapped row.
     */
    public interface OnItemClickListen {
        void onItemClick(AlarmListBean item);
    }

}
