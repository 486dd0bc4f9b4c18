/*
 * Extends the base presenter with shared error handling. ApiCallException failures are logged by
 * their type and then passed to the subclass hook onApiException, while any other throwable is
 * only logged together with the throwable.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.api.exception.ApiCallException;
import com.pelvezo.hccn.capp.ui.interfaces.BaseMvpView;
import com.pelvezo.hccn.capp.util.Log;

public abstract class BaseCappPresenter<T extends BaseMvpView> extends BasePresenter<T> {

    protected void processException(Throwable throwable){
        if(throwable instanceof ApiCallException) {
            ApiCallException apiEx = (ApiCallException) throwable;
            switch (apiEx.getType()) {
                case TYPE_HTTP:
                    Log.e("Http Exception");
                    break;
                case TYPE_NETWORK:
                    Log.e("Network Exception");
                    break;
                case TYPE_API:
                    Log.e("API Exception");
                    break;
                case TYPE_UNEXPECTED:
                    Log.e("Unexpected Exception");
                    break;
                case TYPE_AUTHENTICATION:
                    Log.e("Authentication Exception");
                    break;
            }
            // Runs for every ApiCallException after logging, whatever its type; the switch only
            // picks the log message.
            onApiException(apiEx);
        } else {
            Log.e("Unknown exception happened", throwable);
        }
    }

    /**
     * Subclasses decide what the user sees for an API failure.
     */
    abstract protected void onApiException(ApiCallException e);

}
