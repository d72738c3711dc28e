/*
 * Holds references to the fourteen views of the activity_i2v_making layout, whose root is a
 * ConstraintLayout. They are navigation and hint views, a StyledPlayerView with a placeholder, a
 * FrameLayout and a LottieAnimationView, two preview images, duration text, a ProgressBar, a
 * generate button and a constraint Group. Both inflate overloads end in bind, which finds every
 * view in a fixed order. It stops at the first missing one by throwing NullPointerException with
 * that view's resource name. Callers keep the returned object and use its public final fields, and
 * getRoot returns the ConstraintLayout.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.dalritro.pipi.wallpaper.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;

/** View binding of layout/activity_i2v_making.xml (the class the Android view-binding compiler generates). */
public final class ActivityI2vMakingBinding implements ViewBinding {
    /**
     * getRoot and the cast in bind both use this ConstraintLayout type, so a layout whose top
     * element is something else fails that cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final ImageView titleIcon;

    @NonNull
    public final StyledPlayerView playerView;

    /**
     * Typed as plain View, so only generic View operations such as visibility changes are
     * available without a cast.
     */
    @NonNull
    public final View placeholderView;

    @NonNull
    public final FrameLayout makingView;

    @NonNull
    public final LottieAnimationView makingAnimation;

    /**
     * Also a plain View, so bind accepts whatever view type carries this id.
     */
    @NonNull
    public final View groupFirstView;

    @NonNull
    public final ImageView firstPreview;

    @NonNull
    public final ImageView secondPreview;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView generateButton;

    /**
     * A ConstraintLayout Group draws nothing itself. Changing its visibility applies to every view
     * it references in the layout, so one call shows or hides all of them together.
     */
    @NonNull
    public final Group inputGroup;

    /**
     * Parameter order matches the lookup order in bind, so the two must change together when a
     * view is added. The arguments are positional, and with four ImageView and three TextView
     * parameters, swapped arguments of the same type would still compile.
     */
    private ActivityI2vMakingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton, @NonNull TextView hintText, @NonNull ImageView titleIcon, @NonNull StyledPlayerView playerView, @NonNull View placeholderView, @NonNull FrameLayout makingView, @NonNull LottieAnimationView makingAnimation, @NonNull View groupFirstView, @NonNull ImageView firstPreview, @NonNull ImageView secondPreview, @NonNull TextView durationText, @NonNull ProgressBar progressBar, @NonNull TextView generateButton, @NonNull Group inputGroup) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.hintText = hintText;
        this.titleIcon = titleIcon;
        this.playerView = playerView;
        this.placeholderView = placeholderView;
        this.makingView = makingView;
        this.makingAnimation = makingAnimation;
        this.groupFirstView = groupFirstView;
        this.firstPreview = firstPreview;
        this.secondPreview = secondPreview;
        this.durationText = durationText;
        this.progressBar = progressBar;
        this.generateButton = generateButton;
        this.inputGroup = inputGroup;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityI2vMakingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityI2vMakingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root stays detached here so bind receives the inflated ConstraintLayout itself;
        // attaching, when requested, follows as a separate step.
        View root = inflater.inflate(R.layout.activity_i2v_making, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityI2vMakingBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found
        int id;
        // There are fourteen sequential lookups, and each sets id first, so a break leaves id at
        // the first view missing from the tree and skips the later ones. For example, if
        // making_animation is absent, the six views before it are found and id equals
        // R.id.making_animation. group_first_view and everything after it are never searched.
        missingId: {
            id = R.id.back_button;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.hint_text;
            TextView hintText = rootView.findViewById(id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.title_icon;
            ImageView titleIcon = rootView.findViewById(id);
            if (titleIcon == null) {
                break missingId;
            }

            id = R.id.player_view;
            StyledPlayerView playerView = rootView.findViewById(id);
            if (playerView == null) {
                break missingId;
            }

            id = R.id.placeholder_view;
            View placeholderView = rootView.findViewById(id);
            if (placeholderView == null) {
                break missingId;
            }

            id = R.id.making_view;
            FrameLayout makingView = rootView.findViewById(id);
            if (makingView == null) {
                break missingId;
            }

            id = R.id.making_animation;
            LottieAnimationView makingAnimation = rootView.findViewById(id);
            if (makingAnimation == null) {
                break missingId;
            }

            id = R.id.group_first_view;
            View groupFirstView = rootView.findViewById(id);
            if (groupFirstView == null) {
                break missingId;
            }

            id = R.id.first_preview;
            ImageView firstPreview = rootView.findViewById(id);
            if (firstPreview == null) {
                break missingId;
            }

            id = R.id.second_preview;
            ImageView secondPreview = rootView.findViewById(id);
            if (secondPreview == null) {
                break missingId;
            }

            id = R.id.duration_text;
            TextView durationText = rootView.findViewById(id);
            if (durationText == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.generate_button;
            TextView generateButton = rootView.findViewById(id);
            if (generateButton == null) {
                break missingId;
            }

            id = R.id.input_group;
            // The Group is found like any other view because it is itself a View in the hierarchy
            // with its own id.
            Group inputGroup = rootView.findViewById(id);
            if (inputGroup == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups returned non-null views.
            return new ActivityI2vMakingBinding((ConstraintLayout) rootView, backButton, hintText, titleIcon, playerView, placeholderView, makingView, makingAnimation, groupFirstView, firstPreview, secondPreview, durationText, progressBar, generateButton, inputGroup);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
