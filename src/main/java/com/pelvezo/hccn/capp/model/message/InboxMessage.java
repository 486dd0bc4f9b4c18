/*
 * Holds one inbox message as a serializable value: subject, body, perex text, id, date, type, and
 * flags for read, deletable and delete in progress. Only the read and deleting flags can change
 * after construction. Every other field is fixed by the full constructor or left unset by the
 * no-arg one.
 */
package com.pelvezo.hccn.capp.model.message;

import java.io.Serializable;
import java.util.Date;

/**
 * Inbox item object.
 */
public class InboxMessage implements Serializable {

    private String mSubject;
    private String mBody;
    private String mPerex;
    private long mMessageId;
    private Date mDate;
    private Boolean mRead;
    private InboxMessageType mType;
    private Boolean mCanDelete;
    private Boolean mIsDeleting;

    /**
     * Only the deleting flag is set here, so the Boolean read and can-delete flags stay null and
     * callers that unbox them must handle null.
     */
    public InboxMessage() {
        mIsDeleting = false;
    }

    public InboxMessage(final long pMessageId,
                        final String pSubject,
                        final String pBody,
                        final String pPerex,
                        final InboxMessageType pType,
                        final Date pDate,
                        final Boolean pRead,
                        final Boolean pCanDelete) {
        this.mSubject = pSubject;
        this.mBody = pBody;
        this.mPerex = pPerex;
        this.mMessageId = pMessageId;
        this.mDate = pDate;
        this.mRead = pRead;
        this.mType = pType;
        this.mCanDelete = pCanDelete;
        // Deleting starts false under both constructors, so isDeleting returns null only after
        // setDeleting(null).
        this.mIsDeleting = false;
    }

    public String getSubject() {
        return mSubject;
    }

    public String getBody() {
        return mBody;
    }

    public String getPerex() {
        return mPerex;
    }

    public long getMessageId() {
        return mMessageId;
    }

    public Date getDate() {
        return mDate;
    }

    public Boolean getRead() {
        return mRead;
    }

    public void setRead(Boolean read) {
        this.mRead = read;
    }

    public InboxMessageType getType() {
        return mType;
    }

    public Boolean isDeleting() {
        return mIsDeleting;
    }

    public void setDeleting(Boolean deleting) {
        this.mIsDeleting = deleting;
    }

    public Boolean getCanDelete() {
        return mCanDelete;
    }
}
