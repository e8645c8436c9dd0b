// Stand-in for the UI kit's swipe list: told when a row starts or stops being dragged.
package com.tuya.smart.uispecs.component.recyclerView.swipe.touch;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemStateChangedListener {
    void onItemStateChanged(RecyclerView.ViewHolder viewHolder, int actionState);

    void onItemSelected(RecyclerView.ViewHolder viewHolder);
}
