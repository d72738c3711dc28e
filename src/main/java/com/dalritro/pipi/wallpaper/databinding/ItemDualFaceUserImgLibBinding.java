/*
 * Binds an item layout with a FrameLayout root, an ImageView, a ConstraintLayout and a CheckBox.
 * inflate builds the views and calls bind, which resolves all three children by id and only then
 * runs the constructor; a missing one makes it throw.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.dalritro.pipi.wallpaper.R;

/** View binding of layout/item_dual_face_user_img_lib.xml (the class the Android view-binding compiler generates). */
public final class ItemDualFaceUserImgLibBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView rivImg;

    @NonNull
    public final ConstraintLayout cslUserImg;

    /**
     * The CheckBox is exposed as it is; its checked state and listeners are not touched here.
     */
    @NonNull
    public final CheckBox cbSelect;

    private ItemDualFaceUserImgLibBinding(@NonNull FrameLayout rootView, @NonNull ImageView rivImg, @NonNull ConstraintLayout cslUserImg, @NonNull CheckBox cbSelect) {
        this.rootView = rootView;
        this.rivImg = rivImg;
        this.cslUserImg = cslUserImg;
        this.cbSelect = cbSelect;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDualFaceUserImgLibBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDualFaceUserImgLibBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root container-derived layout params
        // while keeping the FrameLayout root as the return value; attaching by hand follows and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.item_dual_face_user_img_lib, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDualFaceUserImgLibBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found
        int id;
        // findViewById searches the whole subtree, so lookups succeed whether or not riv_img and
        // cb_select sit inside csl_user_img; the order only decides which missing id is reported
        // first.
        missingId: {
            id = R.id.riv_img;
            ImageView rivImg = rootView.findViewById(id);
            if (rivImg == null) {
                break missingId;
            }

            id = R.id.csl_user_img;
            ConstraintLayout cslUserImg = rootView.findViewById(id);
            if (cslUserImg == null) {
                break missingId;
            }

            id = R.id.cb_select;
            CheckBox cbSelect = rootView.findViewById(id);
            if (cbSelect == null) {
                break missingId;
            }

            // The root must be a FrameLayout for this cast.
            return new ItemDualFaceUserImgLibBinding((FrameLayout) rootView, rivImg, cslUserImg, cbSelect);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
