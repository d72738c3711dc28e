package com.talratra.guang.pack.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;

import unnamed.StringDecoder;

/** Tells the user the app can't be used on this account; a tap closes the app's activities. */
public class AppUnusableNoticeActivity extends Activity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AppUnusableNoticeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView notice = new TextView(this);
        notice.setText(StringDecoder.decode(""));
        notice.setOnClickListener(v -> ActivityUtils.finishAllActivities());
        setContentView(notice);
    }
}
