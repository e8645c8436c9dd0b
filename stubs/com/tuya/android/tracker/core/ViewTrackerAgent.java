// Stand-in for the tracking SDK's click agent: records nothing.
package com.tuya.android.tracker.core;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

public final class ViewTrackerAgent {
    private ViewTrackerAgent() {
    }

    public static void onClick(View view) {
    }

    public static void onCheckedChanged(View view, boolean isChecked) {
    }

    public static void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onClick(DialogInterface dialog, int which) {
    }

    public static void onCheckedChanged(android.widget.CompoundButton button, boolean isChecked) {
    }
}
