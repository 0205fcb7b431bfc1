/*
 * Starts the app through the FrontiaApplication base class and adds no startup work of its own.
 */
package com.velnotec.message;

import com.baidu.frontia.FrontiaApplication;

public class DemoApplication extends FrontiaApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
