package com.talratra.guang.pack.view.banner_render;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** How a banner lays out its image: 1 = portrait (the image is fitted to a portrait frame). */
@IntDef({1})
@Retention(RetentionPolicy.SOURCE)
public @interface ImageStyle {
}
