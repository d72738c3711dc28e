/*
 * Binds an item layout whose ConstraintLayout root holds two ImageViews, avatar and vipBadge. The
 * inflate overloads build the tree and delegate to bind, which finds both by id and throws naming
 * the first one that is absent.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.dalritro.pipi.wallpaper.R;

/** View binding of layout/item_fragment_last_name_avatar_list.xml (the class the Android view-binding compiler generates). */
public final class ItemFragmentLastNameAvatarListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final ImageView vipBadge;

    private ItemFragmentLastNameAvatarListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar, @NonNull ImageView vipBadge) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.vipBadge = vipBadge;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFragmentLastNameAvatarListBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the caller gets a detached root with no
        // container-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFragmentLastNameAvatarListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching here keeps the return value as the ConstraintLayout root; a true
        // attachToParent then adds it and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_fragment_last_name_avatar_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFragmentLastNameAvatarListBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found
        int id;
        // avatar is checked before vip_badge, so when both are missing only avatar is reported.
        missingId: {
            id = R.id.avatar;
            ImageView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.vip_badge;
            ImageView vipBadge = rootView.findViewById(id);
            if (vipBadge == null) {
                break missingId;
            }

            // getRoot returns a ConstraintLayout, so this cast fails with ClassCastException if
            // the layout root is any other type.
            return new ItemFragmentLastNameAvatarListBinding((ConstraintLayout) rootView, avatar, vipBadge);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
