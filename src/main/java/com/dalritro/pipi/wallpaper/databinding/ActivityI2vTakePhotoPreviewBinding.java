/*
 * Wraps the activity_i2v_take_photo_preview layout with typed fields for a close ImageView and two
 * TextViews named retake and confirm, all under a LinearLayout root. inflate builds the layout,
 * and bind resolves the three views in order, throwing NullPointerException that names the first
 * missing id. Because the lookups use findViewById on the given root, bind works on any tree
 * containing these ids, provided its top view is a LinearLayout.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dalritro.pipi.wallpaper.R;

/** View binding of layout/activity_i2v_take_photo_preview.xml (the class the Android view-binding compiler generates). */
public final class ActivityI2vTakePhotoPreviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView retakeButton;

    @NonNull
    public final TextView confirmButton;

    /**
     * Only bind calls this, and only after each of the three lookups returned a view.
     */
    private ActivityI2vTakePhotoPreviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView retakeButton, @NonNull TextView confirmButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.retakeButton = retakeButton;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityI2vTakePhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attachment, so the layout is created on its own.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityI2vTakePhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When given, the parent only shapes the root's layout params here. Attachment happens
        // below when attachToParent is true, and that requires the parent to be non-null.
        View root = inflater.inflate(R.layout.activity_i2v_take_photo_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityI2vTakePhotoPreviewBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found
        int id;
        // A break from this block means a lookup failed, and id is left at that view's id. For
        // example, it holds R.id.retake_button if close_button is found but retake_button is not,
        // and confirm_button is then never searched.
        missingId: {
            id = R.id.close_button;
            ImageView closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.retake_button;
            TextView retakeButton = rootView.findViewById(id);
            if (retakeButton == null) {
                break missingId;
            }

            id = R.id.confirm_button;
            TextView confirmButton = rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }

            return new ActivityI2vTakePhotoPreviewBinding((LinearLayout) rootView, closeButton, retakeButton, confirmButton);
        }
        // Converts the int id to its package:id/entry name so the exception identifies the missing
        // view in readable form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
