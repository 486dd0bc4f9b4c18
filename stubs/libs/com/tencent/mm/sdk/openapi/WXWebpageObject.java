/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi), not served by any registry: a
 * web page link as message content.
 */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;

    public WXWebpageObject() {
    }

    public WXWebpageObject(String url) {
        webpageUrl = url;
    }
}
