// Stand-in for the UI kit's animated checkbox: a view holding a checked state and telling a listener.
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CheckBoxWithAnim extends View {
    private boolean checked;
    private OnCheckedChangeListener listener;

    public CheckBoxWithAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * The animate argument is ignored in this stub, while the UI kit's checkbox animates the
     * change when it is true.
     */
    public void setChecked(boolean checked, boolean animate) {
        this.checked = checked;
        if (listener != null) listener.onCheckedChanged(this, checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CheckBoxWithAnim checkBoxWithAnim, boolean isChecked);
    }
}
