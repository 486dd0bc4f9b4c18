/*
 * Each goods category carries a drawable and a string resource, so a screen can show a category's
 * icon and name straight from the constant. The constants have no SerializedName, so the API value
 * is the constant name, and an unknown value reads as null. Callers must check for null before
 * using the resource getters.
 */
package com.pelvezo.hccn.capp.api.dto.enums;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.pelvezo.hccn.capp.R;

/**
 * Goods category of a POS loan, with its icon and name.
 */
public enum GoodsCategory {
    BLACK_APPLIANCE(R.drawable.ic_goods_black_appliance, R.string.goods_category_black_appliance),
    WHITE_APPLIANCE(R.drawable.ic_goods_white_appliance, R.string.goods_category_white_appliance),
    WEDDING(R.drawable.ic_goods_wedding, R.string.goods_category_wedding),
    DRIVING_LESSON(R.drawable.ic_goods_driving_lesson, R.string.goods_category_driving_lesson),
    PERSONAL_PC_OFFICE(R.drawable.ic_goods_personal_pc_office, R.string.goods_category_personal_pc_office),
    GENERAL_CONSUMPTION(R.drawable.ic_goods_general_consumption, R.string.goods_category_general_consumption);

    /**
     * These are resource ids from R, not images or text; they are resolved against a Context when
     * displayed.
     */
    @DrawableRes
    private final int mIconResId;
    @StringRes
    private final int mNameResId;

    GoodsCategory(@DrawableRes int iconResId, @StringRes int nameResId) {
        mIconResId = iconResId;
        mNameResId = nameResId;
    }

    @DrawableRes
    public int getIconResId() {
        return mIconResId;
    }

    @StringRes
    public int getNameResId() {
        return mNameResId;
    }
}
