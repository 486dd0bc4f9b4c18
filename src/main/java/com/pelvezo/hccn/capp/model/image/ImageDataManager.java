/*
 * Each operation (upload, contract image, avatar) has its own PublishSubject. A start method
 * builds an Observable and hands it to publish with that subject, and consumers attach through the
 * matching subscribeTo method. A PublishSubject replays nothing, so a consumer only sees what
 * arrives after it subscribed. In the UI data-provider flavour the network is skipped: an upload
 * emits one finished progress after a second, and loads read only the local file. Otherwise loads
 * fall back to that local file on any failure.
 */
package com.pelvezo.hccn.capp.model.image;

import android.graphics.Bitmap;

import com.pelvezo.hccn.capp.api.cache.ConnectionEvictDynamicKey;
import com.pelvezo.hccn.capp.api.cache.ConnectionEvictProvider;
import com.pelvezo.hccn.capp.api.client.CappApiService;
import com.pelvezo.hccn.capp.api.dto.enums.ImageType;
import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;
import com.pelvezo.hccn.capp.config.DataLoaderConfig;
import com.pelvezo.hccn.capp.exception.AppException;
import com.pelvezo.hccn.capp.model.common.BaseDataManager;
import com.pelvezo.hccn.capp.model.customer.ImageData;
import com.pelvezo.hccn.capp.util.ResourceUtils;

import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

/**
 * Uploads images (receipts of contracts, the avatar) and loads them back. Loads go to the server
 * through the RxCache providers and fall back to the local copy the screen saved under the given
 * file name (external storage root); the UI data provider reads only the local copy.
 */
@Singleton
public class ImageDataManager extends BaseDataManager {

    /**
     * Name of the multipart part carrying the image file.
     */
    private static final String UPLOAD_PART_NAME = "file";
    /**
     * This is the JPEG quality passed to Bitmap.compress, on its 0 to 100 scale.
     */
    private static final int JPEG_QUALITY = 90;
    /**
     * The avatar has no server image id, so 0 is used both as its ImageData id and as its local
     * lookup key.
     */
    private static final long AVATAR_IMAGE_ID = 0L;

    /**
     * There is one subject per operation. Consumers receive Notification values and tell items,
     * errors and completion apart by kind.
     */
    private final PublishSubject<Notification<ContractUploadProgress>> mSubjectUploadImage = PublishSubject.create();
    private final PublishSubject<Notification<ImageData>> mSubjectLoadContractImageFile = PublishSubject.create();
    private final PublishSubject<Notification<ImageData>> mSubjectLoadCustomerAvatar = PublishSubject.create();

    private final CappApiService mCappApiService;

    @Inject
    public ImageDataManager(CappApiService cappApiService) {
        mCappApiService = cappApiService;
    }

    /**
     * Emits the upload progress, ending with 100 % once the server has accepted the image.
     */
    public Disposable subscribeToUploadImage(Consumer<Notification<ContractUploadProgress>> consumer) {
        return subscribe(mSubjectUploadImage, consumer);
    }

    public Disposable subscribeToLoadContractImageFile(Consumer<Notification<ImageData>> consumer) {
        return subscribe(mSubjectLoadContractImageFile, consumer);
    }

    public Disposable subscribeToLoadCustomerAvatar(Consumer<Notification<ImageData>> consumer) {
        return subscribe(mSubjectLoadCustomerAvatar, consumer);
    }

    /**
     * Uploads the bitmap as JPEG. contractId and contractNo are null for the avatar.
     */
    public void uploadImage(Long contractId, String contractNo, String fileName, ImageType imageType, Bitmap bitmap) {
        // The whole bitmap is compressed into memory first, so the total size is known before any
        // byte is sent.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream);
        final byte[] content = stream.toByteArray();
        // This is emitted last in both branches. For a 50,000-byte JPEG it is UploadProgress(100f,
        // 50000, 50000), with both byte counts equal to the content length.
        final ContractUploadProgress done = new ContractUploadProgress(contractId, contractNo,
                new UploadProgress(100f, content.length, content.length));

        Observable<ContractUploadProgress> observable;
        if (DataLoaderConfig.getDataProviderFromFlavors() == DataLoaderConfig.UI) {
            // The fake branch sends no intermediate progress, only the finished value after one
            // second.
            observable = Observable.just(done).delay(1, TimeUnit.SECONDS);
        } else {
            // Observable.create does nothing until subscribed, and each subscription starts a new
            // upload of the same bytes.
            observable = Observable.create(emitter -> {
                // progress is posted to the main thread; the result follows it there, after it
                ObservableEmitter<ContractUploadProgress> serialized = emitter.serialize();
                // Progress callbacks and the final result go through the one serialized emitter,
                // so their onNext calls cannot overlap.
                ProgressRequestBody body = new ProgressRequestBody(content, progress ->
                        serialized.onNext(new ContractUploadProgress(contractId, contractNo, progress)));
                // Handing the Retrofit subscription to the emitter means disposing the outer
                // stream cancels the upload.
                serialized.setDisposable(mCappApiService.getAcService()
                        .uploadImage(contractId, fileName, imageType,
                                MultipartBody.Part.createFormData(UPLOAD_PART_NAME, fileName, body))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            // The reply body is not read. A successful reply emits the 100 % value
                            // and completes; failures go to onError.
                            serialized.onNext(done);
                            serialized.onComplete();
                        }, serialized::onError));
            });
        }
        publish(mSubjectUploadImage, observable);
    }

    /**
     * Loads the latest image uploaded to the contract.
     */
    public void loadContractImage(long contractId, String imageFileName) {
        Observable<ImageData> observable;
        if (DataLoaderConfig.getDataProviderFromFlavors() == DataLoaderConfig.UI) {
            // defer reads the local file only at subscription. The given exception is used only if
            // no local copy exists.
            observable = Observable.defer(() -> loadLocalImage(contractId, imageFileName,
                    new AppException("No local image " + imageFileName)));
        } else {
            // The image list goes through the cache provider keyed by contract id. It is wrapped
            // with the contract id and file name, then the last listed image's file is loaded. A
            // failure at any step ends in the local fallback.
            observable = mCappApiService.getAcCacheProviders()
                    .getContractImages(
                            mCappApiService.getAcService().getContractImages(contractId).map(BaseResponse::getData),
                            new DynamicKey(contractId), new ConnectionEvictDynamicKey())
                    .map(images -> new ContractImages(images, contractId, imageFileName))
                    .flatMap(this::loadLastContractImageFile)
                    .onErrorResumeNext(throwable -> {
                        // If the local copy is missing too, the subscriber gets this original
                        // failure, not a local one.
                        return loadLocalImage(contractId, imageFileName, throwable);
                    });
        }
        publish(mSubjectLoadContractImageFile, observable);
    }

    public void loadCustomerAvatar(String fileName) {
        Observable<ImageData> observable;
        if (DataLoaderConfig.getDataProviderFromFlavors() == DataLoaderConfig.UI) {
            observable = Observable.defer(() -> loadLocalImage(AVATAR_IMAGE_ID, fileName,
                    new AppException("No local avatar " + fileName)));
        } else {
            // The avatar uses a single cache entry with no dynamic key. Its body becomes bytes
            // under id 0.
            observable = mCappApiService.getAcCacheProviders()
                    .loadCustomerAvatar(
                            mCappApiService.getAcService().getCustomerAvatar()
                                    .map(body -> toImageData(AVATAR_IMAGE_ID, body)),
                            new ConnectionEvictProvider())
                    .onErrorResumeNext(throwable -> {
                        return loadLocalImage(AVATAR_IMAGE_ID, fileName, throwable);
                    });
        }
        publish(mSubjectLoadCustomerAvatar, observable);
    }

    private Observable<ImageData> loadLastContractImageFile(ContractImages images) {
        ArrayList<ContractImage> list = images.getContractImages();
        // A null or empty list becomes an AppException, which the caller's onErrorResumeNext turns
        // into the local-file fallback.
        if (list == null || list.isEmpty()) {
            return Observable.error(new AppException("Contract " + images.getContractId() + " has no image"));
        }
        // The last entry is taken as the newest, so the order the server sends matters. For ids
        // [11, 12, 15], image 15 is loaded.
        Long imageId = list.get(list.size() - 1).getImageId();
        // an image id always names the same bytes, so the cached file is kept
        return mCappApiService.getAcCacheProviders().getContractImageFile(
                mCappApiService.getAcService().getContractImageFile(imageId)
                        .map(body -> toImageData(imageId, body)),
                new DynamicKey(imageId), new EvictDynamicKey(false));
    }

    private static ImageData toImageData(Long imageId, ResponseBody body) throws IOException, AppException {
        // bytes() reads the whole body into memory.
        byte[] bytes = body.bytes();
        // An empty body becomes an error rather than an ImageData with no bytes, so a load ends in
        // the local fallback instead.
        if (bytes.length == 0) {
            throw new AppException("Empty image " + imageId);
        }
        return new ImageData(imageId, bytes);
    }

    private static Observable<ImageData> loadLocalImage(Long imageId, String fileName, Throwable error) {
        // ResourceUtils gives null when there is no local file. The error passed in is then
        // emitted, so the subscriber sees the failure that led here.
        ImageData local = ResourceUtils.loadLocalImage(imageId, fileName);
        return local != null ? Observable.just(local) : Observable.error(error);
    }
}
