package com.mivedex.lukeim;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mivedex.lukeim";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "formal";
  public static final int VERSION_CODE = 39;
  public static final String VERSION_NAME = "1.8.6";
  public static final String VERSION_NAME_SUFFIX = "-20210910";
  public static final String BUGLY_APP_CHANNEL = "client";
  public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
  public static final String GOOGLE_API_KEY = "YOUR_GOOGLE_API_KEY";
  public static final String MEIZU_APP_ID = "YOUR_MEIZU_APP_ID";
  public static final String MEIZU_APP_KEY = "YOUR_MEIZU_APP_KEY";
  public static final String OPPO_APP_KEY = "YOUR_OPPO_APP_KEY";
  public static final String OPPO_APP_SECRET = "YOUR_OPPO_APP_SECRET";
  public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
  public static final String XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID";
  public static final String XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY";
}
