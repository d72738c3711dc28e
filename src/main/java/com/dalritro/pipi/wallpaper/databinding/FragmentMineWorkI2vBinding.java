/*
 * Binds a LinearLayout-rooted list screen with a back ImageView, two TextViews (deleteButton,
 * emptyView), a PageRefreshLayout and a RecyclerView. The inflate overloads produce the view tree
 * and call bind, which requires all five children and throws on the first one it cannot find.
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
import com.drake.brv.PageRefreshLayout;

/** View binding of layout/fragment_mine_work_i2v.xml (the class the Android view-binding compiler generates). */
public final class FragmentMineWorkI2vBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView deleteButton;

    @NonNull
    public final TextView emptyView;

    @NonNull
    public final PageRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentMineWorkI2vBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull TextView deleteButton, @NonNull TextView emptyView, @NonNull PageRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.deleteButton = deleteButton;
        this.emptyView = emptyView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMineWorkI2vBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container from which to generate the root's layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMineWorkI2vBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false so the call returns the layout root that bind expects;
        // attaching is done next and fails if attachToParent is true while parent is null.
        View root = inflater.inflate(R.layout.fragment_mine_work_i2v, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMineWorkI2vBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found
        int id;
        // The five lookups run from back_button to recycler_view, and the first null leaves this
        // block with id still holding that view's id.
        missingId: {
            id = R.id.back_button;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.delete_button;
            TextView deleteButton = rootView.findViewById(id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.empty_view;
            TextView emptyView = rootView.findViewById(id);
            if (emptyView == null) {
                break missingId;
            }

            // R.id.refresh_layout and R.id.recycler_view are also used by the last-name avatar
            // list binding; ids are app-wide, and findViewById only searches this root's own
            // subtree, so the two layouts do not interfere.
            id = R.id.refresh_layout;
            PageRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a LinearLayout.
            return new FragmentMineWorkI2vBinding((LinearLayout) rootView, backButton, deleteButton, emptyView, refreshLayout, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
