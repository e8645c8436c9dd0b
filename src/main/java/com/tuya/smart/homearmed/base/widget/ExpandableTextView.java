/*
 * Shows text clipped to a maximum number of lines with an end ellipsis and, when the text needs
 * more lines than that, a toggle view that switches between the full and clipped text. setText
 * stores the text but only lays it out once the content view has a nonzero width. A one-shot
 * global layout listener replays the stored text after the first measured layout. setMaxLine
 * re-applies the stored text under the new limit, and clicking the toggle flips the expanded flag
 * and the line limit.
 */
package com.tuya.smart.homearmed.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;

import unnamed.LoadStateResources;

/*a expandable textView */
public class ExpandableTextView extends LinearLayout {
    /**
     * Line limit in the collapsed state, 2 by default; it is both the threshold for showing the
     * toggle and the collapsed maxLines.
     */
    private int maxLines = 2;
    private TextView contentView;
    private TextView expansionView;
    /**
     * True while the full text is shown; setText resets it to false whenever it finds overflow.
     */
    private boolean expanded;
    /**
     * Last text passed to setText, kept so it can be laid out again after the first layout or
     * after a maxLines change.
     */
    private CharSequence text;

    public ExpandableTextView(Context context) {
        super(context);
        init(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(LoadStateResources.layout.homearmed_view_expandable, this);
        contentView = findViewById(LoadStateResources.id.tv_content);
        expansionView = findViewById(LoadStateResources.id.v_expansion);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Before the first measured layout the width is 0 and the line count cannot be
                // trusted, so keep listening until a layout gives a real width.
                if (contentView.getWidth() == 0)
                    return;

                // Removed so this path runs once; later updates go through setText directly.
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setText(text);
            }
        });

        expansionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                toggleExpansion();
            }
        });

        // Hidden until setText finds more lines than maxLines.
        expansionView.setVisibility(GONE);
    }

    /**
     * Expanding swaps the label to the echo_use_packup string and lifts the line limit; collapsing
     * restores the echo_use_unfold label and maxLines.
     */
    private void toggleExpansion() {
        expanded = !expanded;
        if (expanded) {
            expansionView.setText(getContext().getString(LoadStateResources.string.echo_use_packup));
            contentView.setMaxLines(Integer.MAX_VALUE);
        } else {
            expansionView.setText(getContext().getString(LoadStateResources.string.echo_use_unfold));
            contentView.setMaxLines(maxLines);
        }
    }

    public void setMaxLine(int maxLine) {
        this.maxLines = maxLine;
        // Re-measuring keeps the toggle in step with the new limit, e.g. 5-line text hides the
        // toggle when the limit goes from 2 to 6.
        setText(text);
    }

    public void setText(CharSequence text) {
        this.text = text;

        // Before the first layout only the text is stored; the listener from init calls back here
        // later.
        if (contentView.getWidth() == 0) return;

        // Lifts the limit before setting the text so the line count below is taken from the
        // unclipped text.
        contentView.setMaxLines(Integer.MAX_VALUE);
        contentView.setText(this.text);
        // Example: 4 lines with maxLines 2 shows the toggle with the unfold label and clips to 2
        // lines; 2 lines hides the toggle and leaves the text unlimited.
        if (contentView.getLineCount() > maxLines) {
            expansionView.setVisibility(VISIBLE);
            expansionView.setText(getContext().getString(LoadStateResources.string.echo_use_unfold));
            contentView.setMaxLines(maxLines);
            // Starts collapsed, so the next toggle click expands.
            expanded = false;
        } else {
            expansionView.setVisibility(GONE);
        }
    }
}
