package com.eric.cloudlet.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.blankj.utilcode.util.ScreenUtils;
import com.eric.cloudlet.startup.BuglyTask;
import com.eric.cloudlet.startup.ManagerTask;
import com.eric.cloudlet.startup.MultiDexTask;
import com.eric.cloudlet.startup.RecordManagerTask;
import com.eric.cloudlet.startup.TTAdSdkTask;
import com.eric.cloudlet.startup.UMConfigTask;
import com.eric.cloudlet.startup.UtilsTask;
import com.eric.cloudlet.startup.XXPermissionsTask;
import com.eric.cloudlet.ui.main.fragment.MainFragment;
import com.eric.cloudlet.util.ContactStorage;
import com.eric.cloudlet.util.LogUtils;
import com.lightning.lib.TaskDispatcher;

import org.litepal.LitePalApplication;

@SuppressLint("StaticFieldLeak")
public class App extends LitePalApplication {
    public static App appContext;
    public static Context context;
    public static int screenWidth;
    public static int screenHeight;

    public static App getContext() {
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
        // getContext().
        appContext = this;
        context = this;
        // instance is assigned once per process; a second onCreate call would keep the first
        // value. UMConfigTask reads it, so it is set before the chain runs.
        if (instance == null) {
            setInstance(this);
        }
        LogUtils.enabled = true;
        TaskDispatcher.init(this);
        TaskDispatcher dispatcher = TaskDispatcher.createInstance();
        dispatcher
                .addTask(new XXPermissionsTask())
                .addTask(new UMConfigTask())
                .addTask(new MultiDexTask())
                .addTask(new ManagerTask())
                .addTask(new TTAdSdkTask())
                .addTask(new RecordManagerTask())
                .addTask(new UtilsTask()).addTask(new BuglyTask())
                .start();
        // The task chain is built and finished first. The screen size is read only after the
        // dispatcher that ran it has finished all its tasks.
        dispatcher.await();

        screenWidth = ScreenUtils.getScreenWidth();
        screenHeight = ScreenUtils.getScreenHeight();
        ContactStorage.init(this);
        // BatteryState holds the last battery broadcast from the start, the sticky one first
        registerReceiver(new MainFragment.BatteryStateReceiver(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }
}
