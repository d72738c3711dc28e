/*
 * Shows a one-line sign-out tip as a full-screen text view that closes itself on tap.
 */
package com.talratra.guang.pack.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import unnamed.StringDecoder;

/** Tells the user the account was signed out; a tap closes it. */
public class LogoutTipActivity extends Activity {

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK because the context may not be an Activity, and Android requires
     * that flag to start an activity from one; show passes no flag and stays in the caller's task.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, LogoutTipActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, LogoutTipActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tip = new TextView(this);
        tip.setText(StringDecoder.decode(""));
        // finish closes only this activity and leaves the rest of the app open.
        tip.setOnClickListener(v -> finish());
        setContentView(tip);
    }
}
