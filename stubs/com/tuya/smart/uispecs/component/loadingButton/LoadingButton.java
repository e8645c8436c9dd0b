// Stand-in for the UI kit's loading button: a button that shows "..." while loading.
package com.tuya.smart.uispecs.component.loadingButton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class LoadingButton extends Button {
    private boolean loading;
    private CharSequence label;

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        if (loading && !this.loading) label = getText();
        this.loading = loading;
        setText(loading ? "..." : label == null ? getText() : label);
    }
}
