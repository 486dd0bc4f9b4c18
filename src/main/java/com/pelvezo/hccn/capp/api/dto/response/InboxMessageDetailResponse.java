package com.pelvezo.hccn.capp.api.dto.response;

public class InboxMessageDetailResponse {
    long mMesageId;
    String mBody;

    /**
     * Both values are stored exactly as passed. Nothing here checks the id or the body, so a null
     * body stays null.
     */
    public InboxMessageDetailResponse(long messageId, String body){
        this.mMesageId = messageId;
        this.mBody = body;
    }

    public long getMesageId() {
        return mMesageId;
    }

    public String getBody() {
        return mBody;
    }
}
