package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.security.base.adapter.BaseQuickAdapter;
import com.tuya.security.base.adapter.BaseViewHolder;

import java.util.HashSet;
import java.util.LinkedHashSet;

/**
 * 万能的ViewHolder
 */
public class AdapterViewHolder extends BaseViewHolder {

    /**
     * 缓存已查找过的子View
     */
    private final SparseArray<View> views;
    /**
     * Kept in insertion order; setOnClickListeners adds every id passed to it.
     */
    private final LinkedHashSet<Integer> childClickIds;
    private final LinkedHashSet<Integer> clickIds;
    private final HashSet<Integer> uniqueIds;
    private BaseQuickAdapter adapter;

    public AdapterViewHolder(View view) {
        super(view);
        this.views = new SparseArray<>();
        this.clickIds = new LinkedHashSet<>();
        this.childClickIds = new LinkedHashSet<>();
        this.uniqueIds = new HashSet<>();
        this.rootView = view;
    }

    /**
     * Same view as itemView.
     */
    @Deprecated
    public View rootView;

    /**
     * Will set the text of a TextView.
     *
     * @param resId The view id.
     * @param value The text to put in the text view.
     * @return The BaseViewHolder for chaining.
     */
    public AdapterViewHolder setText2(int resId, CharSequence value) {
        ((TextView) findView(resId)).setText(value);
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if it
        // is not found.
        return this;
    }

    /**
     * Will set background color of a view.
     *
     * @param viewId The view id.
     * @param color  A color, not a resource id.
     * @return The BaseViewHolder for chaining.
     */
    public AdapterViewHolder setBackgroundColor2(int viewId, int color) {
        View view = findView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    /**
     * Will set visibility of a view to VISIBLE or GONE.
     *
     * @param viewId  The view id.
     * @param visible True for VISIBLE, false for GONE.
     * @return The BaseViewHolder for chaining.
     */
    public AdapterViewHolder setVisible(int viewId, boolean visible) {
        View view = findView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 记录子View的id，点击时回调adapter的子View点击监听
     */
    public AdapterViewHolder setOnClickListeners(int... clickViewIds) {
        // setAdapter must be called before any click, or onClick throws. Ids with no matching view
        // are still recorded but get no listener.
        for (int viewId : clickViewIds) {
            clickIds.add(viewId);
            View view = findView(viewId);
            if (view != null) {
                if (!view.isClickable()) {
                    view.setClickable(true);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        if (adapter.getOnItemChildClickListener() != null) {
                            int position = getAdapterPosition();
                            // -1 is RecyclerView.NO_POSITION, meaning the holder is unbound or
                            // being removed; the click is dropped.
                            if (position == -1) return;
                            // Header rows are subtracted so the listener gets a data index, e.g.
                            // adapter position 3 with one header gives 2.
                            adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, position - adapter.getHeaderLayoutCount());
                        }
                    }
                });
            }


        }
        return this;
    }

    public AdapterViewHolder setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
        return this;
    }


    /**
     * 按id查找子View，并缓存查找结果
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        // Views not found are cached as null, so they are looked up again on every call.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

}
