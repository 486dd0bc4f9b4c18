package com.pelvezo.hccn.capp.presenter;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps presenters alive across configuration changes. Presenters are not parcelable, so they stay
 * in a process-wide map and only their ids go into the saved-state bundle. After the process was
 * killed the map is empty: {@link #containsPresenter(Bundle)} is false and restore returns null.
 */
@Singleton
public class PresenterManager {

    private static final String KEY_PREFIX = "PRESENTER_MANAGER_";
    private static final String DEFAULT_KEY = "PRESENTER";

    private final Map<Long, BasePresenter> mPresenters = new HashMap<>();

    private long mLastId;

    @Inject
    public PresenterManager() {
    }

    /**
     * True when the bundle holds at least one presenter id, under any key, that is still kept.
     */
    public boolean containsPresenter(Bundle bundle) {
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                if (key.startsWith(KEY_PREFIX) && mPresenters.containsKey(bundle.getLong(key))) {
                    return true;
                }
            }
        }
        return false;
    }

    public BasePresenter restorePresenter(Bundle bundle) {
        return restorePresenter(bundle, DEFAULT_KEY);
    }

    /**
     * Removes the presenter saved under the key and returns it, or null when there is none.
     */
    public BasePresenter restorePresenter(Bundle bundle, String key) {
        String bundleKey = KEY_PREFIX + key;
        if (bundle == null || !bundle.containsKey(bundleKey)) {
            return null;
        }
        return mPresenters.remove(bundle.getLong(bundleKey));
    }

    public void savePresenter(BasePresenter presenter, Bundle bundle) {
        savePresenter(presenter, bundle, DEFAULT_KEY);
    }

    /**
     * A presenter saved again keeps its id, so repeated saves do not pile up entries.
     */
    public void savePresenter(BasePresenter presenter, Bundle bundle, String key) {
        Long id = null;
        for (Map.Entry<Long, BasePresenter> entry : mPresenters.entrySet()) {
            if (entry.getValue() == presenter) {
                id = entry.getKey();
                break;
            }
        }
        if (id == null) {
            id = ++mLastId;
            mPresenters.put(id, presenter);
        }
        bundle.putLong(KEY_PREFIX + key, id);
    }
}
