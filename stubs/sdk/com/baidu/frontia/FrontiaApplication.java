package com.baidu.frontia;

import android.app.Application;

/**
 * Stand-in for Baidu Frontia's Application base class (the SDK is not served by any registry).
 * It adds nothing: the app's own MyApplication does the work.
 */
public class FrontiaApplication extends Application {
}
