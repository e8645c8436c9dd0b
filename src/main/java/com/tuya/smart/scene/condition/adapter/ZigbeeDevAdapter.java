/*
 * Shows DeviceBean entries as rows with the device icon and name, reusing the device list item
 * layout with its subtitle hidden. setItems copies the given beans into the adapter's own list and
 * redraws. A row tap passes that bean to the listener, if one is set; a null bean is drawn as a
 * blank row with no click handler.
 */
package com.tuya.smart.scene.condition.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

public class ZigbeeDevAdapter extends RecyclerView.Adapter<ZigbeeDevAdapter.ZigbeeDevViewHolder> {

    private Context context;
    /**
     * Owned list that setItems clears and refills, so later changes to the caller's list do not
     * affect the rows.
     */
    private List<DeviceBean> items = new ArrayList<>();
    private OnItemClickListener listener;

    public ZigbeeDevAdapter(Context context) {
        this.context = context;
    }

    public void setItems(java.util.List<DeviceBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public ZigbeeDevViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.scene_ty_device_list_item, parent, false);
        return new ZigbeeDevViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ZigbeeDevViewHolder holder, int pos) {
        holder.bind(items.get(pos));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class ZigbeeDevViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView icon;
        private TextView title;
        private TextView subtitle;

        public ZigbeeDevViewHolder(View itemView) {
            super(itemView);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.sdv_device);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            subtitle = (TextView) itemView.findViewById(R.id.tv_subtitle);
        }

        private void bind(final DeviceBean device) {
            // Null beans, as produced when an id lookup fails, are shown as an empty row
            // with no click action.
            if (device == null) {
                // The image and title are cleared, not just skipped, because a reused holder would
                // otherwise still show the previous device.
                icon.setImageURI((String) null);
                title.setText(null);
                subtitle.setVisibility(View.GONE);
                itemView.setOnClickListener(null);
                return;
            }
            // An empty or null icon URL skips setImageURI, leaving whatever image the view already
            // holds.
            if (!TextUtils.isEmpty(device.getIconUrl())) {
                icon.setImageURI(device.getIconUrl());
            }
            title.setText(device.getName());
            subtitle.setVisibility(View.GONE);
            // Each bind replaces the reused row's listener, so the tap reports the bean bound
            // last; the adapter listener is read at tap time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (listener != null) {
                        listener.onItemClick(device);
                    }
                }
            });
        }
    }

    /**
     * Receives the bean of the tapped row, never null, since null rows get no click handler.
     */
    public interface OnItemClickListener {
        void onItemClick(DeviceBean deviceBean);
    }

}
