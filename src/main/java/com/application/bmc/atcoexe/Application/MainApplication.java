package com.application.bmc.atcoexe.Application;

import android.app.Application;
import android.content.Context;

/**
 * The application class. It keeps the application context for code that has no Activity at
 * hand (BmcService, ExtraClass, LoadPdf, LoadVideos, Splash).
 */
public class MainApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    /**
     * The application context, set in onCreate.
     */
    public static Context getAppContext() {
        return context;
    }
}
