/*
 * Five ad formats, from splash to full-screen video.
 */
package com.talratra.guang.adcore.global;

public enum AdSourceType {
    SPLASH, FEED, INTERACTION, REWARD_VIDEO, FULL_VIDEO
}
