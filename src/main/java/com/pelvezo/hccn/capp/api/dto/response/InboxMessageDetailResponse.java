/*
 * Pairs a message id with its body text; the constructor sets both and the getters return them.
 */
package com.pelvezo.hccn.capp.api.dto.response;

public class InboxMessageDetailResponse {
    long mMessageId;
    String mBody;

    public InboxMessageDetailResponse(long messageId, String body){
        this.mMessageId = messageId;
        this.mBody = body;
    }

    public long getMessageId() {
        return mMessageId;
    }

    public String getBody() {
        return mBody;
    }
}
