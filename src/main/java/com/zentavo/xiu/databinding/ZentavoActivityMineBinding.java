/*
 * Gives typed access to the mine page layout: the root LinearLayout and six TextViews found by id.
 * inflate builds the tree from the layout resource and passes it to bind. bind checks the ids in
 * order and returns a binding only when all six exist; otherwise it throws with the name of the
 * first missing one.
 */
package com.zentavo.xiu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zentavo.xiu.R;

/** View binding of layout/zentavo_activity_mine.xml (the class the Android view-binding compiler generates). */
public final class ZentavoActivityMineBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView accountItem;

    @NonNull
    public final TextView feedbackItem;

    @NonNull
    public final TextView serviceItem;

    @NonNull
    public final TextView linkItem;

    @NonNull
    public final TextView closeItem;

    @NonNull
    public final TextView versionText;

    /**
     * Private, so the only route to an instance is bind, after every lookup has returned a
     * non-null view.
     */
    private ZentavoActivityMineBinding(@NonNull LinearLayout rootView, @NonNull TextView accountItem, @NonNull TextView feedbackItem, @NonNull TextView serviceItem, @NonNull TextView linkItem, @NonNull TextView closeItem, @NonNull TextView versionText) {
        this.rootView = rootView;
        this.accountItem = accountItem;
        this.feedbackItem = feedbackItem;
        this.serviceItem = serviceItem;
        this.linkItem = linkItem;
        this.closeItem = closeItem;
        this.versionText = versionText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZentavoActivityMineBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to passing a null parent and false, so the root gets no parent-based layout
        // params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZentavoActivityMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only yields the root's layout params here. Attaching happens
        // below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.zentavo_activity_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZentavoActivityMineBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found
        int id;
        // A null lookup breaks out of this block past the return with id left at the failing id.
        // For example, if only close_item is absent, id ends as R.id.close_item.
        missingId: {
            id = R.id.account_item;
            TextView accountItem = rootView.findViewById(id);
            if (accountItem == null) {
                break missingId;
            }

            id = R.id.feedback_item;
            TextView feedbackItem = rootView.findViewById(id);
            if (feedbackItem == null) {
                break missingId;
            }

            id = R.id.service_item;
            TextView serviceItem = rootView.findViewById(id);
            if (serviceItem == null) {
                break missingId;
            }

            id = R.id.link_item;
            TextView linkItem = rootView.findViewById(id);
            if (linkItem == null) {
                break missingId;
            }

            id = R.id.close_item;
            TextView closeItem = rootView.findViewById(id);
            if (closeItem == null) {
                break missingId;
            }

            id = R.id.version_text;
            TextView versionText = rootView.findViewById(id);
            if (versionText == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout; another root type throws
            // ClassCastException.
            return new ZentavoActivityMineBinding((LinearLayout) rootView, accountItem, feedbackItem, serviceItem, linkItem, closeItem, versionText);
        }
        // getResourceName gives a name of the form package:id/entry for the failing id, so the
        // message names the layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
