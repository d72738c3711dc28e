/*
 * Binds the activity_i2v_detail layout to one object that holds its back button, title text,
 * StyledPlayerView and make button, so callers reach them as fields. inflate builds the tree,
 * optionally attaches it to a parent and hands the new root to bind. bind looks up the four views
 * in declaration order and throws NullPointerException naming the first id it cannot find. The
 * class keeps no state beyond these final references, which the private constructor sets once.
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
import com.google.android.exoplayer2.ui.StyledPlayerView;

/** View binding of layout/activity_i2v_detail.xml (the class the Android view-binding compiler generates). */
public final class ActivityI2vDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView title;

    @NonNull
    public final StyledPlayerView playerView;

    @NonNull
    public final TextView makeButton;

    /**
     * Private so that instances come only from bind, after all four lookups succeeded; every field
     * is then non-null.
     */
    private ActivityI2vDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull TextView title, @NonNull StyledPlayerView playerView, @NonNull TextView makeButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.title = title;
        this.playerView = playerView;
        this.makeButton = makeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityI2vDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root gets no layout params from a container and attachment
        // is skipped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityI2vDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when the caller wants attachment, because inflate would
        // otherwise return the parent. Adding the view manually keeps root pointing at the
        // layout's own top view.
        View root = inflater.inflate(R.layout.activity_i2v_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityI2vDetailBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found
        int id;
        // In this labeled block, any failed lookup breaks out with id still set to that view's id.
        // It skips the constructor call and falls through to the throw, so the message always
        // names the earliest missing id in this order.
        missingId: {
            id = R.id.back_button;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.player_view;
            StyledPlayerView playerView = rootView.findViewById(id);
            if (playerView == null) {
                break missingId;
            }

            id = R.id.make_button;
            TextView makeButton = rootView.findViewById(id);
            if (makeButton == null) {
                break missingId;
            }

            // If the layout's top element is not a LinearLayout, this cast throws
            // ClassCastException rather than the missing-view error.
            return new ActivityI2vDetailBinding((LinearLayout) rootView, backButton, title, playerView, makeButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
