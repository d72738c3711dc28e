/*
 * Gives typed access to the image-matting detail layout: the root FrameLayout plus twelve
 * descendants, each found once by id and kept in a public final field. inflate builds the tree
 * from the layout resource and hands it to bind. bind checks the twelve ids one after another and
 * constructs the binding only when every lookup succeeds. Otherwise it throws, naming the first
 * missing id, so a layout edit that drops or renames one of these ids fails here at runtime.
 */
package com.zentavo.xiu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.brimelor.base.view.stickerview.ImageMattingView;
import com.zentavo.xiu.R;

/** View binding of layout/zentavo_activity_image_matting_detail.xml (the class the Android view-binding compiler generates). */
public final class ZentavoActivityImageMattingDetailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Bound to the id iv_back, not to an id spelled like the field, so renaming either side of
     * that pair breaks the lookup in bind.
     */
    @NonNull
    public final ImageView bottomBar;

    @NonNull
    public final FrameLayout captureLayout;

    /**
     * Declared as ImageMattingView, so the view under image_matting_view must be that class or a
     * subclass. A different class there makes bind fail with a ClassCastException rather than the
     * missing-view error.
     */
    @NonNull
    public final ImageMattingView imageMattingView;

    @NonNull
    public final FrameLayout previewLayout;

    @NonNull
    public final ImageView videoPreview;

    @NonNull
    public final ImageView uiJsonPreview;

    @NonNull
    public final RecyclerView tabRecycler;

    @NonNull
    public final RecyclerView imageRecycler;

    @NonNull
    public final TextView addImageView;

    @NonNull
    public final TextView confirmView;

    @NonNull
    public final FrameLayout loadingLayout;

    @NonNull
    public final ImageView loadingImage;

    /**
     * Private, so instances come only from bind, after all twelve lookups returned non-null views.
     */
    private ZentavoActivityImageMattingDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView bottomBar, @NonNull FrameLayout captureLayout, @NonNull ImageMattingView imageMattingView, @NonNull FrameLayout previewLayout, @NonNull ImageView videoPreview, @NonNull ImageView uiJsonPreview, @NonNull RecyclerView tabRecycler, @NonNull RecyclerView imageRecycler, @NonNull TextView addImageView, @NonNull TextView confirmView, @NonNull FrameLayout loadingLayout, @NonNull ImageView loadingImage) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.captureLayout = captureLayout;
        this.imageMattingView = imageMattingView;
        this.previewLayout = previewLayout;
        this.videoPreview = videoPreview;
        this.uiJsonPreview = uiJsonPreview;
        this.tabRecycler = tabRecycler;
        this.imageRecycler = imageRecycler;
        this.addImageView = addImageView;
        this.confirmView = confirmView;
        this.loadingLayout = loadingLayout;
        this.loadingImage = loadingImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZentavoActivityImageMattingDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent: the root gets no parent-derived layout params and is
        // left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZentavoActivityImageMattingDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build the root's layout params
        // from the parent without attaching it. The attach happens below and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.zentavo_activity_image_matting_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZentavoActivityImageMattingDetailBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found
        int id;
        // Each null lookup breaks out of this labeled block, skipping the return, with id still
        // set to the id that failed.
        missingId: {
            id = R.id.iv_back;
            ImageView bottomBar = rootView.findViewById(id);
            if (bottomBar == null) {
                break missingId;
            }

            id = R.id.capture_layout;
            FrameLayout captureLayout = rootView.findViewById(id);
            if (captureLayout == null) {
                break missingId;
            }

            id = R.id.image_matting_view;
            ImageMattingView imageMattingView = rootView.findViewById(id);
            if (imageMattingView == null) {
                break missingId;
            }

            id = R.id.preview_layout;
            FrameLayout previewLayout = rootView.findViewById(id);
            if (previewLayout == null) {
                break missingId;
            }

            id = R.id.video_preview;
            ImageView videoPreview = rootView.findViewById(id);
            if (videoPreview == null) {
                break missingId;
            }

            id = R.id.ui_json_preview;
            ImageView uiJsonPreview = rootView.findViewById(id);
            if (uiJsonPreview == null) {
                break missingId;
            }

            // The two lists, tab_recycler and image_recycler, are separate RecyclerViews, and both
            // must exist for bind to succeed.
            id = R.id.tab_recycler;
            RecyclerView tabRecycler = rootView.findViewById(id);
            if (tabRecycler == null) {
                break missingId;
            }

            id = R.id.image_recycler;
            RecyclerView imageRecycler = rootView.findViewById(id);
            if (imageRecycler == null) {
                break missingId;
            }

            id = R.id.tv_add_image;
            TextView addImageView = rootView.findViewById(id);
            if (addImageView == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView confirmView = rootView.findViewById(id);
            if (confirmView == null) {
                break missingId;
            }

            id = R.id.loading_layout;
            FrameLayout loadingLayout = rootView.findViewById(id);
            if (loadingLayout == null) {
                break missingId;
            }

            id = R.id.loading_image;
            ImageView loadingImage = rootView.findViewById(id);
            if (loadingImage == null) {
                break missingId;
            }

            // The cast requires the root to be a FrameLayout; any other root type throws
            // ClassCastException here.
            return new ZentavoActivityImageMattingDetailBinding((FrameLayout) rootView, bottomBar, captureLayout, imageMattingView, previewLayout, videoPreview, uiJsonPreview, tabRecycler, imageRecycler, addImageView, confirmView, loadingLayout, loadingImage);
        }
        // getResourceName turns the int id into a name of the form package:id/entry. If only
        // loading_image is absent, the message ends in id/loading_image.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
