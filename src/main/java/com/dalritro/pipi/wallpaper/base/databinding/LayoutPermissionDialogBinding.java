/*
 * Holds references to the views of the permission dialog layout: a RelativeLayout root and four
 * TextViews (tvCancel, tvMessage, tvSet, tvTitle). Callers either inflate the layout resource
 * through one of two overloads or hand an existing tree to bind. Both routes end in bind, which
 * looks up every child and builds the instance through the private constructor only if all four
 * are present. getRoot returns the same RelativeLayout the instance was built from.
 */
package com.dalritro.pipi.wallpaper.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.base.R;

import unnamed.StringDecoder;

public final class LayoutPermissionDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvSet;

    @NonNull
    public final TextView tvTitle;

    private LayoutPermissionDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView tvCancel, @NonNull TextView tvMessage, @NonNull TextView tvSet,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvMessage = tvMessage;
        this.tvSet = tvSet;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the returned root is detached and the
        // caller must add it to a window or container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is always left to the explicit addView below. A true attachToParent with a
        // null parent fails there with NullPointerException.
        View root = inflater.inflate(R.layout.layout_permission_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPermissionDialogBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found
        int id;
        // Four lookups run in the order tvCancel, tvMessage, tvSet, tvTitle. Each one sets id
        // first, so on a break id names exactly the view that was missing.
        missingId: {
            id = R.id.tvCancel;
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            TextView tvMessage = rootView.findViewById(id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.tvSet;
            TextView tvSet = rootView.findViewById(id);
            if (tvSet == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a RelativeLayout.
            return new LayoutPermissionDialogBinding((RelativeLayout) rootView, tvCancel,
                    tvMessage, tvSet, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException( StringDecoder.decode("").concat(missingId));
    }
}
