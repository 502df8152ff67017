package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.share.QQShare;

/**
 * Stand-in for the QQ SDK's entry (com.tencent.tauth, served by no registry reachable here; QQ and
 * its sharing are outside services that can't be had). shareToQQ hands the shared link to the QQ
 * app (package com.tencent.mobileqq) as a plain ACTION_SEND of its title, summary and link; when
 * the app is not there, as it never is under Robolectric, the listener gets onError.
 */
public class Tencent {
    static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private final Context context;

    private Tencent(Context context) {
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(context.getApplicationContext());
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(QQ_PACKAGE)
                .putExtra(Intent.EXTRA_SUBJECT, params.getString(QQShare.SHARE_TO_QQ_TITLE))
                .putExtra(Intent.EXTRA_TEXT, params.getString(QQShare.SHARE_TO_QQ_SUMMARY) + " "
                        + params.getString(QQShare.SHARE_TO_QQ_TARGET_URL));
        if (send.resolveActivity(context.getPackageManager()) == null) {
            listener.onError(new UiError(-1, "QQ is not installed", null));
            return;
        }
        try {
            activity.startActivity(send);
            listener.onComplete(null);
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
        }
    }

    /** The QQ app answers through the share intent here, not through a result. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
