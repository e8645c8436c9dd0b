/*
 * Edits up to two monitoring addresses, with the second row hidden until the user taps the add
 * text or a caller runs showSecondAddress. Both paths show the second row and hide the add
 * control. Getters return trimmed text from each field.
 */
package com.tuya.smart.homearmed.alarm.protection.widget.monitor;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;

import unnamed.R;

public class MonitorAddressView extends RelativeLayout implements View.OnClickListener {

    private TextView addText;

    private EditText addressOne;

    private EditText addressTwo;

    private LinearLayout addressTwoLayout;

    private View rootView;

    private Context context;

    public MonitorAddressView(Context context) {
        this(context, null);
    }


    public MonitorAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        bindListeners();
    }

    private void initViews() {
        rootView = View.inflate(context, R.layout.protection_layout_monitor_address_item, this);
        addressOne = (EditText) rootView.findViewById(R.id.monitor_address_one_et);
        addressTwo = (EditText) rootView.findViewById(R.id.monitor_address_two_et);
        addText = (TextView) rootView.findViewById(R.id.monitor_address_add_tv);
        addressTwoLayout = (LinearLayout) rootView.findViewById(R.id.monitor_address_two_ll);
    }

    private void bindListeners() {
        addText.setOnClickListener(this);
    }


    public String getMonitorAddressOneText() {
        // Trims surrounding whitespace, so an input of "  a  " returns "a".
        return addressOne.getEditableText().toString().trim();
    }

    public void setMonitorAddressOneText(String value) {
        // Null or empty values are ignored, so this cannot clear the first field.
        // setMonitorAddressTwoText, by contrast, passes any value through.
        if (value != null && !TextUtils.isEmpty(value)) {
            addressOne.setText(value);
        }
    }

    /**
     * Same effect as tapping the add text, for callers that restore an existing second address.
     */
    public void showSecondAddress(){
        addressTwoLayout.setVisibility(View.VISIBLE);;
        addText.setVisibility(View.GONE);
    }


    public String getMonitorAddressTwoText() {
        return addressTwo.getEditableText().toString().trim();
    }

    public void setMonitorAddressTwoText(String value) {
        addressTwo.setText(value);
    }

    @Override
    public void onClick(View v) {
        // The click is reported to ViewTrackerAgent before the view's own handling.
        ViewTrackerAgent.onClick(v);
        if (v.getId() == R.id.monitor_address_add_tv) {
            addressTwoLayout.setVisibility(View.VISIBLE);;
            addText.setVisibility(View.GONE);
        }
    }
}
