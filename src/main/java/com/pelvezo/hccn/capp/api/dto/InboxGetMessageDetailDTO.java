package com.pelvezo.hccn.capp.api.dto;

/**
 * Data of a getMessageDetail reply. The body is the message's HTML.
 */
public class InboxGetMessageDetailDTO {

    private long mMessageId;
    private String mBody;

    public long getMessageId() {
        return mMessageId;
    }

    public String getBody() {
        return mBody;
    }
}
