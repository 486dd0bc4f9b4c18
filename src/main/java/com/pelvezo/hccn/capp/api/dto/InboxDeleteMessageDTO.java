package com.pelvezo.hccn.capp.api.dto;

/**
 * Data of a deleteMessage reply: the id of the deleted message.
 */
public class InboxDeleteMessageDTO {

    private long mMessageId;

    public InboxDeleteMessageDTO() {
    }

    public InboxDeleteMessageDTO(long messageId) {
        mMessageId = messageId;
    }

    public long getMessageId() {
        return mMessageId;
    }
}
