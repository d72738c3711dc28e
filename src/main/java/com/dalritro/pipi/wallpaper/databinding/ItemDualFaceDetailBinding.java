/*
 * Binds an item layout with a FrameLayout root and one required ImageView, iv_preview. inflate
 * builds the tree and calls bind, which returns the binding when the preview view exists and
 * throws otherwise.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dalritro.pipi.wallpaper.R;

/** View binding of layout/item_dual_face_detail.xml (the class the Android view-binding compiler generates). */
public final class ItemDualFaceDetailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivPreview;

    private ItemDualFaceDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPreview) {
        this.rootView = rootView;
        this.ivPreview = ivPreview;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDualFaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDualFaceDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the FrameLayout root; parent only supplies
        // layout params, and attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_dual_face_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDualFaceDetailBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found
        int id;
        // Only one id is checked, so a failure from bind always names iv_preview.
        missingId: {
            id = R.id.iv_preview;
            ImageView ivPreview = rootView.findViewById(id);
            if (ivPreview == null) {
                break missingId;
            }

            // Unlike the LinearLayout-rooted bindings, this cast expects a FrameLayout root and
            // fails with ClassCastException otherwise.
            return new ItemDualFaceDetailBinding((FrameLayout) rootView, ivPreview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
