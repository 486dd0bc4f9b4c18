/*
 * Application subclass whose onCreate only runs FrontiaApplication's own startup.
 */
package com.peldelia.app;

import com.baidu.frontia.FrontiaApplication;

public class HccApplication extends FrontiaApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
