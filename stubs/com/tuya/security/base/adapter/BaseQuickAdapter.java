// Stand-in for the UI kit's list adapter: rows bound by convert(), item and child clicks, expandable items, load more, an empty view.
package com.tuya.security.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.security.base.adapter.entity.IExpandable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private boolean loadMoreEnable;
    private boolean loading;
    private static final int HEADER_VIEW = 0x10000111;
    private static final int FOOTER_VIEW = 0x10000333;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    protected void convertPayloads(K helper, T item, List<Object> payloads) {
    }

    /** The row type of the item at this data position. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /**
     * Counts one row per header, while the kit puts all its headers into one row and so gives only
     * 0 or 1; with two or more headers, positions after them differ from the kit's.
     */
    public int getHeaderLayoutCount() {
        return headers.size();
    }

    public void addHeaderView(View header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        footers.add(footer);
        notifyDataSetChanged();
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmptyView()) return EMPTY_VIEW;
        if (position < headers.size()) return HEADER_VIEW + position;
        int index = position - headers.size();
        if (index >= mData.size()) return FOOTER_VIEW + index - mData.size();
        return getDefItemViewType(index);
    }

    private View headerOrFooter(int viewType) {
        if (viewType == EMPTY_VIEW) return emptyView;
        if (viewType >= HEADER_VIEW && viewType < HEADER_VIEW + headers.size()) return headers.get(viewType - HEADER_VIEW);
        if (viewType >= FOOTER_VIEW && viewType < FOOTER_VIEW + footers.size()) return footers.get(viewType - FOOTER_VIEW);
        return null;
    }

    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View fixed = headerOrFooter(viewType);
        if (fixed != null) {
            if (fixed.getParent() != null) ((ViewGroup) fixed.getParent()).removeView(fixed);
            if (fixed.getLayoutParams() == null) fixed.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            K fixedHolder = createBaseViewHolder(fixed);
            fixedHolder.adapter = this;
            return fixedHolder;
        }
        K holder = createBaseViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false));
        holder.adapter = this;
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onItemClick(this, v, holder.getAdapterPosition() - headers.size());
        });
        return holder;
    }

    /** A holder of the type the subclass names as K (a BaseViewHolder subclass with a View constructor), else a BaseViewHolder. */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        for (Class<?> c = getClass(); c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            if (!(c.getGenericSuperclass() instanceof ParameterizedType)) continue;
            for (Type t : ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()) {
                if (t instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) t)) {
                    try {
                        return (K) ((Class<?>) t).getConstructor(View.class).newInstance(view);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (headerOrFooter(holder.getItemViewType()) != null) return;
        position -= headers.size();
        convert(holder, mData.get(position));
        // Showing the last row asks for the next page, as the kit's load-more footer does.
        if (position == mData.size() - 1 && loadMoreEnable && !loading && loadMoreListener != null) {
            loading = true;
            recyclerView.post(() -> loadMoreListener.onLoadMoreRequested());
        }
    }

    @Override
    public void onBindViewHolder(K holder, int position, List<Object> payloads) {
        if (payloads.isEmpty() || headerOrFooter(holder.getItemViewType()) != null) {
            onBindViewHolder(holder, position);
        } else {
            convertPayloads(holder, mData.get(position - headers.size()), payloads);
        }
    }

    @Override
    public int getItemCount() {
        if (showsEmptyView()) return 1;
        return headers.size() + mData.size() + footers.size();
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @SuppressWarnings("unchecked")
    public void setNewData(List<? extends T> data) {
        mData = data == null ? new ArrayList<>() : (List<T>) data;
        if (loadMoreListener != null) {
            loadMoreEnable = true;
            loading = false;
        }
        notifyDataSetChanged();
    }

    public void addData(T data) {
        mData.add(data);
        // Redraws the whole list, where the kit tells the list only about the inserted row.
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /** Replaces the item at this data index. */
    public void setData(int index, T data) {
        mData.set(index, data);
        notifyItemChanged(index + headers.size());
    }

    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position + headers.size());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        this.recyclerView = recyclerView;
        loadMoreEnable = true;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadMoreComplete() {
        loading = false;
    }

    public void loadMoreFail() {
        // Only clears the flag, while the kit shows a failure footer whose tap asks for the page
        // again.
        loading = false;
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** Puts these items in place of the current ones; like setNewData, pages can be asked for again. */
    public void replaceData(Collection<? extends T> data) {
        if (data != mData) {
            mData.clear();
            if (data != null) mData.addAll(data);
        }
        setNewData(mData);
    }

    /** No further page is asked for until new data is set. */
    public void loadMoreEnd(boolean gone) {
        // The gone argument is ignored and no footer appears, while the kit shows an end-of-list
        // footer unless gone is true.
        loading = false;
        loadMoreEnable = false;
    }

    /** Puts each collapsed expandable item's sub-items right after it. */
    @SuppressWarnings("unchecked")
    public void expandAll() {
        boolean changed = false;
        // Opens one level only: sub-items that are themselves expandable stay collapsed, while the
        // kit's expandAll opens every level below each item.
        for (int i = mData.size() - 1; i >= 0; i--) {
            T item = mData.get(i);
            if (item instanceof IExpandable && !((IExpandable<?>) item).isExpanded()) {
                IExpandable<?> expandable = (IExpandable<?>) item;
                expandable.setExpanded(true);
                mData.addAll(i + 1, (List<T>) expandable.getSubItems());
                changed = changed || !expandable.getSubItems().isEmpty();
            }
        }
        if (changed) notifyDataSetChanged();
    }

    private View emptyView;

    private static final int EMPTY_VIEW = 0x10000555;

    /** The view the list shows, as its only row, while it has no rows. */
    public void addEmptyView(View view) {
        emptyView = view;
        notifyDataSetChanged();
    }

    private boolean showsEmptyView() {
        return emptyView != null && mData.isEmpty();
    }

    public View getEmptyView() {
        return emptyView;
    }
}
