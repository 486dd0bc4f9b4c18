/*
 * When run, calls LoginDataManager._lambda$logout$27 on the bound manager; it takes no input and
 * returns nothing, as an RxJava Action does.
 */
package com.pelvezo.hccn.capp.model.login;

import io.reactivex.functions.Action;

/**
 * Runs the data manager's logout completion step.
 */

final class LogoutAction implements Action {

    private final LoginDataManager manager;

    private LogoutAction(LoginDataManager manager) {
        this.manager = manager;
    }

    /**
     * Returns a new action bound to the given manager.
     */
    public static Action lambdaFactory$(LoginDataManager manager) {
        return new LogoutAction(manager);
    }

    @Override
    public void run() throws Exception {
        manager._lambda$logout$27();
    }
}
