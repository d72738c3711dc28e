/*
 * Gives typed access to the play-way edit layout: a root FrameLayout and six descendants, among
 * them a RecyclerView, a LinearLayout and a ProgressBar. inflate builds the tree from the layout
 * resource and passes it to bind. bind looks the six ids up in order and returns a binding only
 * when all are found; otherwise it throws with the first missing id's name.
 */
package com.zentavo.xiu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.zentavo.xiu.R;

/** View binding of layout/zentavo_activity_play_way_edit.xml (the class the Android view-binding compiler generates). */
public final class ZentavoActivityPlayWayEditBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView previewImage;

    @NonNull
    public final RecyclerView typeList;

    @NonNull
    public final TextView submitButton;

    /**
     * Declared a LinearLayout, so the view with id loading_view must be one. A different class
     * there fails bind with a ClassCastException.
     */
    @NonNull
    public final LinearLayout loadingView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView progressText;

    /**
     * Private, so instances are made only by bind once all six views have been found.
     */
    private ZentavoActivityPlayWayEditBinding(@NonNull FrameLayout rootView, @NonNull ImageView previewImage, @NonNull RecyclerView typeList, @NonNull TextView submitButton, @NonNull LinearLayout loadingView, @NonNull ProgressBar progressBar, @NonNull TextView progressText) {
        this.rootView = rootView;
        this.previewImage = previewImage;
        this.typeList = typeList;
        this.submitButton = submitButton;
        this.loadingView = loadingView;
        this.progressBar = progressBar;
        this.progressText = progressText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZentavoActivityPlayWayEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZentavoActivityPlayWayEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies the root's layout params here. The attach is done below and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.zentavo_activity_play_way_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZentavoActivityPlayWayEditBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found
        int id;
        // Each null lookup breaks out of this block past the return and leaves id at the failing
        // id. For example, a missing progress_text leaves id equal to R.id.progress_text.
        missingId: {
            id = R.id.preview_image;
            ImageView previewImage = rootView.findViewById(id);
            if (previewImage == null) {
                break missingId;
            }

            id = R.id.type_list;
            RecyclerView typeList = rootView.findViewById(id);
            if (typeList == null) {
                break missingId;
            }

            id = R.id.submit_button;
            TextView submitButton = rootView.findViewById(id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.loading_view;
            LinearLayout loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progress_text;
            TextView progressText = rootView.findViewById(id);
            if (progressText == null) {
                break missingId;
            }

            // The root must be a FrameLayout for this cast; any other root type throws
            // ClassCastException.
            return new ZentavoActivityPlayWayEditBinding((FrameLayout) rootView, previewImage, typeList, submitButton, loadingView, progressBar, progressText);
        }
        // getResourceName turns the failed int id into a name of the form package:id/entry for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
