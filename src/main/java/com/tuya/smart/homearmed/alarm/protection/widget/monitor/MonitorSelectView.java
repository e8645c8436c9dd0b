/*
 * Builds a selection row whose first part is either a tappable label with an icon or an editable
 * field, chosen by the select_type attribute. The attribute is read before inflation because
 * initViews branches on it. The second label is always shown. Each setter ignores null or empty
 * input, and each getter returns trimmed text.
 */
package com.tuya.smart.homearmed.alarm.protection.widget.monitor;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.R;

public class MonitorSelectView extends LinearLayout {
    private View rootView;
    private Context context;

    /**
     * 1 selects edit mode, with the field visible and the label and icon gone. Any other value,
     * including the default 0, selects label mode.
     */
    private int selectType;

    private TextView firstText;

    private TextView secondText;

    private ImageView firstIcon;

    private String firstValue = "";

    private String secondValue = "";

    private EditText editText;

    public MonitorSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // readAttributes must precede initViews, which reads selectType to decide visibility.
        readAttributes(attrs);
        initViews();
    }

    public MonitorSelectView(Context context) {
        this(context, null);
    }


    private void readAttributes(AttributeSet attrs) {
        // Attributes are resolved through the theme with no default style. The finally block
        // recycles the array even if a read throws.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MonitorSelectView, 0, 0);
        try {

            int defType = 0;
            selectType = typedArray.getInt(R.styleable.MonitorSelectView_select_type, defType);

        } finally {
            typedArray.recycle();
        }
    }

    private void initViews() {
        rootView = View.inflate(context, R.layout.protection_layout_monitor_select_item, this);
        firstText = (TextView) rootView.findViewById(R.id.monitor_select_first_tv);
        secondText = (TextView) rootView.findViewById(R.id.monitor_select_second_tv);
        firstIcon = (ImageView) rootView.findViewById(R.id.monitor_select_first_iv);

        editText = (EditText) rootView.findViewById(R.id.monitor_select_first_et);

        // firstValue and secondValue are never assigned beyond "", so these calls blank any text
        // the layout file set.
        firstText.setText(firstValue);
        secondText.setText(secondValue);
        if (selectType == 1) {
            firstIcon.setVisibility(View.GONE);
            firstText.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
        } else {
            firstIcon.setVisibility(View.VISIBLE);
            firstText.setVisibility(View.VISIBLE);
            editText.setVisibility(View.GONE);
        }
    }


    public void setMonitorSelectFirstText(String value) {
        // Empty input is ignored, so this cannot clear the label.
        if (value != null && !TextUtils.isEmpty(value)) {
            firstText.setText(value);
        }
    }

    public String getMonitorSelectFirstText() {
        // Reads the label even in edit mode. In mode 1 the typed value comes from
        // getMonitorSelectEditext instead.
        return firstText.getText().toString().trim();
    }


    public void setMonitorSelectEditext(String value) {
        // Empty input is ignored, so this cannot clear the field.
        if (value != null && !TextUtils.isEmpty(value)) {
            editText.setText(value);
        }
    }

    public String getMonitorSelectEditext() {
        return editText.getText().toString().trim();
    }

    public void setMonitorSelectSecondText(String value) {
        if (value != null && !TextUtils.isEmpty(value)) {
            secondText.setText(value);
        }
    }

    public String getMonitorSelectSecondText() {
        return secondText.getText().toString().trim();
    }


    public void setSelectFirstClickListener(OnClickListener listener) {
        // The listener is attached to the label only. In edit mode the label is GONE, so it
        // receives no taps.
        firstText.setOnClickListener(listener);
    }

    public void setSelectSecondClickListener(OnClickListener listener) {
        secondText.setOnClickListener(listener);
    }
}
