/*
 * Defines analytics event names as string constants and sends one of them to Facebook App Events
 * through trackEvent. Callers pick a constant and pass it to trackEvent. trackEvent builds a
 * logger from the application context held by App and logs the name with no parameters. The class
 * keeps no state between calls, and a null name is dropped before any logger is created.
 */
package com.eric.cloudlet.util;

import com.eric.cloudlet.base.App;

/**
 * 数据统计点
 *
 */

public class AnalyticsEvents {

  /** 首页-点击应用锁 */
  public static final String homeClickAppLock = "Home_CLICK_APP_LOCK";
  /** 首页-点击电池 */
  public static final String homeClickBattery = "Home_CLICK_BATTERY";
  /** 首页-点击降温 */
  public static final String homeClickCool = "Home_CLICK_COOL";
  /** 首页-点击病毒 */
  public static final String homeClickVirus = "Home_CLICK_VIRUS";
  /** 首页-点击扫描 */
  public static final String homeClickScan = "Home_CLICK_SCAN";
  /** 首页-点击快速 */
  public static final String homeClickQuick = "Home_CLICK_QUICK";
  /** 首页-点击垃圾清理 */
  public static final String homeClickJunk = "Home_CLICK_JUNK";
  /** 首页-点击设置 */
  public static final String homeClickSetting = "Home_CLICK_SETTING";
  /** 设置页-点击意见反馈 */
  public static final String settingFeedback = "SETTING_FEEDBACK";
  /** 设置页-点击鼓励 */
  public static final String settingEncourage = "SETTING_ENCOURAGE";
  /** 设置页-点击分享 */
  public static final String settingShare = "SETTING_SHARE";
  /** 设置页-点击关于我们 */
  public static final String settingAboutUs = "SETTING_ABOUT_US";
  /** 设置页-点击权限设置*/
  public static final String settingPermission = "SETTING_PERMISSION";
  /** 冷却页-点击冷却*/
  public static final String coolClickCooling = "COOL_CLICK_COOLING";
  /** 冷却页-点击警告 */
  public static final String coolClickWarring = "COOL_CLICK_WARRING";
  /** 垃圾清理页-搜索*/
  public static final String junkClickSearch = "JUNK_CLICK_SEARCH";
  /** 垃圾清理页-点击音频 */
  public static final String junkClickAudio = "JUNK_CLICK_AUDIO";
  /** 垃圾清理页-点击视频 */
  public static final String junkClickVideo = "JUNK_CLICK_VIDEO";
  /** 垃圾清理页-点击文件 */
  public static final String junkClickFile = "JUNK_CLICK_FILE";
  /** 垃圾清理页-点击照片 */
  public static final String junkClickPicture = "JUNK_CLICK_PICTURE";
  /** 垃圾清理页-点击饼形图音频 */
  public static final String pieClickAudio = "PIE_CLICK_AUDIO";
  /** 垃圾清理页-点击饼形图视频 */
  public static final String pieClickVideo = "PIE_CLICK_VIDEO";
  /** 垃圾清理页-点击饼形图文件 */
  public static final String pieClickFile = "PIE_CLICK_FILE";
  /** 垃圾清理页-点击饼形图照片 */
  public static final String pieClickPicture = "PIE_CLICK_PICTURE";
  /** 垃圾清理页-深度清理 */
  public static final String deepClickClean = "DEEP_CLICK_CLEAN";

  /** 垃圾详情页-点击删除*/
  public static final String junkDetailsClickDelete = "JUNK_DETAILS_CLICK_DELETE";
  /** 垃圾详情页-点击卸载 */
  public static final String junkDetailsClickUninstall = "JUNK_DETAILS_CLICK_UNINSTALL";
  /** 扫描页-点击清理 */
  public static final String scanClickCleaning = "SCAN_CLICK_CLEANING";

  /** 存储权限-ON */
  public static final String storagePermissionSuccess = "STORAGE_PERMISSION_SUCCESS";
  /** 存储权限-OFF */
  public static final String storagePermissionFail = "STORAGE_PERMISSION_FAIL";
  /**
   * Permission-related event names. As with every constant here, the string value reaches the
   * logger and the field name does not, so changing a value splits the series recorded under the
   * old name.
   */
  public static final String accessSettingsPermission = "ACCESS_SETTINGS_PERMISSION";
  public static final String notificationService = "NOTIFICATION_SERVICE";
  /** 首页*/
  public static final String pageHome = "PAGE_HOME";
  /**
   * From here on, page, dialog, ad, user and permission names are interleaved. Declaration order
   * has no effect, because each constant is only a string value read by name.
   */
  public static final String actionManageWriteSettings = "ACTION_MANAGE_WRITE_SETTINGS";
  public static final String pageBattery = "PAGE_BATTERY";
  public static final String actionManageAppAllFilesAccessPermission = "ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION";
  public static final String pageSearch = "PAGE_SEARCH";
  public static final String dialogPrivacy = "DIALOG_PRIVACY";
  public static final String pageScan = "PAGE_SCAN";
  public static final String dialogEncourage = "DIALOG_ENCOURAGE";
  public static final String pageCool = "PAGE_COOL";
  public static final String dialogCool = "DIALOG_COOL";
  public static final String pageQuick = "PAGE_QUICK";
  /**
   * USER_NEW and USER_OLD are a pair of values. Nothing in this class decides which one applies,
   * so the caller chooses before calling trackEvent.
   */
  public static final String userNew = "USER_NEW";
  /** 垃圾清理页面*/
  public static final String pageJunk = "PAGE_JUNK";
  public static final String userOld = "USER_OLD";
  public static final String pageMedia = "PAGE_MEDIA";
  /**
   * AD_SWITCH_ON and AD_SWITCH_OFF below are two separate event names. Because trackEvent sends no
   * parameters, the on or off state travels in the name itself.
   */
  public static final String adMain = "AD_MAIN";
  public static final String pageSetting = "PAGE_SETTING";
  public static final String adScanCpu = "AD_SCAN_CPU";
  public static final String pageFeedback = "PAGE_FEEDBACK";
  public static final String adScanBattery = "AD_SCAN_BATTERY";
  public static final String pageAboutUs = "PAGE_ABOUT_US";
  public static final String adScanJunk = "AD_SCAN_JUNK";
  public static final String pageFirst = "PAGE_FIRST";
  public static final String adScanQuick = "AD_SCAN_QUICK";
  public static final String pagePermission = "PAGE_PERMISSION";
  public static final String adPlaque = "AD_PLAQUE";
  public static final String pageBatterySmart = "PAGE_BATTERY_SMART";
  public static final String adResult = "AD_RESULT";
  public static final String pageApk = "PAGE_APK";
  public static final String adSwitchOn = "AD_SWITCH_ON";
  public static final String pageApkList = "PAGE_APK_LIST";
  public static final String adSwitchOff = "AD_SWITCH_OFF";
  public static final String pageResult = "PAGE_RESULT";
  /**
   * FACEBOOK is an event name like the others and does not configure the logger that trackEvent
   * uses.
   */
  public static final String facebook = "FACEBOOK";
  public static final String pagePrivacy = "PAGE_PRIVACY";
  public static final String pageDuplicateMain = "PAGE_DUPLICATE_MAIN";
  public static final String pageDuplicateList = "PAGE_DUPLICATE_LIST";



  /**
   * Sends a single event with no extra parameters. The name is meant to be one of the constants
   * above, but any non-null string is passed through unchanged.
   */
  public static void trackEvent(String name) {
    // A null name returns early, so callers may pass an unset value without a guard and nothing is
    // logged.
    if (name == null) {
      return;
    }
    // A new logger is built from App.getContext() on every call rather than kept in a field, so
    // any state carried between calls lives inside the Facebook SDK.
    com.facebook.appevents.AppEventsLogger.newLogger(App.getContext()).logEvent(name);
  }
}
