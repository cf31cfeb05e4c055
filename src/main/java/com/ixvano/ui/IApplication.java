/*
 * Abstract application base whose subclasses implement start, while the current application and
 * launch type are read from static fields of Launcher.
 */
package com.ixvano.ui;

/**
 * アプリケーションの基底クラス。
 * 現在のアプリケーションと起動種別はLauncherが保持する。
 */
public abstract class IApplication {

    public IApplication() {
    }

    public abstract void start();

    public static final IApplication getCurrentApp() {
        return Launcher.currentApp;
    }

    public final int getLaunchType() {
        return Launcher.launchType;
    }

    static native boolean isActive();

    static native boolean getObexUseResource();

    static native void exit(int status);
}
