package com.pelvezo.hccn.capp.config;

/**
 * Definitions of URL configuration values.
 * <p>
 * Code convention:
 * * Place the name of the prefix at the end, only valid entries
 */
public class URLConfig {

    // App color server URL prod
    public final static String URL_PRODUCTION_AC = "app.example/ac/";

    // Loan manager server URL production
    public final static String URL_PRODUCTION_LM = "app.example/lm/";

    // App color server URL mock external
    public final static String URL_BASE_MOCK_EXTERNAL_AC = "203.0.113.10:8085/";

    // Loan manager server URL mock external
    public final static String URL_BASE_MOCK_EXTERNAL_LM = "203.0.113.10:8086/";

    // App color server URL mock
    public final static String URL_BASE_MOCK_AC = "192.168.25.11:8085/";

    // Loan manager server URL mock
    public final static String URL_BASE_MOCK_LM = "192.168.25.11:8086/";

    // App color server URL live china
    public final static String URL_BASE_LIVE_CHINA_AC = "10.25.2.6:8080/";

    // Loan manager server URL live china
    public final static String URL_BASE_LIVE_CHINA_LM = "10.25.2.6:8081/";

    // App color server URL live external
    public final static String URL_BASE_LIVE_EXTERNAL_AC = "203.0.113.10:8080/";

    // Loan manager server URL live external
    public final static String URL_BASE_LIVE_EXTERNAL_LM = "203.0.113.10:8081/";

    // App color server URL live
    public final static String URL_BASE_LIVE_AC = "192.168.25.11:8080/";

    // Loan manager server URL live
    public final static String URL_BASE_LIVE_LM = "192.168.25.11:8081/";


    /**
     * Hosts above omit the scheme and end with "/", so the full base URL is this prefix plus the
     * host, with paths appended after.
     */
    public static final String PROTOCOL = "https://";

    public static final String NOTIFICATION_PROTOCOL = "https://";
    public static final String URL_PUSH_GATEWAY = "push.example/";
    public static final String URL_PUSH_GATEWAY_UAT = "push-uat.example/";

    /**
     * Set to a base URL such as "http://127.0.0.1:8099/", it points the AC, LM and notification base
     * URLs at that server (under "ac/", "lm/" and "push/"); unset, the flavour's hosts apply.
     */
    public static final String BACKEND_URL_PROPERTY = "capp.backend.url";

    public static final String getBaseAcUrl() {
        if (System.getProperty(BACKEND_URL_PROPERTY) != null) return System.getProperty(BACKEND_URL_PROPERTY) + "ac/";
        switch (DataLoaderConfig.getDataProviderFromFlavors()) {
            case PRODUCTION:
                return PROTOCOL + URL_PRODUCTION_AC;
            case LIVE:
                return PROTOCOL + URL_BASE_LIVE_AC;
            case LIVE_CHINA:
                return PROTOCOL + URL_BASE_LIVE_CHINA_AC;
            case LIVE_EXTERNAL:
                return PROTOCOL + URL_BASE_LIVE_EXTERNAL_AC;
            case MOCK:
                return PROTOCOL + URL_BASE_MOCK_AC;
            case MOCK_EXTERNAL:
                return PROTOCOL + URL_BASE_MOCK_EXTERNAL_AC;
        }

        return null;
    }

    public static final String getBaseLmUrl() {
        if (System.getProperty(BACKEND_URL_PROPERTY) != null) return System.getProperty(BACKEND_URL_PROPERTY) + "lm/";
        switch (DataLoaderConfig.getDataProviderFromFlavors()) {
            case PRODUCTION:
                return PROTOCOL + URL_PRODUCTION_LM;
            case LIVE:
                return PROTOCOL + URL_BASE_LIVE_LM;
            case LIVE_CHINA:
                return PROTOCOL + URL_BASE_LIVE_CHINA_LM;
            case LIVE_EXTERNAL:
                return PROTOCOL + URL_BASE_LIVE_EXTERNAL_LM;
            case MOCK:
                return PROTOCOL + URL_BASE_MOCK_LM;
            case MOCK_EXTERNAL:
                return PROTOCOL + URL_BASE_MOCK_EXTERNAL_LM;
        }

        return null;
    }

    /**
     * Only PRODUCTION uses the main gateway; every other provider, including UI and the mocks,
     * gets the UAT gateway, so this never returns null.
     */
    public static final String getBaseNotificationUrl() {
        if (System.getProperty(BACKEND_URL_PROPERTY) != null) return System.getProperty(BACKEND_URL_PROPERTY) + "push/";
        switch (DataLoaderConfig.getDataProviderFromFlavors()) {
            case PRODUCTION:
                return NOTIFICATION_PROTOCOL + URL_PUSH_GATEWAY;
            default:
                return NOTIFICATION_PROTOCOL + URL_PUSH_GATEWAY_UAT;
        }
    }
}
