/*
 * Holds references to the views of the pre-permission tips dialog: a BLConstraintLayout root, a
 * BLTextView and two TextViews. An inflate overload creates the tree from
 * R.layout.dialog_permission_pre_tips. bind then resolves each child by id and calls the private
 * constructor only when every lookup succeeds, so no public field is left null.
 */
package com.dalritro.pipi.wallpaper.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;
import com.dalritro.pipi.wallpaper.base.R;

import unnamed.StringDecoder;

public final class DialogPermissionPreTipsBinding implements ViewBinding {
    @NonNull
    private final BLConstraintLayout rootView;

    @NonNull
    public final BLTextView tvBtnKnown;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvTitle;

    private DialogPermissionPreTipsBinding(@NonNull BLConstraintLayout rootView,
            @NonNull BLTextView tvBtnKnown, @NonNull TextView tvDescription,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvBtnKnown = tvBtnKnown;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public BLConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPermissionPreTipsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater generates no LayoutParams for the root from its layout_
        // attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPermissionPreTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by hand below rather than by the inflater. If it is true and
        // parent is null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_permission_pre_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPermissionPreTipsBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found
        int id;
        // The order is tv_btn_known, tv_description, tv_title. For example, if tv_description is
        // absent, id stays on it and tv_title is never looked up.
        missingId: {
            id = R.id.tv_btn_known;
            BLTextView tvBtnKnown = rootView.findViewById(id);
            if (tvBtnKnown == null) {
                break missingId;
            }

            id = R.id.tv_description;
            TextView tvDescription = rootView.findViewById(id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            return new DialogPermissionPreTipsBinding((BLConstraintLayout) rootView, tvBtnKnown,
                    tvDescription, tvTitle);
        }
        // getResourceName turns the numeric id into its package:type/entry name, which is appended
        // to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException( StringDecoder.decode("").concat(missingId));
    }
}
