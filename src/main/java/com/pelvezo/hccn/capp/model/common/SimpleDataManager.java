/*
 * Ties one Notification-carrying subject to each manager instance. Results passed to publish reach
 * every consumer that subscribed before they arrive, and values emitted earlier are not replayed.
 */
package com.pelvezo.hccn.capp.model.common;

import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

public abstract class SimpleDataManager<T> extends BaseDataManager {
    private PublishSubject<Notification<T>> publishSubject = PublishSubject.create();

    public void publish(Observable<T> observable) {
        publish(publishSubject, observable);
    }

    public Disposable subscribe(Consumer<Notification<T>> onSubscriptionMethod) {
        return subscribe(publishSubject, onSubscriptionMethod);
    }
}
