/*
 * Holds the preference key for this device's unlock password and clears it by writing an empty
 * string under that key.
 */
package com.mivedex.lukeim.ui.lock;

import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.util.PreferenceUtils;

/**
 * 设备锁（本机解锁密码）
 */
public class DeviceLockHelper {
    private static final String KEY_DEVICE_LOCK_PASSWORD = "device_lock_password";

    public static void clearPassword() {
        PreferenceUtils.putString(MyApplication.getContext(), KEY_DEVICE_LOCK_PASSWORD, "");
    }
}
