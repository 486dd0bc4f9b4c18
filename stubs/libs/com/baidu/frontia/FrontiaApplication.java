/*
 * Stand-in for Baidu Frontia (com.baidu.frontia.FrontiaApplication), not served by any registry:
 * the Application base class; no Frontia service is started.
 */
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
