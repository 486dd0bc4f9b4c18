/*
 * When a DataLoaderConfig arrives, calls LoginDataManager._lambda$onlineLogin$22 with the user
 * name and password captured at creation plus that config, and returns the result. The credentials
 * are set once in the constructor, so one instance always sends the same pair.
 */
package com.pelvezo.hccn.capp.model.login;

import com.pelvezo.hccn.capp.config.DataLoaderConfig;

import io.reactivex.functions.Function;

/**
 * Maps the loaded config to the data manager's online login with the given credentials.
 */

final class OnlineLoginFunction implements
        Function<DataLoaderConfig, Object> {

    private final LoginDataManager manager;
    private final String userName;
    private final String password;

    private OnlineLoginFunction(LoginDataManager manager, String userName, String password) {
        this.manager = manager;
        this.userName = userName;
        this.password = password;
    }

    public static Function lambdaFactory$(LoginDataManager manager,
            String userName, String password) {
        return new OnlineLoginFunction(manager, userName, password);
    }

    @Override
    public Object apply(final DataLoaderConfig dataLoaderConfig)
            throws Exception {
        // The order is the user name, the password, then the config object.
        return manager._lambda$onlineLogin$22(userName, password, dataLoaderConfig);
    }
}
