/*
 * Shows a two-label tab row. Its initial texts come from the tabFirstText and tabSecondText
 * attributes, read before the layout is inflated and applied right after. The setters replace each
 * label afterwards.
 */
package com.tuya.smart.homearmed.alarm.protection.widget.monitor;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.R;

public class MonitorTabView extends LinearLayout {
    private View rootView;
    private Context context;

    private TextView firstText;

    private TextView secondText;

    private String firstValue = "";

    private String secondValue = "";

    public MonitorTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attributes must be read first so that firstValue and secondValue hold the XML texts when
        // initViews applies them.
        readAttributes(attrs);
        initViews();
    }

    public MonitorTabView(Context context) {
        this(context, null);
    }


    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MonitorTabView, 0, 0);
        try {
            // getString returns null for an absent attribute, and the later setText(null) shows an
            // empty label.
            firstValue = typedArray.getString(R.styleable.MonitorTabView_tabFirstText);
            secondValue = typedArray.getString(R.styleable.MonitorTabView_tabSecondText);
        } finally {
            typedArray.recycle();
        }
    }

    private void initViews() {
        rootView = View.inflate(context, R.layout.protection_layout_monitor_tab_item, this);
        firstText = (TextView) rootView.findViewById(R.id.monitor_tab_first_tv);
        secondText = (TextView) rootView.findViewById(R.id.monitor_tab_second_tv);
        firstText.setText(firstValue);
        secondText.setText(secondValue);
    }


    public void setMonitorTabFirstText(String value){
        // Unlike the other monitor views' setters, there is no null or empty filter, so this can
        // clear the label.
        firstText.setText(value);
    }

    public void setMonitorTabSecondText(String value){
        secondText.setText(value);
    }
}
