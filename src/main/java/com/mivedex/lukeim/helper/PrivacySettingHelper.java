/*
 * Stores privacy settings as fastjson text in one preference and reads them back, giving a
 * default-constructed Settings when none were stored.
 */
package com.mivedex.lukeim.helper;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.mivedex.lukeim.bean.LoginRegisterResult;
import com.mivedex.lukeim.util.PreferenceUtils;

/**
 * 保存登录时服务器返回的隐私设置
 */
public class PrivacySettingHelper {
    private static final String KEY_PRIVACY_SETTINGS = "privacy_settings";

    public static void setPrivacySettings(Context ctx, LoginRegisterResult.Settings settings) {
        // A null settings value keeps the previously stored one rather than clearing it.
        if (settings != null) {
            PreferenceUtils.putString(ctx, KEY_PRIVACY_SETTINGS, JSON.toJSONString(settings));
        }
    }

    public static LoginRegisterResult.Settings getPrivacySettings(Context ctx) {
        String json = PreferenceUtils.getString(ctx, KEY_PRIVACY_SETTINGS, null);
        // Only the absence of the preference yields defaults. Stored text is parsed as is.
        return json == null ? new LoginRegisterResult.Settings() : JSON.parseObject(json, LoginRegisterResult.Settings.class);
    }
}
