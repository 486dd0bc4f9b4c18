package com.pelvezo.hccn.capp.api.dto;

import com.pelvezo.hccn.capp.model.message.InboxMessage;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of inbox messages plus the number of pages the server holds. Cached by RxCache.
 */
public class InboxGetMessagesDTO implements Serializable {

    private ArrayList<InboxMessage> mMessages;
    private int mPageAmount;

    public InboxGetMessagesDTO() {
    }

    public InboxGetMessagesDTO(ArrayList<InboxMessage> messages, int pageAmount) {
        mMessages = messages;
        mPageAmount = pageAmount;
    }

    /**
     * Never null: a page without messages gives an empty list.
     */
    public ArrayList<InboxMessage> getMessages() {
        if (mMessages == null) {
            mMessages = new ArrayList<>();
        }
        return mMessages;
    }

    public int getPageAmount() {
        return mPageAmount;
    }
}
