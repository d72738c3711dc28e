/*
 * String keys for the four photo-gender and target-gender pairings, named as photo _FOR_ target.
 */
package com.luck.picture.lib

/**
 * 双人换脸取图方式：照片人物性别 _FOR_ 目标人物性别
 */
object GetPhotoMode {
    const val FEMALE_PHOTO_FOR_FEMALE = "female_photo_for_female"
    const val MALE_PHOTO_FOR_FEMALE = "male_photo_for_female"
    const val FEMALE_PHOTO_FOR_MALE = "female_photo_for_male"
    const val MALE_PHOTO_FOR_MALE = "male_photo_for_male"
}
