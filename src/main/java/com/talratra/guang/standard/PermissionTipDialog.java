/*
 * Shows a modal two-button dialog on the given activity and runs the callback of whichever button
 * is pressed.
 */
package com.talratra.guang.standard;

import android.app.Activity;
import android.app.AlertDialog;

/** A two-button tip before sending the user to the permission settings. */
public class PermissionTipDialog {
    private final Activity activity;

    public PermissionTipDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Back presses and outside touches do not dismiss it, and both runnables must be non-null
     * because each button lambda calls run directly.
     */
    public void show(String title, String message, Runnable onConfirm, Runnable onCancel) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onConfirm.run())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> onCancel.run())
                .show();
    }
}
