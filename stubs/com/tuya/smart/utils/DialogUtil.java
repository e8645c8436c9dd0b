// Stand-in for the UI kit's dialog helper: a confirm dialog with OK and Cancel.
package com.tuya.smart.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

public final class DialogUtil {

    private DialogUtil() {
    }

    /** Both buttons go to the listener, with BUTTON_POSITIVE or BUTTON_NEGATIVE. */
    public static AlertDialog simpleConfirmDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create();
        dialog.show();
        return dialog;
    }

    public interface SimpleInputDialogInterface {
        void onConfirm(DialogInterface dialog, String input);

        void onCancel(DialogInterface dialog);
    }

    /** An input dialog titled [title] whose field starts with [text]; OK hands the input on. */
    public static AlertDialog simpleInputDialog(Context context, String title, String text, boolean cancelable,
                                                SimpleInputDialogInterface callback) {
        EditText input = new EditText(context);
        input.setText(text);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (d, which) -> callback.onConfirm(d, input.getText().toString()))
                .setNegativeButton(android.R.string.cancel, (d, which) -> callback.onCancel(d))
                .create();
        dialog.show();
        return dialog;
    }
}
