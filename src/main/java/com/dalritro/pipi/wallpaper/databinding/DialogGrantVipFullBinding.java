/*
 * Binds a dialog layout with a LinearLayout root to thirteen typed views: a back ImageView, a
 * StyledPlayerView, a FrameLayout, a TextView, a RecyclerView, two LinearLayout rows each paired
 * with an ImageView, a RelativeLayout and three more TextViews. The inflate overloads turn the
 * layout resource into views and pass the root to bind, which resolves every child by id in a
 * fixed order before the private constructor stores them. No child is optional: one absent id
 * makes bind throw rather than return a partial binding.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dalritro.pipi.wallpaper.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;

/** View binding of layout/dialog_grant_vip_full.xml (the class the Android view-binding compiler generates). */
public final class DialogGrantVipFullBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgBack;

    /**
     * This field holds the ExoPlayer UI view only; nothing in this class attaches a player to it.
     */
    @NonNull
    public final StyledPlayerView playerView;

    @NonNull
    public final FrameLayout flCover;

    @NonNull
    public final TextView tvProductDes;

    @NonNull
    public final RecyclerView vipList;

    @NonNull
    public final LinearLayout llWxPay;

    @NonNull
    public final ImageView imgPayWx;

    @NonNull
    public final LinearLayout llAliPay;

    @NonNull
    public final ImageView imgPayAli;

    @NonNull
    public final RelativeLayout rlGrantVip;

    @NonNull
    public final TextView btnFreeTrial;

    @NonNull
    public final TextView tvAgreement;

    @NonNull
    public final TextView tvAutoRenewAgreement;

    private DialogGrantVipFullBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack, @NonNull StyledPlayerView playerView, @NonNull FrameLayout flCover, @NonNull TextView tvProductDes, @NonNull RecyclerView vipList, @NonNull LinearLayout llWxPay, @NonNull ImageView imgPayWx, @NonNull LinearLayout llAliPay, @NonNull ImageView imgPayAli, @NonNull RelativeLayout rlGrantVip, @NonNull TextView btnFreeTrial, @NonNull TextView tvAgreement, @NonNull TextView tvAutoRenewAgreement) {
        this.rootView = rootView;
        this.imgBack = imgBack;
        this.playerView = playerView;
        this.flCover = flCover;
        this.tvProductDes = tvProductDes;
        this.vipList = vipList;
        this.llWxPay = llWxPay;
        this.imgPayWx = imgPayWx;
        this.llAliPay = llAliPay;
        this.imgPayAli = imgPayAli;
        this.rlGrantVip = rlGrantVip;
        this.btnFreeTrial = btnFreeTrial;
        this.tvAgreement = tvAgreement;
        this.tvAutoRenewAgreement = tvAutoRenewAgreement;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogGrantVipFullBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument overload passes a null parent and false, so the root gets no container
        // layout params and stays detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGrantVipFullBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot true, LayoutInflater would return parent instead of the layout root,
        // so inflation never attaches and bind always receives the layout's own root; parent here
        // only supplies layout params.
        View root = inflater.inflate(R.layout.dialog_grant_vip_full, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent fails at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogGrantVipFullBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found
        int id;
        // All thirteen lookups reuse one id variable; the first null breaks out here, so the
        // message names only the first absent view in this order and later ones go unchecked.
        missingId: {
            id = R.id.img_back;
            ImageView imgBack = rootView.findViewById(id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.player_view;
            // The generic findViewById casts its result to StyledPlayerView, so a view with this
            // id but another type throws ClassCastException instead of being reported as missing.
            StyledPlayerView playerView = rootView.findViewById(id);
            if (playerView == null) {
                break missingId;
            }

            id = R.id.fl_cover;
            FrameLayout flCover = rootView.findViewById(id);
            if (flCover == null) {
                break missingId;
            }

            id = R.id.tv_product_des;
            TextView tvProductDes = rootView.findViewById(id);
            if (tvProductDes == null) {
                break missingId;
            }

            id = R.id.vip_list;
            RecyclerView vipList = rootView.findViewById(id);
            if (vipList == null) {
                break missingId;
            }

            id = R.id.ll_wx_pay;
            LinearLayout llWxPay = rootView.findViewById(id);
            if (llWxPay == null) {
                break missingId;
            }

            id = R.id.img_pay_wx;
            ImageView imgPayWx = rootView.findViewById(id);
            if (imgPayWx == null) {
                break missingId;
            }

            id = R.id.ll_ali_pay;
            LinearLayout llAliPay = rootView.findViewById(id);
            if (llAliPay == null) {
                break missingId;
            }

            id = R.id.img_pay_ali;
            ImageView imgPayAli = rootView.findViewById(id);
            if (imgPayAli == null) {
                break missingId;
            }

            id = R.id.rl_grant_vip;
            RelativeLayout rlGrantVip = rootView.findViewById(id);
            if (rlGrantVip == null) {
                break missingId;
            }

            id = R.id.btn_free_trial;
            TextView btnFreeTrial = rootView.findViewById(id);
            if (btnFreeTrial == null) {
                break missingId;
            }

            id = R.id.tv_agreement;
            TextView tvAgreement = rootView.findViewById(id);
            if (tvAgreement == null) {
                break missingId;
            }

            id = R.id.tv_auto_renew_agreement;
            TextView tvAutoRenewAgreement = rootView.findViewById(id);
            if (tvAutoRenewAgreement == null) {
                break missingId;
            }

            // Reaching this return means every lookup was non-null; the root itself must be a
            // LinearLayout for the cast to pass.
            return new DialogGrantVipFullBinding((LinearLayout) rootView, imgBack, playerView, flCover, tvProductDes, vipList, llWxPay, imgPayWx, llAliPay, imgPayAli, rlGrantVip, btnFreeTrial, tvAgreement, tvAutoRenewAgreement);
        }
        // getResourceName maps the numeric id back to its full package:type/entry name, so a
        // layout without tv_agreement yields a message ending in id/tv_agreement.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
