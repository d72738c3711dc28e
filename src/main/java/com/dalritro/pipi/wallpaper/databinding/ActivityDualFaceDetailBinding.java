/*
 * Binding for the dual-face detail layout, holding its root FrameLayout, back button and
 * RecyclerView. inflate always inflates without attaching, adds the root to parent itself when
 * asked, and hands it to bind. bind looks up each required id in order and builds the binding only
 * when all of them are found.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dalritro.pipi.wallpaper.R;

/** View binding of layout/activity_dual_face_detail.xml (the class the Android view-binding compiler generates). */
public final class ActivityDualFaceDetailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final RecyclerView recyclerView;

    private ActivityDualFaceDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnBack, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDualFaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the XML root's layout params aren't resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDualFaceDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_dual_face_detail, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDualFaceDetailBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found
        int id;
        // Labeled block: a failed lookup breaks out with id naming the missing view, skipping the
        // constructor.
        missingId: {
            id = R.id.btn_back;
            ImageView btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast requires the given root to be a FrameLayout; any other view throws
            // ClassCastException.
            return new ActivityDualFaceDetailBinding((FrameLayout) rootView, btnBack, recyclerView);
        }
        // Gives the full resource name of the first missing id, e.g. "<package>:id/recycler_view"
        // when only the list is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
