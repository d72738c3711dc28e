/*
 * Binds a list item layout whose LinearLayout root holds an ImageView, a TextView title and a
 * second ImageView, vipTag. The inflate overloads create the views and pass the root to bind,
 * which resolves the three children and throws when any is missing.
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

/** View binding of layout/item_activity_i2v_list.xml (the class the Android view-binding compiler generates). */
public final class ItemActivityI2vListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This field is filled from R.id.iv_img, not from an id named image, so searching the layout
     * for image will not find it.
     */
    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView vipTag;

    private ItemActivityI2vListBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull TextView title, @NonNull ImageView vipTag) {
        this.rootView = rootView;
        this.image = image;
        this.title = title;
        this.vipTag = vipTag;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemActivityI2vListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemActivityI2vListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, which keeps the returned view as the item root; parent, when
        // given, only supplies layout params, and attachToParent true needs it to be non-null.
        View root = inflater.inflate(R.layout.item_activity_i2v_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemActivityI2vListBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found
        int id;
        // Lookups go iv_img, title, vip_tag; the first that returns null ends the block and leaves
        // id on it for the message.
        missingId: {
            id = R.id.iv_img;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.vip_tag;
            ImageView vipTag = rootView.findViewById(id);
            if (vipTag == null) {
                break missingId;
            }

            return new ItemActivityI2vListBinding((LinearLayout) rootView, image, title, vipTag);
        }
        // getResourceName converts the int id into its package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
