/*
 * Binds the activity_last_name_avatar_edit layout under a LinearLayout root. It holds a back
 * ImageView, a title TextView, a LastNameAvatarView, an EditText and a save TextView. The inflate
 * overloads create the tree, attach it to a parent only on request, and pass the new root to bind.
 * bind finds the five views in order and throws on the first absent id. The result stores only
 * these final references, and callers read or change the text through etName.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.view.LastNameAvatarView;

/** View binding of layout/activity_last_name_avatar_edit.xml (the class the Android view-binding compiler generates). */
public final class ActivityLastNameAvatarEditBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvTitle;

    /**
     * This view type is looked up by id like the standard widgets and fails the same way if it is
     * absent.
     */
    @NonNull
    public final LastNameAvatarView avatarView;

    @NonNull
    public final EditText etName;

    @NonNull
    public final TextView tvSave;

    /**
     * Constructor arguments follow the lookup order in bind. tvTitle and tvSave are both TextView,
     * so swapping them would not cause a compile error.
     */
    private ActivityLastNameAvatarEditBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull LastNameAvatarView avatarView, @NonNull EditText etName, @NonNull TextView tvSave) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.avatarView = avatarView;
        this.etName = etName;
        this.tvSave = tvSave;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLastNameAvatarEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLastNameAvatarEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps root as this layout's own top view, while passing the
        // parent still lets the inflater create matching layout params.
        View root = inflater.inflate(R.layout.activity_last_name_avatar_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLastNameAvatarEditBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found
        int id;
        // id records each lookup before it runs, so on a break it names the missing view. For
        // example, it holds R.id.et_name when the avatar view exists but the EditText does not,
        // and tv_save is then not searched.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.avatar_view;
            LastNameAvatarView avatarView = rootView.findViewById(id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.et_name;
            EditText etName = rootView.findViewById(id);
            if (etName == null) {
                break missingId;
            }

            id = R.id.tv_save;
            TextView tvSave = rootView.findViewById(id);
            if (tvSave == null) {
                break missingId;
            }

            // Reached only when all five views were found; a root that is not a LinearLayout
            // throws ClassCastException at this cast.
            return new ActivityLastNameAvatarEditBinding((LinearLayout) rootView, ivBack, tvTitle, avatarView, etName, tvSave);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
