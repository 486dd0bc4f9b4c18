package com.pelvezo.hccn.capp.api.dto;

/**
 * Data of a getUnreadMessagesCount reply.
 */
public class InboxGetUnreadMessagesCountDTO {

    private Integer mCount;

    public Integer getCount() {
        return mCount;
    }
}
