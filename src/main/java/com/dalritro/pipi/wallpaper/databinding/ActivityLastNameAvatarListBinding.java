/*
 * Gives typed access to the activity_last_name_avatar_list layout. Its views are a back button, an
 * inner LinearLayout named avatarList, a TabLayout, a ViewPager2 and a FrameLayout named
 * fragmentContainer. Both inflate overloads produce the tree and end in bind, which looks up the
 * five views in order and throws NullPointerException naming the first missing id. Nothing here
 * links the TabLayout to the ViewPager2 or places fragments in the container; the object only
 * holds the references.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.dalritro.pipi.wallpaper.R;
import com.google.android.material.tabs.TabLayout;

/** View binding of layout/activity_last_name_avatar_list.xml (the class the Android view-binding compiler generates). */
public final class ActivityLastNameAvatarListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView backButton;

    /**
     * A LinearLayout like the root, but found through its own id within the tree.
     */
    @NonNull
    public final LinearLayout avatarList;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * A plain FrameLayout, which the binding exposes without adding any children.
     */
    @NonNull
    public final FrameLayout fragmentContainer;

    /**
     * Private so that every instance comes from bind with all five references non-null.
     */
    private ActivityLastNameAvatarListBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull LinearLayout avatarList, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager, @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.avatarList = avatarList;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLastNameAvatarListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLastNameAvatarListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation, so the returned view is this layout's root. If
        // attachToParent is true, the root is added to the parent next, and the parent then must
        // not be null.
        View root = inflater.inflate(R.layout.activity_last_name_avatar_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLastNameAvatarListBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found
        int id;
        // The lookups run back_button, avatar_list, tab_layout, view_pager, fragment_container. A
        // miss breaks out with id set to that view, for example R.id.view_pager if the TabLayout
        // exists but the pager does not.
        missingId: {
            id = R.id.back_button;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.avatar_list;
            LinearLayout avatarList = rootView.findViewById(id);
            if (avatarList == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FrameLayout fragmentContainer = rootView.findViewById(id);
            if (fragmentContainer == null) {
                break missingId;
            }

            return new ActivityLastNameAvatarListBinding((LinearLayout) rootView, backButton, avatarList, tabLayout, viewPager, fragmentContainer);
        }
        // id came from R.id, so it resolves to a resource name, and that name identifies the
        // failed view in the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
