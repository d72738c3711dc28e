/*
 * Holds references to the views of the permission warning dialog layout: a ConstraintLayout root,
 * one ImageView and two TextViews. Inflating through either overload, or calling bind on an
 * existing tree, ends in bind. bind resolves every child by id before constructing the instance,
 * so the public fields are never null once it returns.
 */
package com.dalritro.pipi.wallpaper.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.base.R;

import unnamed.StringDecoder;

public final class LayoutPermissionWarningDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Bound from the view with id iv1; the field name differs from the id.
     */
    @NonNull
    public final ImageView ivIcon;

    /**
     * Bound from the view with id tv1.
     */
    @NonNull
    public final TextView tvText;

    @NonNull
    public final TextView tvMessage;

    private LayoutPermissionWarningDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivIcon, @NonNull TextView tvText, @NonNull TextView tvMessage) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvText = tvText;
        this.tvMessage = tvMessage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPermissionWarningDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPermissionWarningDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached and added to parent only when attachToParent is true. A
        // null parent in that case makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.layout_permission_warning_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPermissionWarningDialogBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found
        int id;
        // Checks iv1, then tv1, then tvMessage. If iv1 is missing, the exception names iv1 and the
        // other two are never searched.
        missingId: {
            id = R.id.iv1;
            ImageView ivIcon = rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv1;
            TextView tvText = rootView.findViewById(id);
            if (tvText == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            TextView tvMessage = rootView.findViewById(id);
            if (tvMessage == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a ConstraintLayout.
            return new LayoutPermissionWarningDialogBinding((ConstraintLayout) rootView, ivIcon,
                    tvText, tvMessage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException( StringDecoder.decode("").concat(missingId));
    }
}
