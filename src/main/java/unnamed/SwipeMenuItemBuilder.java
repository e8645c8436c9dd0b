/*
 * Collects one swipe-menu button's settings through chained setters. Each setter stores its value
 * and returns this same builder, so calls can be strung in any order. A repeated call to the same
 * setter overwrites the earlier value.
 */
package unnamed;

import android.content.Context;

/**
 * One swipe-menu button: its background, text, text colour and size.
 */
public class SwipeMenuItemBuilder {
    private final Context context;
    /**
     * Holds a resource id, not a colour, and stays 0 until setBackground is called.
     */
    private int background;
    private String text;
    private int textColor;
    private int width;
    private int height;

    public SwipeMenuItemBuilder(Context context) {
        this.context = context;
    }

    public SwipeMenuItemBuilder setBackground(int resId) {
        background = resId;
        return this;
    }

    public SwipeMenuItemBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItemBuilder setTextColor(int color) {
        textColor = color;
        return this;
    }

    public SwipeMenuItemBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItemBuilder setHeight(int height) {
        this.height = height;
        return this;
    }

    public String getText() {
        return text;
    }
}
