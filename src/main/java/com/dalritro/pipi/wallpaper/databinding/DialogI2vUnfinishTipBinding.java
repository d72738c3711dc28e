/*
 * Binds a LinearLayout-rooted dialog layout whose only required child is the ImageView found under
 * iv_close_dialog. The inflate overloads create the view tree and pass its root to bind, which
 * returns the binding or throws when that view is absent.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dalritro.pipi.wallpaper.R;

/** View binding of layout/dialog_i2v_unfinish_tip.xml (the class the Android view-binding compiler generates). */
public final class DialogI2vUnfinishTipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivCloseDialog;

    private DialogI2vUnfinishTipBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCloseDialog) {
        this.rootView = rootView;
        this.ivCloseDialog = ivCloseDialog;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogI2vUnfinishTipBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the returned root carries no container-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogI2vUnfinishTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only provides layout params because attachToRoot is false; the optional attach
        // follows, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_i2v_unfinish_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogI2vUnfinishTipBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found
        int id;
        // With a single lookup, any exception from bind names iv_close_dialog.
        missingId: {
            id = R.id.iv_close_dialog;
            ImageView ivCloseDialog = rootView.findViewById(id);
            if (ivCloseDialog == null) {
                break missingId;
            }

            // A root of any type other than LinearLayout fails this cast with ClassCastException.
            return new DialogI2vUnfinishTipBinding((LinearLayout) rootView, ivCloseDialog);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
