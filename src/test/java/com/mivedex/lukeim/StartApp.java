package com.mivedex.lukeim;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.BindException;

import apiserver.ApiServer;

/**
 * The start command (README): runs the app from its launcher under Robolectric, prints what the
 * screen shows and writes its screenshot. Run with -Dtest=StartApp; it is not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(instrumentedPackages = "com.mivedex.lukeim")
public class StartApp {

    @Test
    public void start() throws IOException {
        ApiServer server = null;
        try {
            server = new ApiServer(ApiServer.DEFAULT_PORT);
            server.start();
            System.out.println("API server replacement at " + server.baseUrl());
        } catch (BindException e) {
            System.out.println("API server replacement: using the one already on port " + ApiServer.DEFAULT_PORT);
        }
        // -Dphone=NUMBER: that number signs in by code first (agreeing to the terms), as its user does (own server only);
        // without it, the launcher as it starts: on a first start, the terms dialog
        String phone = System.getProperty("phone");
        Activity activity = phone != null && server != null ? AppTest.signUpByCode(server, phone) : AppRunner.follow(AppRunner.launchIntent());
        System.out.println("Screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog over it:");
            print(dialog.getWindow().getDecorView());
        }
        System.out.println("Screenshot: " + screenshot(activity, new File("target/screenshots/start.png")).getAbsolutePath());
        if (server != null) {
            server.stop();
        }
    }

    /** Prints each visible text, field and button on the screen, in layout order. */
    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            System.out.println("  [field] " + edit.getText() + (edit.getText().length() == 0 ? "(" + edit.getHint() + ")" : ""));
        } else if (view instanceof CompoundButton) {
            CompoundButton box = (CompoundButton) view;
            System.out.println("  [" + (box.isChecked() ? "x" : " ") + "] " + box.getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + (view.isClickable() ? "[button] " : "") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }

    static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
