/*
 * Gives typed access to one play-way edit list item: a root LinearLayout and four descendants, two
 * of them plain Views. inflate builds the tree and hands it to bind. bind finds the ids in order
 * and returns a binding only when all four exist; otherwise it throws with the first missing id's
 * name.
 */
package com.zentavo.xiu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zentavo.xiu.R;

/** View binding of layout/zentavo_item_play_way_edit.xml (the class the Android view-binding compiler generates). */
public final class ZentavoItemPlayWayEditBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as View, like cornerBar, so any view class may carry the ids selected_bg and
     * corner_bar; bind checks only that they are present.
     */
    @NonNull
    public final View selectedBg;

    @NonNull
    public final ImageView itemImage;

    @NonNull
    public final View cornerBar;

    @NonNull
    public final TextView itemName;

    /**
     * Private; bind is the only caller and passes only non-null views.
     */
    private ZentavoItemPlayWayEditBinding(@NonNull LinearLayout rootView, @NonNull View selectedBg, @NonNull ImageView itemImage, @NonNull View cornerBar, @NonNull TextView itemName) {
        this.rootView = rootView;
        this.selectedBg = selectedBg;
        this.itemImage = itemImage;
        this.cornerBar = cornerBar;
        this.itemName = itemName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZentavoItemPlayWayEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZentavoItemPlayWayEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies the root's layout params. Attaching happens below and needs a
        // non-null parent if attachToParent is true.
        View root = inflater.inflate(R.layout.zentavo_item_play_way_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZentavoItemPlayWayEditBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found
        int id;
        // A null lookup breaks out of this block past the return with id at the failing id, for
        // example R.id.item_name when only item_name is missing.
        missingId: {
            id = R.id.selected_bg;
            View selectedBg = rootView.findViewById(id);
            if (selectedBg == null) {
                break missingId;
            }

            id = R.id.item_image;
            ImageView itemImage = rootView.findViewById(id);
            if (itemImage == null) {
                break missingId;
            }

            id = R.id.corner_bar;
            View cornerBar = rootView.findViewById(id);
            if (cornerBar == null) {
                break missingId;
            }

            id = R.id.item_name;
            TextView itemName = rootView.findViewById(id);
            if (itemName == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast, or ClassCastException is thrown.
            return new ZentavoItemPlayWayEditBinding((LinearLayout) rootView, selectedBg, itemImage, cornerBar, itemName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
