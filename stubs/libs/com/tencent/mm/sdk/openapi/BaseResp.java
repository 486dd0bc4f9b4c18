/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi), not served by any registry:
 * WeChat's answer to a request, with its error code and the request's transaction.
 */
package com.tencent.mm.sdk.openapi;

public class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
    public String transaction;
}
