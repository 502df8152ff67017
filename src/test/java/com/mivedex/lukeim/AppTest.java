package com.mivedex.lukeim;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mivedex.lukeim.bean.message.ChatMessage;
import com.mivedex.lukeim.helper.UploadService;
import com.mivedex.lukeim.ui.base.CoreManager;
import com.mivedex.lukeim.ui.complain.ReportActivity;
import com.mivedex.lukeim.ui.complain.ReportFeedBackActivity;
import com.mivedex.lukeim.ui.login.Register1Activity;
import com.mivedex.lukeim.ui.login.Register3Activity;
import com.mivedex.lukeim.db.SQLiteHelper;
import com.mivedex.lukeim.util.PreferenceUtils;
import com.mivedex.lukeim.xmpp.ListenerManager;
import com.mivedex.lukeim.xmpp.XmppConnectionManager;

import com.xuan.xuanhttplibrary.okhttp.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import apiserver.ApiServer;

/**
 * Base of the tests that run screens against the API server's replacement, started on a free
 * port and set as the app's base address.
 */
@RunWith(RobolectricTestRunner.class)
// The app's own classes read System.currentTimeMillis() (double-click guards): Robolectric's clock drives it there.
@Config(instrumentedPackages = "com.mivedex.lukeim")
// The JDK's TLS: with Conscrypt, Robolectric's default, the IM replacement (MINA 2.0.2) never finishes a handshake.
@org.robolectric.annotation.ConscryptMode(org.robolectric.annotation.ConscryptMode.Mode.OFF)
public abstract class AppTest {
    protected ApiServer server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        // Static state that the app keeps between starts would outlive the test's application.
        setStatic(PreferenceUtils.class, "sp", null);
        setStatic(Register1Activity.class, "lastClickTime", 0L);
        setStatic(Register3Activity.class, "lastClickTime", 0L);
        setStatic(ReportActivity.class, "lastClickTime", 0L);
        setStatic(ReportFeedBackActivity.class, "lastClickTime", 0L);
        server = new ApiServer(0);
        server.start();
        context = RuntimeEnvironment.getApplication();
        PreferenceUtils.putString(context, AppConfig.KEY_API_BASE_URL, server.baseUrl());
        PreferenceUtils.putString(context, AppConfig.KEY_XMPP_PORT, String.valueOf(server.im.port()));
        // each test has its own application: its own databases and IM connection
        ((java.util.Map<?, ?>) getStatic(SQLiteHelper.class, "sHelpers")).clear();
        setStatic(XmppConnectionManager.class, "sInstance", null);
        // listeners of the screens of earlier tests, which were never destroyed
        Field listeners = ListenerManager.class.getDeclaredField("mNewFriendListeners");
        listeners.setAccessible(true);
        ((java.util.List<?>) listeners.get(ListenerManager.getInstance())).clear();
        XmppConnectionManager.mXMPPCurrentState = XmppConnectionManager.STATE_NONE;
    }

    @After
    public void stopServer() {
        XmppConnectionManager.getInstance().logout();
        server.stop();
        // A later test's server may get the same port: its requests must not reuse this one's connections.
        HttpUtils.getClient().connectionPool().evictAll();
    }

    private static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the condition holds (the replies of the server arrive on it). */
    protected static void waitFor(BooleanSupplier condition) {
        waitFor(condition, () -> "timed out");
    }

    private static void waitFor(BooleanSupplier condition, Supplier<String> failure) {
        long end = System.nanoTime() + Duration.ofSeconds(30).toNanos();
        while (!condition.getAsBoolean()) {
            assertTrue(failure.get(), System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A rotation: the system recreates the screen; the new one, with its saved pages put back. */
    protected static Activity recreate(Activity activity) {
        activity.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        return ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).stream()
                .filter(a -> a.getClass() == activity.getClass() && a != activity && !a.isFinishing()).findFirst().get();
    }

    /** The text that the screen's TextView of the id shows. */
    protected static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the app's HTTP calls have all answered, as a user waits for a screen to load. */
    protected static void waitForCalls() {
        waitFor(() -> HttpUtils.getClient().dispatcher().runningCallsCount() == 0);
    }

    /** Waits for a toast with the text, and returns it. */
    protected static String waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()),
                () -> "no toast \"" + text + "\"; the latest: " + ShadowToast.getTextOfLatestToast());
        return text;
    }

    /** Waits for a dialog with the message to show, and returns it. */
    protected static AlertDialog waitForDialog(String message) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && message.equals(((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Waits until the activity starts another one, and follows it. */
    protected static Activity waitForNext(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return AppRunner.follow(shadowOf(activity).getNextStartedActivity());
    }

    /** Signs a new number up as its user does: code login on the login screen; returns the screen it lands on. */
    protected Activity signUpByCode(String phone) {
        return signUpByCode(server, phone);
    }

    static Activity signUpByCode(ApiServer server, String phone) {
        Activity login = AppRunner.launch();
        type(login, R.id.phone_numer_edit, phone);
        click(login, R.id.send_code);
        waitForToast(login.getString(R.string.verification_code_send_success));
        type(login, R.id.edit_code, server.code(phone));
        ((CheckBox) login.findViewById(R.id.cb_ty)).setChecked(true);
        click(login, R.id.login_btn);
        return waitForNext(login);
    }

    /** Signs the user out as the app does, and the number in again by code: returns the home it lands on. */
    protected Activity switchUser(String phone) {
        new com.mivedex.lukeim.ui.base.CoreManager(context).logout();
        return signUpByCode(phone);
    }

    /** The user of the phone gets 100 yuan and the pay password 135790, and signs in again (which tells the app so); the home. */
    protected Activity signInWithMoney(String phone) {
        apiserver.WalletApi.Wallet wallet = server.wallet.wallet(server.user(phone).userId);
        wallet.payPassword = com.mivedex.lukeim.util.Md5Util.toMD5("135790");
        wallet.balance = new java.math.BigDecimal("100.00");
        return switchUser(phone);
    }

    /** 新的朋友 → search, the keyword typed: returns the search screen. */
    protected static Activity openSearch(Activity home, String keyword) {
        Activity newFriends = openRow(home, R.string.hint90);
        newFriends.findViewById(R.id.ll_search).performClick();
        Activity search = waitForNext(newFriends);
        type(search, R.id.et_content, keyword);
        return search;
    }

    /** 新的朋友 → search by nickname → the one user's card. */
    protected static Activity openFoundCard(Activity home, String nickname) {
        Activity search = openSearch(home, nickname);
        click(search, R.id.ll_zhaoren);
        android.widget.ListView users = search.findViewById(R.id.listView1);
        waitFor(() -> users.getAdapter().getCount() == 1);
        shadowOf(users).performItemClick(0);
        Activity card = waitForNext(search);
        org.junit.Assert.assertEquals(com.mivedex.lukeim.ui.card.activity.CardInfoActivity.class, card.getClass());
        return card;
    }

    /** B asks A, then A adds B from B's card (friends at once); returns B's card as A sees it. */
    protected Activity becomeFriends(String phoneA, String phoneB) {
        signUpByCode(phoneA);
        Activity card = openFoundCard(switchUser(phoneB), server.user(phoneA).nickname);
        waitFor(() -> card.findViewById(R.id.ll_add_friend).getVisibility() == android.view.View.VISIBLE);
        click(card, R.id.ll_add_friend);
        waitForToast("打招呼成功");
        Activity home = switchUser(phoneA);
        // the hello reaches A first (a hello that comes while the card shows offers 通过 instead)
        waitFor(() -> !com.mivedex.lukeim.db.dao.NewFriendDao.getInstance().getAllNewFriendMsg(server.user(phoneA).userId).isEmpty());
        Activity cardOfB = openFoundCard(home, server.user(phoneB).nickname);
        waitFor(() -> cardOfB.findViewById(R.id.ll_add_friend).getVisibility() == android.view.View.VISIBLE);
        click(cardOfB, R.id.ll_add_friend);
        waitForToast("添加成功");
        waitFor(() -> cardOfB.findViewById(R.id.ll_send).getVisibility() == android.view.View.VISIBLE);
        // the card's reloads of the user are back: a late one would put the old relation into the store
        waitForCalls();
        return cardOfB;
    }

    /** Taps the home's "我" row with the title, as its user does; returns the screen it opens. */
    protected static Activity openRow(Activity main, int title) {
        android.widget.ListView rows = main.findViewById(R.id.lv_me);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (main.getString(title).equals(rows.getAdapter().getItem(i))) {
                shadowOf(rows).performItemClick(i);
                return waitForNext(main);
            }
        }
        throw new AssertionError("no row " + main.getString(title));
    }

    /** 我 → 搜索公众号 with the keyword → its one result: returns the number's page. */
    protected static Activity openPublicNumber(Activity home, String keyword) {
        Activity search = openRow(home, R.string.search_public_number);
        type(search, R.id.keyword_edit, keyword);
        click(search, R.id.search_btn);
        Activity list = waitForNext(search);
        android.widget.ListView results = list.findViewById(R.id.lv_content);
        waitFor(() -> results.getAdapter().getCount() == 1);
        shadowOf(results).performItemClick(0);
        return waitForNext(list);
    }

    /** A small PNG photo in the app's cache, as a gallery holds one. */
    protected File photo(String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Uploads the file as the signed-in user's app does (UploadService); the address that the upload server gives it. */
    protected String upload(File file) {
        CoreManager core = new CoreManager(context);
        Map<String, String> params = new HashMap<>();
        params.put("access_token", core.getSelfStatus().accessToken);
        params.put("userId", core.getSelf().getUserId());
        JSONObject data = JSON.parseObject(new UploadService()
                .uploadFile(core.getConfig().UPLOAD_URL, params, Collections.singletonList(file.getPath()))).getJSONObject("data");
        return (data.getJSONArray("images").isEmpty() ? data.getJSONArray("others") : data.getJSONArray("images")).getJSONObject(0).getString("oUrl");
    }

    /** A message of the type with a file's address, as the sender's app sends one (to store in the receiver's conversation). */
    protected static ChatMessage message(int type, String from, String to, String url, double timeSend) {
        ChatMessage message = new ChatMessage();
        message.setType(type);
        message.setContent(url);
        message.setFromUserId(from);
        message.setToUserId(to);
        message.setPacketId(url.substring(url.lastIndexOf('/') + 1));
        message.setDoubleTimeSend(timeSend);
        return message;
    }

    /** Adds a photo through the grid's last ("add") cell: the chooser, the album, the photo. */
    protected static void addToGrid(Activity screen, int gridId, File photo) {
        GridView grid = screen.findViewById(gridId);
        int add = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, add);
        pickFromAlbum(screen, photo);
    }

    /** In the camera/album chooser that shows, picks the album and there the photo, as its user does. */
    protected static void pickFromAlbum(Activity screen, File photo) {
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<>(Collections.singletonList(photo.getPath()));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Password login on the login screen, as its user does; returns the login screen. */
    protected Activity signInByPassword(String phone, String password) {
        Activity login = AppRunner.launch();
        type(login, R.id.phone_numer_edit, phone);
        click(login, R.id.tv_change);
        type(login, R.id.password_edit, password);
        ((CheckBox) login.findViewById(R.id.cb_ty)).setChecked(true);
        click(login, R.id.login_btn);
        return login;
    }

    /** Types a verification code into a SecurityCodeView. */
    protected static void typeCode(Activity activity, String code) {
        ViewGroup codeView = activity.findViewById(R.id.scv_edittext);
        for (int i = 0; i < codeView.getChildCount(); i++) {
            if (codeView.getChildAt(i) instanceof EditText) {
                ((EditText) codeView.getChildAt(i)).setText(code);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks as a user does: a while after the last click, so no double-click guard holds it back. */
    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // a toast awaited after the click is one that the click brought
        ShadowToast.reset();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
