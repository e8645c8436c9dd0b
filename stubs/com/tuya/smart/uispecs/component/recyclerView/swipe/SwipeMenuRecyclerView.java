// Stand-in for the UI kit's swipe list: a RecyclerView whose rows open a swipe menu; a test taps a button with clickMenuItem.
package com.tuya.smart.uispecs.component.recyclerView.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;
import com.tuya.smart.uispecs.component.recyclerView.swipe.touch.OnItemStateChangedListener;

import unnamed.SwipeMenuBridge;

public class SwipeMenuRecyclerView extends RecyclerView {
    private SwipeMenuCreator creator;
    private SwipeMenuItemClickListener itemClickListener;

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** The right menu of the row at this adapter position, as the creator builds it. */
    public SwipeMenu getRightMenu(int adapterPosition) {
        SwipeMenu right = new SwipeMenu();
        if (creator != null) creator.onCreateMenu(new SwipeMenu(), right, getAdapter().getItemViewType(adapterPosition));
        return right;
    }

    /** Swipes the row open and taps the right menu's button at menuPosition. */
    public void clickMenuItem(int adapterPosition, int menuPosition) {
        if (itemClickListener != null && menuPosition < getRightMenu(adapterPosition).getMenuItems().size()) {
            itemClickListener.onMenuItemClick(new SwipeMenuBridge(adapterPosition, menuPosition));
        }
    }

    /** Set once the list takes row moves; a drag started before that does nothing. */
    protected ItemTouchHelper touchHelper;

    /** Starts dragging this row, as a touch on its drag handle does. */
    public void startDrag(RecyclerView.ViewHolder holder) {
        if (touchHelper != null) touchHelper.startDrag(holder);
    }

    /** Puts the view in a first row of its own (view type 1, no swipe menu) before the adapter's rows. */
    public void addHeaderView(View header) {
        RecyclerView.Adapter<?> header1 = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(header) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemViewType(int position) {
                return 1;
            }

            @Override
            public int getItemCount() {
                return 1;
            }
        };
        ConcatAdapter.Config config = new ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build();
        setAdapter(new ConcatAdapter(config, header1, getAdapter()));
    }

    private OnItemStateChangedListener stateListener;
    private boolean swipeEnabled = true;

    public void setItemViewSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public void setOnItemStateChangedListener(OnItemStateChangedListener listener) {
        stateListener = listener;
    }

    /** Rows can be dragged from here on; each move over another row goes to the listener. */
    public void setOnItemMoveListener(OnItemMoveListener listener) {
        if (touchHelper != null) touchHelper.attachToRecyclerView(null);
        touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                return listener.onItemMove(source, target);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return swipeEnabled;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                if (stateListener != null && viewHolder != null) stateListener.onItemStateChanged(viewHolder, actionState);
            }
        });
        touchHelper.attachToRecyclerView(this);
    }

    /** Opens the swipe menu of the row at this adapter position. */
    public void openSwipeMenu(int adapterPosition) {
        // This stub only records the position and moves no view, unlike the UI kit's list, which
        // swipes the row open.
        openedMenu = adapterPosition;
    }

    private int openedMenu = -1;

    public int getOpenedMenu() {
        return openedMenu;
    }
}
