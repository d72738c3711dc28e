/*
 * Holds typed references to the views of the activity_dual_face_making layout so callers skip
 * repeated lookups. Either inflate overload creates the view tree and passes it to bind. Callers
 * that already have an inflated tree can call bind directly. bind finds the back button, the
 * thumbnail and the progress view in that order, and fails on the first id that is absent. The
 * root LinearLayout is kept and returned by getRoot.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.detail.elment.MakingProgressBar;

/** View binding of layout/activity_dual_face_making.xml (the class the Android view-binding compiler generates). */
public final class ActivityDualFaceMakingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final ImageView ivThumb;

    @NonNull
    public final MakingProgressBar progressView;

    private ActivityDualFaceMakingBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull ImageView ivThumb, @NonNull MakingProgressBar progressView) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.ivThumb = ivThumb;
        this.progressView = progressView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDualFaceMakingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDualFaceMakingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params that fit it. Attaching
        // is done separately below, so bind always receives the new layout root rather than the
        // parent.
        View root = inflater.inflate(R.layout.activity_dual_face_making, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which needs a non-null parent. The
            // single-argument overload passes false, so its null parent is never touched.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDualFaceMakingBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found
        int id;
        // Each lookup sets id before searching, so breaking out of this block leaves id naming the
        // view that was not found. For example, if btn_back and iv_thumb resolve but progress_view
        // does not, id is R.id.progress_view.
        missingId: {
            id = R.id.btn_back;
            ImageView btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.iv_thumb;
            ImageView ivThumb = rootView.findViewById(id);
            if (ivThumb == null) {
                break missingId;
            }

            id = R.id.progress_view;
            MakingProgressBar progressView = rootView.findViewById(id);
            if (progressView == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new ActivityDualFaceMakingBinding((LinearLayout) rootView, btnBack, ivThumb, progressView);
        }
        // getResourceName turns the numeric id into its readable package:id/entry form for the
        // error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
