/*
 * When run, calls LoginDataManager._lambda$register$29 with the user name stored at creation; it
 * takes no input from the stream and yields no value.
 */
package com.pelvezo.hccn.capp.model.login;

import io.reactivex.functions.Action;

/**
 * Runs the data manager's register completion step for the given user name.
 */

final class RegisterAction implements Action {

    private final LoginDataManager manager;
    private final String userName;

    private RegisterAction(LoginDataManager manager, String userName) {
        this.manager = manager;
        this.userName = userName;
    }

    /**
     * Each call captures its own manager and user name in a fresh action.
     */
    public static Action lambdaFactory$(LoginDataManager manager, String userName) {
        return new RegisterAction(manager, userName);
    }

    @Override
    public void run() throws Exception {
        manager._lambda$register$29(userName);
    }
}
