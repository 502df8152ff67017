package com.mivedex.lukeim.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * Checks that this app was signed with the expected certificate, so that a repackaged copy can
 * be told apart. Compares the SHA1 fingerprint of the signing certificate with
 * {@link #EXPECTED_SHA1}.
 */
public class SignCheckUtil {

    /**
     * SHA1 fingerprint of the release signing certificate, as keytool prints it
     * ("AB:CD:..."; case does not matter). A placeholder until the release key is configured:
     * while it stays, {@link #check()} returns false.
     */
    private static final String EXPECTED_SHA1 = "YOUR_SIGNATURE_SHA1";

    private final Context context;

    public SignCheckUtil(Context context) {
        this.context = context;
    }

    /**
     * @return true only if the app's signing certificate has the expected SHA1; false if it
     * differs or cannot be read
     */
    public boolean check() {
        String actual = getCertificateSha1();
        return actual != null && actual.equalsIgnoreCase(EXPECTED_SHA1);
    }

    /**
     * The SHA1 fingerprint of the first signing certificate as "AB:CD:...", or null.
     */
    @SuppressLint("PackageManagerGetSignatures")
    @SuppressWarnings("deprecation")
    private String getCertificateSha1() {
        if (context == null) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0 || signatures[0] == null) {
                return null;
            }
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
