/*
 * Lists the supported push providers, each with the lowercase name sent as a token's vendor.
 * fromName reverses getName and throws IllegalStateException for any other string. A null name
 * throws NullPointerException from the string switch.
 */
package com.pelvezo.hccn.capp.notification;

/**
 * Push notification Providers.
 */
public enum PushProvider {

    JPUSH("jiguang"),

    UMENG("umeng"),

    BAIDU("baidu");

    private String mName;

    PushProvider(String name) {
        this.mName = name;
    }

    public String getName() {
        return mName;
    }

    public static PushProvider fromName(String name) {
        PushProvider provider;
        switch (name) {
            case "jiguang":
                provider = JPUSH;
                break;
            case "umeng":
                provider = UMENG;
                break;
            case "baidu":
                provider = BAIDU;
                break;
            default:
                throw new IllegalStateException("Provider with name='" + name + "' does not exists.");
        }
        return provider;
    }
}
