// Stand-in for the UI kit's load-more callback of SwipeToLoadLayout.
package com.tuya.smart.uispecs.component.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
