/*
 * Gives typed access to the main activity layout: a root LinearLayout and thirteen descendants,
 * namely an ImageView, a RecyclerView, a FrameLayout and ten TextViews. inflate creates the tree
 * and passes it to bind. bind looks each id up in declaration order and builds the binding only
 * when all thirteen are found. The first missing id stops the lookups and is reported in the
 * thrown exception.
 */
package com.zentavo.xiu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.zentavo.xiu.R;

/** View binding of layout/zentavo_activity_main.xml (the class the Android view-binding compiler generates). */
public final class ZentavoActivityMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * An ImageView found by ad_banner. It is the first lookup in bind, so a tree missing it
     * reports ad_banner even if other ids are gone too.
     */
    @NonNull
    public final ImageView adBanner;

    @NonNull
    public final RecyclerView featureList;

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final TextView navPlayWay1;

    @NonNull
    public final TextView navPlayWay3;

    @NonNull
    public final TextView navPlayWay6;

    @NonNull
    public final TextView navPlayWayA;

    @NonNull
    public final TextView navPlayWayB;

    /**
     * Bound to nav_matting_null and required like every other field: bind throws if the layout
     * lacks it.
     */
    @NonNull
    public final TextView navMattingNull;

    @NonNull
    public final TextView navMatting1;

    @NonNull
    public final TextView navMatting2;

    @NonNull
    public final TextView navMine;

    @NonNull
    public final TextView navMine2;

    /**
     * Private, so a binding exists only after bind has found all thirteen views non-null.
     */
    private ZentavoActivityMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView adBanner, @NonNull RecyclerView featureList, @NonNull FrameLayout adContainer, @NonNull TextView navPlayWay1, @NonNull TextView navPlayWay3, @NonNull TextView navPlayWay6, @NonNull TextView navPlayWayA, @NonNull TextView navPlayWayB, @NonNull TextView navMattingNull, @NonNull TextView navMatting1, @NonNull TextView navMatting2, @NonNull TextView navMine, @NonNull TextView navMine2) {
        this.rootView = rootView;
        this.adBanner = adBanner;
        this.featureList = featureList;
        this.adContainer = adContainer;
        this.navPlayWay1 = navPlayWay1;
        this.navPlayWay3 = navPlayWay3;
        this.navPlayWay6 = navPlayWay6;
        this.navPlayWayA = navPlayWayA;
        this.navPlayWayB = navPlayWayB;
        this.navMattingNull = navMattingNull;
        this.navMatting1 = navMatting1;
        this.navMatting2 = navMatting2;
        this.navMine = navMine;
        this.navMine2 = navMine2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZentavoActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no parent produces layout params from the root's layout_
        // attributes, and the root stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZentavoActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent here only lends layout params to the root, and attachToRoot stays false. The
        // attach is done by hand below, which requires parent to be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.zentavo_activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZentavoActivityMainBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found
        int id;
        // A null lookup breaks out of this block before the return and leaves id holding the id
        // that failed. For example, id is R.id.nav_mine when only nav_mine is missing.
        missingId: {
            id = R.id.ad_banner;
            ImageView adBanner = rootView.findViewById(id);
            if (adBanner == null) {
                break missingId;
            }

            id = R.id.feature_list;
            RecyclerView featureList = rootView.findViewById(id);
            if (featureList == null) {
                break missingId;
            }

            id = R.id.ad_container;
            FrameLayout adContainer = rootView.findViewById(id);
            if (adContainer == null) {
                break missingId;
            }

            // The navigation ids nav_play_way_1, _3, _6, _a and _b are checked in that order,
            // followed by the matting ids and then the mine ids.
            id = R.id.nav_play_way_1;
            TextView navPlayWay1 = rootView.findViewById(id);
            if (navPlayWay1 == null) {
                break missingId;
            }

            id = R.id.nav_play_way_3;
            TextView navPlayWay3 = rootView.findViewById(id);
            if (navPlayWay3 == null) {
                break missingId;
            }

            id = R.id.nav_play_way_6;
            TextView navPlayWay6 = rootView.findViewById(id);
            if (navPlayWay6 == null) {
                break missingId;
            }

            id = R.id.nav_play_way_a;
            TextView navPlayWayA = rootView.findViewById(id);
            if (navPlayWayA == null) {
                break missingId;
            }

            id = R.id.nav_play_way_b;
            TextView navPlayWayB = rootView.findViewById(id);
            if (navPlayWayB == null) {
                break missingId;
            }

            id = R.id.nav_matting_null;
            TextView navMattingNull = rootView.findViewById(id);
            if (navMattingNull == null) {
                break missingId;
            }

            id = R.id.nav_matting_1;
            TextView navMatting1 = rootView.findViewById(id);
            if (navMatting1 == null) {
                break missingId;
            }

            id = R.id.nav_matting_2;
            TextView navMatting2 = rootView.findViewById(id);
            if (navMatting2 == null) {
                break missingId;
            }

            id = R.id.nav_mine;
            TextView navMine = rootView.findViewById(id);
            if (navMine == null) {
                break missingId;
            }

            id = R.id.nav_mine_2;
            TextView navMine2 = rootView.findViewById(id);
            if (navMine2 == null) {
                break missingId;
            }

            // The cast requires the root view to be a LinearLayout; any other root throws
            // ClassCastException instead of the missing-view error.
            return new ZentavoActivityMainBinding((LinearLayout) rootView, adBanner, featureList, adContainer, navPlayWay1, navPlayWay3, navPlayWay6, navPlayWayA, navPlayWayB, navMattingNull, navMatting1, navMatting2, navMine, navMine2);
        }
        // getResourceName maps the failed int id to its name, of the form package:id/entry, so the
        // message names the layout entry rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
