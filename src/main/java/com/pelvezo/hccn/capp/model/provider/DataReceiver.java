package com.pelvezo.hccn.capp.model.provider;

/**
 * Callback through which received data of type T is handed over.
 */
public interface DataReceiver<T> {

    /**
     * Time to provide received data to data manager
     * @param data {@link T}
     */
    void receiveData(T data);
}
