// Stand-in for the UI kit's dialog helpers: plain AlertDialogs with the given texts and listeners.
package com.tuya.smart.uispecs.component.util;

import android.app.AlertDialog;
import android.content.Context;

import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

public final class FamilyDialogUtils {

    public interface ConfirmListener {
        void onConfirmClick();
    }

    private FamilyDialogUtils() {
    }

    public static AlertDialog showConfirmDialog(Context context, String title, String message, ConfirmListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, (d, w) -> listener.onConfirmClick())
                .create();
        dialog.show();
        return dialog;
    }

    public static AlertDialog showConfirmAndCancelDialog(Context context, String title, String message, String confirm,
                                                         String cancel, boolean cancelable, BooleanConfirmAndCancelListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(confirm, (d, w) -> listener.onConfirm(null))
                .setNegativeButton(cancel, (d, w) -> listener.onCancel(null))
                .create();
        dialog.show();
        return dialog;
    }

    public static AlertDialog showConfirmAndCancelDialog(Context context, String title, String message, String confirm,
                                                         String cancel, BooleanConfirmAndCancelListener listener) {
        return showConfirmAndCancelDialog(context, title, message, confirm, cancel, true, listener);
    }

    public interface ConfirmAndCancelListener {
        void onConfirmClick();

        void onCancelClick();
    }

    public static AlertDialog showConfirmAndCancelDialog(Context context, String title, String message, String confirm,
                                                         String cancel, ConfirmAndCancelListener listener) {
        return showConfirmAndCancelDialog(context, title, message, confirm, cancel, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object o) {
                listener.onConfirmClick();
                return true;
            }

            @Override
            public boolean onCancel(Object o) {
                listener.onCancelClick();
                return true;
            }
        });
    }

    /** A dialog around the given view; the positive button tells the listener. */
    public static AlertDialog showCustomViewDialog(Context context, String title, String message, android.view.View view,
                                                   ConfirmListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setView(view)
                .setPositiveButton(android.R.string.ok, (d, w) -> listener.onConfirmClick())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
        return dialog;
    }
}
