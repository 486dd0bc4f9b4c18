/*
 * Shared Rx helpers for data managers. publish runs a source on the io scheduler, observes it on
 * the main thread, and passes each value or error into a PublishSubject as a Notification.
 * subscribe hooks a consumer to that subject on the main thread.
 */
package com.pelvezo.hccn.capp.model.common;

import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

public abstract class BaseDataManager {

    protected <T> Disposable subscribe(PublishSubject<T> publishSubject, Consumer<T> onSubscriptionMethod) {
        return publishSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSubscriptionMethod);
    }

    protected <T> void publish(PublishSubject<Notification<T>> publishSubject, Observable<T> observable) {
        // Errors are wrapped as onNext notifications, so the subject never ends and can keep
        // taking later publishes. Only subscribers present at emission time see a value.
        observable.compose(applySchedulers())
                .subscribe(v -> publishSubject.onNext(Notification.createOnNext(v)), e -> publishSubject.onNext(Notification.createOnError(e)));
    }

    /**
     * The transformer makes the source subscribe on io and moves downstream delivery to the main
     * thread.
     */
    protected static <T> ObservableTransformer<T, T> applySchedulers() {
        return observable -> observable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io());
    }
}
