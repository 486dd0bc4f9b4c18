/*
 * Holds a list of inbox messages together with a hasNext flag, both set by the constructor.
 */
package com.pelvezo.hccn.capp.api.dto.response;

import com.pelvezo.hccn.capp.model.message.InboxMessage;

import java.util.List;

public class LoadMessageResponse {

    private Boolean mHasNext;
    private List<InboxMessage> mMessages;

    public LoadMessageResponse(List<InboxMessage> messages, Boolean hasNext) {
        mHasNext = hasNext;
        mMessages = messages;
    }

    /**
     * Returns the boxed value; if null was passed in, using the result as a boolean unboxes it and
     * throws NullPointerException.
     */
    public Boolean hasNext() {
        return mHasNext;
    }

    public List<InboxMessage> getMessages() {
        return mMessages;
    }
}
