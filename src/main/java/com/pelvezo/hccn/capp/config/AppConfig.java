/*
 * Holds app-wide constants for timing limits, a support phone number, a date pattern, the guide
 * pages and a permission-rationale switch.
 */
package com.pelvezo.hccn.capp.config;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.model.guide.GuideItem;

import java.util.Arrays;
import java.util.List;

public class AppConfig {

    /**
     * Computed in int and then widened to long: 90 * 60 * 1000 = 5,400,000 ms, which is 90
     * minutes.
     */
    public static final long USER_BANNED_MILLIS = 90 * 60 * 1000; // 1 hr 30 mins
    public static final String DEFAULT_CLIENT_SERVICE_PHONE = "400-555-0100";
    public static final int SMS_TIMER_SECONDS = 180; // 3 * 60
    public static final int CONNECTION_TIME_OUT_SECONDS = 120;
    public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
    /**
     * Arrays.asList returns a fixed-size list, so the three pages can be replaced with set() but
     * not added or removed.
     */
    public static final List<GuideItem> GUIDE_IMAGES = Arrays.asList(
            new GuideItem(R.string.guide_title1, R.string.guide_text1, R.drawable.guide_img1),
            new GuideItem(R.string.guide_title2, R.string.guide_text2, R.drawable.guide_img2),
            new GuideItem(R.string.guide_title3, R.string.guide_text3, R.drawable.guide_img3)
    );

    public static final boolean SHOW_PERMISSIONS_RATIONALE = false;

}
