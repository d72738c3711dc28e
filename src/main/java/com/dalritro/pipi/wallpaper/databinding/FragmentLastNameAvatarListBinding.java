/*
 * Binds a list layout whose LinearLayout root contains a PageRefreshLayout and a RecyclerView. The
 * inflate overloads build the views and delegate to bind, which resolves both children by id and
 * throws if either is missing. The fields are final, so a binding keeps pointing at the same two
 * view instances for its lifetime.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dalritro.pipi.wallpaper.R;
import com.drake.brv.PageRefreshLayout;

/** View binding of layout/fragment_last_name_avatar_list.xml (the class the Android view-binding compiler generates). */
public final class FragmentLastNameAvatarListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The binding only exposes this refresh layout; no listener or paging setup happens in this
     * class.
     */
    @NonNull
    public final PageRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentLastNameAvatarListBinding(@NonNull LinearLayout rootView, @NonNull PageRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLastNameAvatarListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLastNameAvatarListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the returned view as the layout root and still lets
        // parent supply its layout params; attachToParent true then adds it, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_last_name_avatar_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLastNameAvatarListBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found
        int id;
        // refresh_layout is looked up before recycler_view, so when both are absent the error
        // names refresh_layout.
        missingId: {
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

            return new FragmentLastNameAvatarListBinding((LinearLayout) rootView, refreshLayout, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
