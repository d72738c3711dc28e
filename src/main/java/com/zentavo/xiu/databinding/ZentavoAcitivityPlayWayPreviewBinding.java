/*
 * Gives typed access to the play-way preview layout: its root FrameLayout and four descendants,
 * held in final fields. inflate builds the tree from the layout resource and passes it to bind.
 * bind looks the ids up in a fixed order and either returns a complete binding or throws, naming
 * the first id it did not find. bind can also wrap a tree inflated elsewhere, provided its root is
 * a FrameLayout.
 */
package com.zentavo.xiu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zentavo.xiu.R;

/** View binding of layout/zentavo_acitivity_play_way_preview.xml (the class the Android view-binding compiler generates). */
public final class ZentavoAcitivityPlayWayPreviewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View backgroundView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView pickButton;

    /**
     * Private, so every instance comes from bind, which passes only views it has checked for null.
     */
    private ZentavoAcitivityPlayWayPreviewBinding(@NonNull FrameLayout rootView, @NonNull View backgroundView, @NonNull TextView titleText, @NonNull ImageView imageView, @NonNull TextView pickButton) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.titleText = titleText;
        this.imageView = imageView;
        this.pickButton = pickButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZentavoAcitivityPlayWayPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZentavoAcitivityPlayWayPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only supplies layout params for the root here. Adding the root to
        // it is done below, and that needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.zentavo_acitivity_play_way_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZentavoAcitivityPlayWayPreviewBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found
        int id;
        // A failed lookup breaks out of this block past the return and leaves id at the failing
        // id. For example, a missing title_text leaves id equal to R.id.title_text.
        missingId: {
            id = R.id.background_view;
            View backgroundView = rootView.findViewById(id);
            if (backgroundView == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.image_view;
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.pick_button;
            TextView pickButton = rootView.findViewById(id);
            if (pickButton == null) {
                break missingId;
            }

            return new ZentavoAcitivityPlayWayPreviewBinding((FrameLayout) rootView, backgroundView, titleText, imageView, pickButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
