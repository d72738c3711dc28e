/*
 * Collects the views of the activity_i2v_result layout into final fields of one object. These are
 * a back button, a StyledPlayerView, a RecyclerView named shareList and two share TextViews.
 * inflate creates the tree and forwards it to bind, and bind can also wrap a tree inflated
 * elsewhere. bind searches for the five ids in order and throws NullPointerException with the
 * resource name of the first one it cannot find, so a successful result never holds a null view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dalritro.pipi.wallpaper.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;

/** View binding of layout/activity_i2v_result.xml (the class the Android view-binding compiler generates). */
public final class ActivityI2vResultBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final StyledPlayerView playerView;

    @NonNull
    public final RecyclerView shareList;

    @NonNull
    public final TextView shareButton;

    @NonNull
    public final TextView sharePanelButton;

    private ActivityI2vResultBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull StyledPlayerView playerView, @NonNull RecyclerView shareList, @NonNull TextView shareButton, @NonNull TextView sharePanelButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.playerView = playerView;
        this.shareList = shareList;
        this.shareButton = shareButton;
        this.sharePanelButton = sharePanelButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityI2vResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so the root is inflated without
        // parent-derived layout params and left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityI2vResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns this layout's root. With true, the
        // returned view would be the parent, and bind's cast would apply to the wrong view.
        View root = inflater.inflate(R.layout.activity_i2v_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityI2vResultBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found
        int id;
        // The searches run back, player, share list, share button, share panel button. The first
        // miss breaks out with id naming it, for example R.id.share_button when only the first
        // three exist.
        missingId: {
            id = R.id.back_button;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.player_view;
            StyledPlayerView playerView = rootView.findViewById(id);
            if (playerView == null) {
                break missingId;
            }

            id = R.id.share_list;
            RecyclerView shareList = rootView.findViewById(id);
            if (shareList == null) {
                break missingId;
            }

            id = R.id.share_button;
            TextView shareButton = rootView.findViewById(id);
            if (shareButton == null) {
                break missingId;
            }

            id = R.id.share_panel_button;
            TextView sharePanelButton = rootView.findViewById(id);
            if (sharePanelButton == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout and throws ClassCastException
            // otherwise.
            return new ActivityI2vResultBinding((LinearLayout) rootView, backButton, playerView, shareList, shareButton, sharePanelButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
