// Stand-in for the UI kit's wheel picker: a list of labels and the selected one.
package com.tuya.security.base.loopview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends TextView {

    private final List<String> items = new ArrayList<>();
    private int selectedItem;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        setCurrentPosition(0);
    }

    /** Turns the wheel to this label, as a fling that stops there does. */
    public void setCurrentPosition(int position) {
        selectedItem = position;
        setText(position < items.size() ? items.get(position) : "");
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    public void setCenterTextColor(int color) {
        setTextColor(color);
    }

    /**
     * Ignored here; the kit's wheel colours its off-centre labels with this.
     */
    public void setOuterTextColor(int color) {
    }

    /** The wheel stops at its first and last labels instead of going round. */
    public void setNotLoop() {
    }
}
