/*
 * Lists the data-source variants a build can target and maps the build's PROVIDER string onto one
 * of them. URLConfig calls getDataProviderFromFlavors to choose its AC, LM and notification hosts.
 */
package com.pelvezo.hccn.capp.config;

import com.pelvezo.hccn.capp.BuildConfig;

public enum DataLoaderConfig {
    LIVE,
    LIVE_EXTERNAL,
    LIVE_CHINA,
    MOCK,
    MOCK_EXTERNAL,
    UI,
    PRODUCTION;

    private static final String LIVE_DATA_PROVIDER = "live";
    private static final String LIVE_EXTERNAL_DATA_PROVIDER = "liveExternal";
    private static final String LIVE_CHINA_DATA_PROVIDER = "liveChina";
    private static final String MOCK_DATA_PROVIDER = "mock";
    private static final String MOCK_EXTERNAL_DATA_PROVIDER = "mockExternal";
    private static final String UI_DATA_PROVIDER = "ui";
    private static final String PRODUCTION_PROVIDER = "production";

    /**
     * Repeats the lookup on each call; the result is not cached.
     */
    public static DataLoaderConfig getDataProviderFromFlavors() {
        // A String switch compares with equals, so matching is exact and case-sensitive; a null
        // PROVIDER would throw NullPointerException here instead of reaching the
        // IllegalStateException below.
        switch (BuildConfig.PROVIDER) {
            case LIVE_DATA_PROVIDER:
                return LIVE;
            case LIVE_EXTERNAL_DATA_PROVIDER:
                return LIVE_EXTERNAL;
            case LIVE_CHINA_DATA_PROVIDER:
                return LIVE_CHINA;
            case MOCK_DATA_PROVIDER:
                return MOCK;
            case MOCK_EXTERNAL_DATA_PROVIDER:
                return MOCK_EXTERNAL;
            case UI_DATA_PROVIDER:
                return UI;
            case PRODUCTION_PROVIDER:
                return PRODUCTION;
        }

        // Any value outside the seven keys, for example "Live" with a capital L, reaches this
        // throw.
        throw new IllegalStateException("Build flavor is not allowed value. Value=" + BuildConfig.PROVIDER);
    }
}
