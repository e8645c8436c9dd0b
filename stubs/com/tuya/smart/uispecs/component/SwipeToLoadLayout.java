// Stand-in for the UI kit's pull-to-refresh container: pulling its target view asks the listener to refresh.
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tuya.smart.uispecs.component.swipetoloadlayout.OnLoadMoreListener;
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;

public class SwipeToLoadLayout extends FrameLayout {

    private View targetView;
    private OnRefreshListener refreshListener;
    private boolean refreshing;
    private boolean refreshEnabled;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadingMore;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTargetView(View view) {
        targetView = view;
    }

    public View getTargetView() {
        return targetView;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /** What a pull on the target view does: shows the refreshing state and tells the listener. */
    public void pullToRefresh() {
        refreshing = true;
        if (refreshListener != null) refreshListener.onRefresh();
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** What a push past the end of the target view does: shows loading more and tells the listener. */
    public void pushToLoadMore() {
        loadingMore = true;
        if (loadMoreListener != null) loadMoreListener.onLoadMore();
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }
}
