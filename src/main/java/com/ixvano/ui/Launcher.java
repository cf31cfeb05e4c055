/*
 * Starts an IApplication. start stores the app and launch type in static fields, then calls
 * app.start.
 */
package com.ixvano.ui;

/**
 * アプリケーションを起動するクラス<BR>
 */
class Launcher {
    private static final int DEFAULT_LAUNCH_TYPE = 0;

    static IApplication currentApp;
    static int launchType;
    static Throwable exception;

    static void start( IApplication app, int launchType ) {
        // Set before app.start runs, so code reached from it sees the current app and launch type.
        currentApp = app;
        Launcher.launchType = launchType;
        app.start();
    }

    public static void main( String[] args ) throws Throwable {
    }

}
