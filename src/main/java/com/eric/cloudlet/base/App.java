package com.eric.cloudlet.base;

import android.annotation.SuppressLint;
import android.content.Context;

import com.blankj.utilcode.utils.c0;
import com.eric.cloudlet.startup.BuglyTask;
import com.eric.cloudlet.startup.ManagerTask;
import com.eric.cloudlet.startup.MultiDexTask;
import com.eric.cloudlet.startup.RecordManagerTask;
import com.eric.cloudlet.startup.TTAdSdkTask;
import com.eric.cloudlet.startup.UMConfigTask;
import com.eric.cloudlet.startup.UtilsTask;
import com.eric.cloudlet.startup.XXPermissionsTask;
import com.eric.cloudlet.util.ContactStorage;
import com.eric.cloudlet.util.Logger;
import com.lightning.lib.c_2;

import org.litepal.LitePalApplication;

@SuppressLint("StaticFieldLeak")
public class App extends LitePalApplication {
    public static App appContext;
    public static int screenWidth;
    public static int screenHeight;

    public static Context getAppContext() {
        return appContext;
    }

    public static App instance;

    public static App getInstance() {
        return instance;
    }

    private synchronized static void setInstance(App _instance) {
        instance = _instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // appContext is set before the startup chain runs, so code reached from it can already use
        // getAppContext().
        appContext = this;
        Logger.configured = true;
        c_2.j(this);
        c_2.e()
                .a(new XXPermissionsTask())
                .a(new UMConfigTask())
                .a(new MultiDexTask())
                .a(new ManagerTask())
                .a(new TTAdSdkTask())
                .a(new RecordManagerTask())
                .a(new UtilsTask()).a(new BuglyTask())
                .q();
        // The task chain is built and finished first. The screen size is read only after both
        // calls on c_2.e() return.
        c_2.e().b();

        screenWidth = c0.e();
        screenHeight = c0.c();
        // instance is assigned once per process; a second onCreate call would keep the first
        // value.
        if (instance == null) {
            setInstance(this);
        }
        ContactStorage.init(this);
    }
}
