/*
 * Shows a list of plain strings as text-only rows, reusing the device list item layout with its
 * icon and subtitle hidden. setItems copies the given strings into the adapter's own list and
 * redraws. A row tap passes that row's string to the listener, if one is set.
 */
package com.tuya.smart.scene.condition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

public class GeofenceAdapter extends RecyclerView.Adapter<GeofenceAdapter.GeofenceItemViewHolder> {

    private Context context;
    /**
     * Owned list that setItems clears and refills, so the caller's list is never shared with the
     * adapter.
     */
    private List<String> items = new ArrayList<>();
    private OnItemClickListener listener;

    public GeofenceAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies element by element; for example, setItems of "Home" and "Office" yields two rows, and
     * a later change to the caller's list has no effect here.
     */
    public void setItems(java.util.List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public GeofenceItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.scene_ty_device_list_item, parent, false);
        return new GeofenceItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GeofenceItemViewHolder holder, int pos) {
        holder.bind(items.get(pos));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class GeofenceItemViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView icon;
        private TextView title;
        private TextView subtitle;

        public GeofenceItemViewHolder(View itemView) {
            super(itemView);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.sdv_device);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            subtitle = (TextView) itemView.findViewById(R.id.tv_subtitle);
        }

        /**
         * The icon and subtitle are hidden on every bind because the shared layout shows them by
         * default.
         */
        private void bind(final String device) {
            icon.setVisibility(View.GONE);
            title.setText(device);
            subtitle.setVisibility(View.GONE);
            // Each bind sets a new listener on the reused row view, so a tap always reports the
            // string bound last.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // Read at tap time, so a listener set after binding still gets the call.
                    if (listener != null) {
                        listener.onItemClick(device);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String device);
    }

}
