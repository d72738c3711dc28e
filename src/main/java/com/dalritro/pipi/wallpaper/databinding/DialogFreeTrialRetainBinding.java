/*
 * Binds a dialog layout to final, typed fields: a LinearLayout root holding two ImageViews and a
 * TextView. Both inflate overloads build the view tree and hand its root to bind, and callers that
 * already hold the inflated view can call bind directly. Either way, the constructor runs only
 * once bind has found all three children.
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

/** View binding of layout/dialog_free_trial_retain.xml (the class the Android view-binding compiler generates). */
public final class DialogFreeTrialRetainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final TextView btnConfirm;

    private DialogFreeTrialRetainBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose, @NonNull ImageView ivImage, @NonNull TextView btnConfirm) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.ivImage = ivImage;
        this.btnConfirm = btnConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFreeTrialRetainBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the root receives no layout params derived from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFreeTrialRetainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout's own root, which bind
        // needs, while parent still supplies layout params; attaching is done by hand next, so
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_free_trial_retain, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFreeTrialRetainBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found
        int id;
        // Children are looked up in field order, and the first null exits this labelled block with
        // id left on it, so a layout lacking both btn_close and btn_confirm reports btn_close.
        missingId: {
            id = R.id.btn_close;
            ImageView btnClose = rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.iv_image;
            ImageView ivImage = rootView.findViewById(id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            TextView btnConfirm = rootView.findViewById(id);
            if (btnConfirm == null) {
                break missingId;
            }

            return new DialogFreeTrialRetainBinding((LinearLayout) rootView, btnClose, ivImage, btnConfirm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
