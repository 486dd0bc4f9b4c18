package com.pelvezo.hccn.capp.event;

import android.content.res.AssetManager;

import com.pelvezo.hccn.capp.App;
import com.pelvezo.hccn.capp.api.cache.ConnectionEvictProvider;
import com.pelvezo.hccn.capp.api.client.CappApiService;
import com.pelvezo.hccn.capp.api.client.callback.StatusCode;
import com.pelvezo.hccn.capp.api.dto.InboxDeleteMessageDTO;
import com.pelvezo.hccn.capp.api.dto.InboxGetMessageDetailDTO;
import com.pelvezo.hccn.capp.api.dto.InboxGetMessagesDTO;
import com.pelvezo.hccn.capp.api.dto.InboxGetUnreadMessagesCountDTO;
import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;
import com.pelvezo.hccn.capp.api.dto.response.InboxMessageDetailResponse;
import com.pelvezo.hccn.capp.api.dto.response.LoadMessageResponse;
import com.pelvezo.hccn.capp.api.exception.ApiCallException;
import com.pelvezo.hccn.capp.config.DataLoaderConfig;
import com.pelvezo.hccn.capp.model.common.BaseDataManager;
import com.pelvezo.hccn.capp.model.message.InboxMessage;
import com.pelvezo.hccn.capp.model.message.InboxMessageType;
import com.pelvezo.hccn.capp.util.CappUtils;

import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class InboxDataManager extends BaseDataManager {
    CappApiService mApiService;

    /**
     * Page count last reported by the server or mock. It stays 0 until the first load, so
     * hasNext() is false before then.
     */
    private int mPageAmount;

    private PublishSubject<Notification<LoadMessageResponse>> mPublishSubjectGetMessages = PublishSubject.<Notification<LoadMessageResponse>>create();
    private PublishSubject<Notification<LoadMessageResponse>> mPublishSubjectGetNext = PublishSubject.<Notification<LoadMessageResponse>>create();
    private PublishSubject<Notification<LoadMessageResponse>> mPublishSubjectUpdate = PublishSubject.<Notification<LoadMessageResponse>>create();
    private PublishSubject<Notification<InboxDeleteMessageDTO>> mPublishSubjectDeleteMessages = PublishSubject.<Notification<InboxDeleteMessageDTO>>create();
    private PublishSubject<Notification<Integer>> mPublishSubjectGetUnreadMessages = PublishSubject.<Notification<Integer>>create();
    private PublishSubject<Notification<InboxMessageDetailResponse>> mPublishSubjectGetMessageDetail = PublishSubject.<Notification<InboxMessageDetailResponse>>create();
    private PublishSubject<Notification<InboxDeleteMessageDTO>> mPublishSubjectGetDelete = PublishSubject.<Notification<InboxDeleteMessageDTO>>create();
    private PublishSubject<Notification<Void>> mPublishSubjectMarkAsRead = PublishSubject.<Notification<Void>>create();

    private ArrayList<InboxMessage> mMessages;

    private ArrayList<InboxMessage> mMockMessages;
    /**
     * Page size used both for requests and for the local page arithmetic in getCurrentPage(), so
     * the two must stay in step.
     */
    public static final int ITEMS_ON_PAGE = 10;

    @Inject
    public InboxDataManager(CappApiService apiService) {
        mApiService = apiService;
        mPageAmount = 0;

        mMessages = new ArrayList<>();
        // Built for every data provider, though only the UI branches read it.
        mMockMessages = createMockMessageList();
    }

    public Disposable subscribeToGetMessages(Consumer<Notification<LoadMessageResponse>> listener) {
        return subscribe(mPublishSubjectGetMessages, listener);
    }

    public Disposable subscribeToGetNextMessages(Consumer<Notification<LoadMessageResponse>> listener) {
        return subscribe(mPublishSubjectGetNext, listener);
    }

    public Disposable subscribeToGetUnreadMessagesCount(Consumer<Notification<Integer>> listener) {
        return subscribe(mPublishSubjectGetUnreadMessages, listener);
    }

    public Disposable subscribeToGetMessageDetail(Consumer<Notification<InboxMessageDetailResponse>> listener) {
        return subscribe(mPublishSubjectGetMessageDetail, listener);
    }

    public Disposable subscribeToDeleteMessage(Consumer<Notification<InboxDeleteMessageDTO>> listener) {
        return subscribe(mPublishSubjectDeleteMessages, listener);
    }

    public Disposable subscribeToUpdate(Consumer<Notification<LoadMessageResponse>> listener) {
        return subscribe(mPublishSubjectUpdate, listener);
    }

    public void load(boolean forceDownload) {
        // Without forceDownload, the list already in memory is republished and no request is made.
        if (mMessages == null || forceDownload) {
            switch (DataLoaderConfig.getDataProviderFromFlavors()) {
                case UI: {
                    publish(mPublishSubjectGetMessages, Observable.just(getMockMessages(ITEMS_ON_PAGE, 1))
                            .delay(1, TimeUnit.SECONDS)
                            .flatMap(new Function<InboxGetMessagesDTO, Observable<LoadMessageResponse>>() {
                                @Override
                                public Observable<LoadMessageResponse> apply(
                                        @io.reactivex.annotations.NonNull InboxGetMessagesDTO dto) throws Exception {
                                    mPageAmount = dto.getPageAmount();
                                    // A first load replaces the list, while loadNext() appends to
                                    // it.
                                    mMessages = dto.getMessages();
                                    return Observable.just(new LoadMessageResponse(mMessages, hasNext()));
                                }
                            }));
                    break;
                }
                default: {
                    publish(mPublishSubjectGetMessages,
                            mApiService.getAcCacheProviders()
                                    .getMessages(
                                            mApiService.getAcService().getMessages(ITEMS_ON_PAGE, 1).map(response -> response.getData()),
                                            new DynamicKey(0),
                                            new EvictDynamicKey(CappUtils.isNetworkAvailable()))
                                    .flatMap(new Function<InboxGetMessagesDTO, Observable<LoadMessageResponse>>() {
                                        @Override
                                        public Observable<LoadMessageResponse> apply(
                                                @io.reactivex.annotations.NonNull InboxGetMessagesDTO response) throws Exception {
                                            mPageAmount = response.getPageAmount();
                                            mMessages = response.getMessages();
                                            return Observable.just(new LoadMessageResponse(mMessages, hasNext()));
                                        }
                                    }));
                    break;
                }
            }
        } else {
            publish(mPublishSubjectGetMessages, Observable.just(new LoadMessageResponse(mMessages, hasNext())));
        }
    }

    public void loadNext() {
        switch (DataLoaderConfig.getDataProviderFromFlavors()) {
            case UI: {
                publish(mPublishSubjectGetNext, Observable.just(getMockMessages(ITEMS_ON_PAGE, getNextPage()))
                        .delay(1, TimeUnit.SECONDS)
                        .flatMap(new Function<InboxGetMessagesDTO, Observable<LoadMessageResponse>>() {
                            @Override
                            public Observable<LoadMessageResponse> apply(
                                    @io.reactivex.annotations.NonNull InboxGetMessagesDTO dto) throws Exception {
                                mPageAmount = dto.getPageAmount();
                                // Appends, so the list grows by one page per call and
                                // getCurrentPage() advances with it.
                                appendPage(dto.getMessages());

                                return Observable.just(new LoadMessageResponse(mMessages, hasNext()));
                            }
                        }));
                break;
            }
            default: {
                publish(mPublishSubjectGetNext,
                        mApiService.getAcCacheProviders()
                                .getMessages(
                                        mApiService.getAcService().getMessages(ITEMS_ON_PAGE, getNextPage()).map(response -> response.getData()),
                                        new DynamicKey(getNextPage() - 1),
                                        new EvictDynamicKey(CappUtils.isNetworkAvailable()))
                                .flatMap(new Function<InboxGetMessagesDTO, Observable<LoadMessageResponse>>() {
                                    @Override
                                    public Observable<LoadMessageResponse> apply(
                                            @io.reactivex.annotations.NonNull InboxGetMessagesDTO response) throws Exception {
                                        mPageAmount = response.getPageAmount();
                                        appendPage(response.getMessages());
                                        return Observable.just(new LoadMessageResponse(mMessages, hasNext()));
                                    }
                                }));
                break;
            }
        }
    }

    public void deleteMessage(long messageId) {
        // The id must belong to a loaded message: findMessageById returns null otherwise, and
        // setDeleting throws on the next line.
        final InboxMessage message = findMessageById(messageId, mMessages);
        // The row is flagged and published as deleting before the request starts, so listeners can
        // show it in progress.
        message.setDeleting(true);
        publishUpdate();

        switch (DataLoaderConfig.getDataProviderFromFlavors()) {
            case UI: {
                publish(mPublishSubjectDeleteMessages,
                        Observable.just(deleteMockMessage(messageId))
                                .delay(1, TimeUnit.SECONDS)
                                .doOnNext(dto -> {
                                    // Mock deletes always succeed, because deleteMockMessage never
                                    // returns null.
                                    message.setDeleting(false);
                                    if (dto != null) {
                                        mMessages.remove(message);
                                        // After a removal the list is one short. When more pages
                                        // exist, the page that now holds the gap is requested
                                        // again, and its messages not yet held are appended.
                                        if (hasNext()) {
                                            loadNext();
                                        }
                                    }
                                    publishUpdate();
                                }));
                break;
            }
            default: {
                publish(mPublishSubjectDeleteMessages,
                        mApiService.getAcService().deleteMessage(messageId)
                                .onErrorResumeNext(throwable -> {
                                    Observable<BaseResponse<InboxDeleteMessageDTO>> observable;

                                    // an already deleted message is treated as a regular response
                                    if (throwable instanceof ApiCallException
                                            && ((ApiCallException) throwable).getCode() == StatusCode.MESSAGE_ALREADY_DELETED) {
                                        observable = Observable.just(
                                                new BaseResponse<>(((ApiCallException) throwable).getCode(),
                                                        (InboxDeleteMessageDTO) ((ApiCallException) throwable).getData()));
                                    } else {
                                        // Any other error clears the flag and publishes the list
                                        // before the error is passed on, so the row leaves its
                                        // deleting state.
                                        message.setDeleting(false);
                                        publishUpdate();
                                        observable = Observable.error(throwable);
                                    }
                                    return observable;
                                })
                                .flatMap(new Function<BaseResponse<InboxDeleteMessageDTO>, Observable<InboxDeleteMessageDTO>>() {
                                    @Override
                                    public Observable<InboxDeleteMessageDTO> apply(
                                            @io.reactivex.annotations.NonNull BaseResponse<InboxDeleteMessageDTO> response) throws Exception {
                                        // With null data the flag is still cleared and the update
                                        // published, but no item is emitted.
                                        if (message != null) {
                                            message.setDeleting(false);
                                            // Other responses only clear the flag and
                                            // keep the message in the list.
                                            if (response.getCode() == StatusCode.SUCCESS_CODE
                                                    || response.getCode() == StatusCode.MESSAGE_ALREADY_DELETED) {
                                                mMessages.remove(message);
                                                if (hasNext()) {
                                                    loadNext();
                                                }
                                            }
                                            publishUpdate();
                                        }
                                        return response.getData() != null
                                                ? Observable.just(response.getData())
                                                : Observable.<InboxDeleteMessageDTO>empty();
                                    }
                                }));
                break;
            }
        }
    }

    public void getUnreadMessagesCount() {
        switch (DataLoaderConfig.getDataProviderFromFlavors()) {
            case UI: {
                publish(mPublishSubjectGetUnreadMessages,
                        Observable.just(getMockUnreadMessagesCount())
                                .delay(1, TimeUnit.SECONDS));
                break;
            }
            default: {
                publish(mPublishSubjectGetUnreadMessages,
                        mApiService.getAcCacheProviders()
                                .unreadMessages(
                                        mApiService.getAcService().getUnreadMessagesCount()
                                                .flatMap(new Function<BaseResponse<InboxGetUnreadMessagesCountDTO>, Observable<Integer>>() {
                                            @Override
                                            public Observable<Integer> apply(
                                                    @io.reactivex.annotations.NonNull BaseResponse<InboxGetUnreadMessagesCountDTO> r) throws Exception {
                                                return Observable.just(r.getData().getCount());
                                            }
                                        }), new ConnectionEvictProvider()));
                break;
            }
        }
    }

    public void getMessageDetail(long messageId) {
        switch (DataLoaderConfig.getDataProviderFromFlavors()) {
            case UI: {
                publish(mPublishSubjectGetMessageDetail,
                        Observable.just(getMockDetail(messageId))
                                .delay(1, TimeUnit.SECONDS));
                break;
            }
            default: {
                publish(mPublishSubjectGetMessageDetail,
                        mApiService.getAcService().getMessageDetail(messageId)
                                .flatMap(new Function<BaseResponse<InboxGetMessageDetailDTO>, Observable<InboxMessageDetailResponse>>() {
                                    @Override
                                    public Observable<InboxMessageDetailResponse> apply(
                                            @io.reactivex.annotations.NonNull BaseResponse<InboxGetMessageDetailDTO> response) throws Exception {

                                        // The detail is paired with the requested id, not with an
                                        // id taken from the response.
                                        return Observable.just(new InboxMessageDetailResponse(messageId, response.getData().getBody()));
                                    }
                                }));
                break;
            }
        }
    }

    public void markAsRead(long messageId) {
        // As with deleteMessage, the id must belong to a loaded message.
        final InboxMessage message = findMessageById(messageId, mMessages);

        // Confirmation messages are skipped entirely: no request, no read flag, no count refresh.
        if (message.getType() != InboxMessageType.TYPE_CONFIRMATION) {
            switch (DataLoaderConfig.getDataProviderFromFlavors()) {
                case UI: {
                    // Marks the mock copy, which getMockUnreadMessagesCount() counts; the loaded
                    // copy is marked below.
                    mockMarkAsRead(messageId);
                    break;
                }
                default: {
                    publish(mPublishSubjectMarkAsRead, mApiService.getAcService().markAsRead(messageId)
                            .flatMap(new Function<BaseResponse<Void>, Observable<Void>>() {
                                @Override
                                public Observable<Void> apply(
                                        @io.reactivex.annotations.NonNull BaseResponse<Void> response) throws Exception {

                                    return Observable.<Void>empty();
                                }
                            }));
                    break;
                }
            }

            // The local flag is set at once, without waiting for the request. The unread count is
            // then fetched again.
            message.setRead(true);
            getUnreadMessagesCount();
            publishUpdate();
        }
    }

    /**
     * Emits the current list on the update subject, and is called after each local change to a
     * message or to the list.
     */
    public void publishUpdate() {
        publish(mPublishSubjectUpdate, Observable.just(new LoadMessageResponse(mMessages, hasNext())));
    }

    private boolean hasNext() {
        // True while the server reports more pages than the local list covers. For example,
        // mPageAmount 5 with 23 messages gives 5 > 3.
        return mPageAmount > getCurrentPage();
    }

    private int getCurrentPage() {
        // Rounds up, so a partly filled last page still counts. For example, 23 messages give 2
        // full pages plus 1, which is 3; an empty list gives 0.
        int page = mMessages.size() / ITEMS_ON_PAGE;
        if (mMessages.size() % ITEMS_ON_PAGE > 0) {
            page++;
        }
        return page;
    }

    private int getNextPage() {
        // The first page not fully held: with 19 messages, as after a delete, page 2 again.
        return mMessages.size() / ITEMS_ON_PAGE + 1;
    }

    /**
     * Appends a page from loadNext(), less the messages at its start that a partly held page
     * already holds.
     */
    private void appendPage(List<InboxMessage> page) {
        mMessages.addAll(page.subList(Math.min(mMessages.size() % ITEMS_ON_PAGE, page.size()), page.size()));
    }

    private InboxMessage findMessageById(long messageId, List<InboxMessage> messages) {
        // Returns the first match, or null when no message has the id.
        InboxMessage messageModel = null;
        for (InboxMessage model : messages) {
            if (model.getMessageId() == messageId) {
                messageModel = model;
                break;
            }
        }
        return messageModel;
    }

    // ---------------------------------------------------------------------------------------------
    // --- Mock Data around here                                                                  --
    // ---------------------------------------------------------------------------------------------

    private String htmlToString(String filename) {
        AssetManager assetManager = App.getInstance().getAssets();

        try {
            InputStream input = assetManager.open(filename);

            // The buffer is sized from available(), and the bytes are decoded with the platform
            // default charset.
            int size = input.available();

            byte[] bytes = new byte[size];
            input.read(bytes);
            input.close();

            return new String(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns null when the asset cannot be opened or read.
        return null;
    }

    private InboxMessageDetailResponse getMockDetail(long messageId) {
        String detail = null;

        // The id must exist in the mock list. The message types alternate between the two detail
        // assets.
        switch (findMessageById(messageId, mMockMessages).getType()) {
            case TYPE_NEWS: {
                detail = htmlToString("inbox_detail_type1.html");
                break;
            }
            case TYPE_CONFIRMATION: {
                detail = htmlToString("inbox_detail_type2.html");
                break;
            }
            case TYPE_PAYOFF: {
                detail = htmlToString("inbox_detail_type1.html");
                break;
            }
            case TYPE_REPAYMENT: {
                detail = htmlToString("inbox_detail_type2.html");
                break;
            }
            case TYPE_DISBURSEMENT: {
                detail = htmlToString("inbox_detail_type1.html");
                break;
            }
            case TYPE_OFFER: {
                detail = htmlToString("inbox_detail_type2.html");
                break;
            }
        }

        return new InboxMessageDetailResponse(messageId, detail);
    }

    private void mockMarkAsRead(long messageId) {
        findMessageById(messageId, mMockMessages).setRead(true);
    }

    private Integer getMockUnreadMessagesCount() {
        int unreadMessages = 0;
        for (InboxMessage message : mMockMessages) {
            if (!message.getRead()) {
                unreadMessages++;
            }
        }
        return unreadMessages;
    }

    private InboxDeleteMessageDTO deleteMockMessage(long messageId) {
        mMockMessages.remove(findMessageById(messageId, mMockMessages));
        return new InboxDeleteMessageDTO(messageId);
    }

    private InboxGetMessagesDTO getMockMessages(int pageSize, int page) {
        // Same rounding as getCurrentPage(). The 24 mock messages with pageSize 10 give amount 3.
        int amount = mMockMessages.size() / pageSize;
        if (mMockMessages.size() % pageSize > 0) {
            amount++;
        }

        ArrayList<InboxMessage> tmpMessages = null;

        // The last page takes the remainder: page 3 gives indexes 20 to 24, 4 items. A page past
        // amount leaves the list null.
        if (page == amount) {
            tmpMessages = new ArrayList<InboxMessage>(mMockMessages.subList((page - 1) * pageSize, mMockMessages.size()));
        } else if (page < amount) {
            // A full page: page 2 gives indexes 10 to 20.
            tmpMessages = new ArrayList<InboxMessage>(mMockMessages.subList((page - 1) * pageSize, (page - 1) * pageSize + pageSize));
        }

        return new InboxGetMessagesDTO(tmpMessages, amount);
    }

    private ArrayList<InboxMessage> createMockMessageList() {
        ArrayList<InboxMessage> list = new ArrayList<>();

        // Each pass adds 6 messages, so the list holds 24.
        for (int i = 0; i < 4; i++) {
            // The id is the size before adding, so ids run from 0 to 23 and match each message's
            // index.
            list.add(new InboxMessage(list.size(), "确认合同", "body", "您好，您有一份待确认合同，请点击完成确认。", InboxMessageType.TYPE_NEWS,
                    new Date(), true, true));
            list.add(new InboxMessage(list.size(), "结清证明", "body", "请您查看结清证明文件，您可选择下载或发送至邮箱。", InboxMessageType.TYPE_CONFIRMATION,
                    new Date(), true, false));
            list.add(new InboxMessage(list.size(), "还款通知", "body", "您好，您本期还款金额为 123 元，请按时还款。", InboxMessageType.TYPE_PAYOFF,
                    new Date(), false, true));
            list.add(new InboxMessage(list.size(), "放款通知", "body", "您好，您好，您的现金贷款已放款500元。", InboxMessageType.TYPE_REPAYMENT,
                    new Date(), false, false));
            list.add(new InboxMessage(list.size(), "样例金融资讯", "body", "请查看样例金融给您发送的资讯新闻。", InboxMessageType.TYPE_DISBURSEMENT,
                    new Date(), true, true));
            list.add(new InboxMessage(list.size(), "还款通知", "body", "您好，您本期还款金额为 123 元，请按时还款。", InboxMessageType.TYPE_OFFER,
                    new Date(), false, true));
        }

        return list;
    }
}
