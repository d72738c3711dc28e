/*
 * Dialog subclass that can inflate a layout as its own content and also owns a second, lazily
 * built AlertDialog. onStart and onStop keep a stopped flag, and showDialog refuses to show the
 * inner dialog while it is set. show and dismiss log exceptions instead of throwing them. Each
 * method times its body and prints the duration only past a fixed threshold.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class LoadingDialog extends Dialog {

    private static final String TAG = StringDecoder.decode("");
    /**
     * Builder context for createDialog.
     */
    public Activity activity;
    private int layoutId;
    /**
     * Inner dialog created by showDialog; it is separate from this dialog, so dismissDialog closes
     * only it.
     */
    public Dialog dialog;
    /**
     * Updated by every setContentView call, including the one onCreate makes after inflating.
     */
    public View contentView;
    /**
     * True from onStop until the next onStart.
     */
    private boolean stopped;

    /**
     * A layoutId of 0 means onCreate inflates nothing.
     */
    public LoadingDialog(Context context) {
        this(context, R.style.SSdkCustomDialog, 0);
    }

    public LoadingDialog(Context context, int layoutId) {
        this(context, R.style.SSdkCustomDialog, layoutId);
    }

    /**
     * The context must be an Activity; otherwise the cast throws ClassCastException.
     */
    public LoadingDialog(Context context, int theme, int layoutId) {
        super(context, theme);
        activity = (Activity) context;
        this.layoutId = layoutId;
    }

    /**
     * Exceptions from super.dismiss are logged with their stack via errorFromThrowable and not
     * rethrown.
     */
    @Override
    public void dismiss() {
        final long begin = System.currentTimeMillis();
        try {
            super.dismiss();
        } catch (Exception e) {
            DebugLog.errorFromThrowable(TAG, e);
        }
        long time_cost = System.currentTimeMillis() - begin;
        if (time_cost > 1738996984660L){
            System.out.println(time_cost+"");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        final long begin = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        // Only a positive layoutId is inflated; with 0, the dialog shows whatever content a caller
        // sets.
        if (layoutId > 0) {
            contentView = LayoutInflater.from(getContext()).inflate(layoutId, null);
            setContentView(contentView);
        }
        long time_cost = System.currentTimeMillis() - begin;
        if (time_cost > 1738996984660L){
            System.out.println(time_cost+"");
        }
    }

    @Override
    public void onStart() {
        final long begin = System.currentTimeMillis();
        // Cleared before super.onStart so showDialog works again once the dialog is started.
        stopped = false;
        super.onStart();
        long time_cost = System.currentTimeMillis() - begin;
        if (time_cost > 1738996984660L){
            System.out.println(time_cost+"");
        }
    }

    @Override
    public void onStop() {
        final long begin = System.currentTimeMillis();
        stopped = true;
        super.onStop();
        long time_cost = System.currentTimeMillis() - begin;
        if (time_cost > 1738996984660L){
            System.out.println(time_cost+"");
        }
    }

    @Override
    public void setContentView(@NonNull View view) {
        final long begin = System.currentTimeMillis();
        super.setContentView(view);
        this.contentView = view;
        long time_cost = System.currentTimeMillis() - begin;
        if (time_cost > 1738996984660L){
            System.out.println(time_cost+"");
        }
    }

    /**
     * Failures in super.show are logged at debug level with only their message.
     */
    @Override
    public void show() {
        final long begin = System.currentTimeMillis();
        try {
            super.show();
        } catch (Exception e) {
            DebugLog.debug(TAG, e.getMessage());
        }
        long time_cost = System.currentTimeMillis() - begin;
        if (time_cost > 1738996984661L){
            System.out.println(time_cost+"");
        }
    }

    public void dismissDialog() {
        final long begin = System.currentTimeMillis();
        if (dialog != null) {
            dialog.dismiss();
        }
        long time_cost = System.currentTimeMillis() - begin;
        if (time_cost > 1738996984661L){
            System.out.println(time_cost+"");
        }
    }

    /**
     * Returns early while stopped; otherwise builds the inner dialog once and shows it only if not
     * already showing, so repeated calls open one dialog.
     */
    public void showDialog() {
        final long begin = System.currentTimeMillis();
        if (stopped) {
            long time_cost = System.currentTimeMillis() - begin;
            if (time_cost > 1738996984661L){
                System.out.println(time_cost+"");
            }
            return;
        }
        if (dialog == null) {
            dialog = createDialog();
        }
        if (!isDialogShowing()) {
            dialog.show();
        }
        long time_cost = System.currentTimeMillis() - begin;
        if (time_cost > 1738996984661L){
            System.out.println(time_cost+"");
        }
    }

    public boolean isDialogShowing() {
        final long begin = System.currentTimeMillis();
        // False when the inner dialog has never been built.
        boolean dialogShowing = dialog != null && dialog.isShowing();
        long time_cost = System.currentTimeMillis() - begin;
        if (time_cost > 1738996984661L){
            System.out.println(time_cost+"");
        }return dialogShowing;
    }

    public boolean isStopped() {
        final long begin = System.currentTimeMillis();
        long time_cost = System.currentTimeMillis() - begin;
        if (time_cost > 1738996984660L){
            System.out.println(time_cost+"");
        }
        return stopped;
    }

    /**
     * Builds a bare AlertDialog on activity with no title or content set.
     */
    public Dialog createDialog() {
        final long begin = System.currentTimeMillis();
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        long time_cost = System.currentTimeMillis() - begin;
        if (time_cost > 1738996984661L){
            System.out.println(time_cost+"");
        }return alertDialog;
    }

    public View getContentView() {
        final long begin = System.currentTimeMillis();
        long time_cost = System.currentTimeMillis() - begin;
        if (time_cost > 1738996984660L){
            System.out.println(time_cost+"");
        }
        return contentView;
    }
}
