/*
 * Binds an item layout whose FrameLayout root holds three ImageViews and a TextView. The inflate
 * overloads inflate the layout and pass its root to bind, which resolves the four children in
 * order and throws on the first one missing, so a binding never holds a null view.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dalritro.pipi.wallpaper.R;

/** View binding of layout/item_mine_work_list_i2v.xml (the class the Android view-binding compiler generates). */
public final class ItemMineWorkListI2vBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Filled from R.id.iv_cover, so the field name and the layout id differ.
     */
    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView selectView;

    @NonNull
    public final ImageView stateIcon;

    @NonNull
    public final TextView stateText;

    private ItemMineWorkListI2vBinding(@NonNull FrameLayout rootView, @NonNull ImageView coverImage, @NonNull ImageView selectView, @NonNull ImageView stateIcon, @NonNull TextView stateText) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.selectView = selectView;
        this.stateIcon = stateIcon;
        this.stateText = stateText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMineWorkListI2vBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMineWorkListI2vBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the FrameLayout root while parent still
        // supplies layout params; the manual addView that follows needs a non-null parent.
        View root = inflater.inflate(R.layout.item_mine_work_list_i2v, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMineWorkListI2vBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found
        int id;
        // The order is iv_cover, select_view, state_icon, state_text; a layout missing select_view
        // and state_text reports select_view.
        missingId: {
            id = R.id.iv_cover;
            ImageView coverImage = rootView.findViewById(id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.select_view;
            ImageView selectView = rootView.findViewById(id);
            if (selectView == null) {
                break missingId;
            }

            id = R.id.state_icon;
            ImageView stateIcon = rootView.findViewById(id);
            if (stateIcon == null) {
                break missingId;
            }

            id = R.id.state_text;
            TextView stateText = rootView.findViewById(id);
            if (stateText == null) {
                break missingId;
            }

            // The root must be a FrameLayout for this cast to pass.
            return new ItemMineWorkListI2vBinding((FrameLayout) rootView, coverImage, selectView, stateIcon, stateText);
        }
        // getResourceName gives the package:id/name form, so the message identifies the view by
        // name rather than by its int value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
