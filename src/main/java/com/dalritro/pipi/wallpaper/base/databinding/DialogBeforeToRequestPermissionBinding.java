/*
 * Holds references to the views of the permission-notice dialog layout: a ConstraintLayout root
 * and three TextViews. Both inflate overloads build the view tree from the layout resource and
 * pass it to bind. bind finds each child by id and calls the private constructor only once all
 * three exist. A caller therefore gets either a fully populated instance or an exception, never
 * one with a null field.
 */
package com.dalritro.pipi.wallpaper.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.base.R;

import unnamed.StringDecoder;

public final class DialogBeforeToRequestPermissionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvInfo;

    @NonNull
    public final TextView tvKnow;

    @NonNull
    public final TextView tvTitle;

    private DialogBeforeToRequestPermissionBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvInfo, @NonNull TextView tvKnow, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvInfo = tvInfo;
        this.tvKnow = tvKnow;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBeforeToRequestPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBeforeToRequestPermissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the root take layout params from it, while attaching it stays
        // manual. If attachToParent is true and parent is null, the addView below throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.dialog_before_to_request_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBeforeToRequestPermissionBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found
        int id;
        // Lookups go tvInfo, tvKnow, tvTitle. The first miss breaks out, so only that id is
        // reported even if later ones are missing too.
        missingId: {
            id = R.id.tvInfo;
            TextView tvInfo = rootView.findViewById(id);
            if (tvInfo == null) {
                break missingId;
            }

            id = R.id.tvKnow;
            TextView tvKnow = rootView.findViewById(id);
            if (tvKnow == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a ConstraintLayout.
            return new DialogBeforeToRequestPermissionBinding((ConstraintLayout) rootView, tvInfo,
                    tvKnow, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException( StringDecoder.decode("").concat(missingId));
    }
}
