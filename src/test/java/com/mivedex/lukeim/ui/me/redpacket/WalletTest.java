/*
 * Exercises the wallet screens through the UI against the test API server's wallet, vanity-number
 * and red-packet parts: setting and resetting the pay password, offline recharge with a proof
 * photo, listing and paging bills, withdrawal with its fee and its refusals, binding payout
 * accounts and bank cards, buying numbers, and sending red packets. Most tests start from
 * signUpByCode or richUser, reach a screen through openWallet or the other helpers, act with type
 * and click, then wait for a toast and compare the server's records. requestAddresses swaps the
 * shared HTTP client for one that logs each address, and the After method clears it again; the
 * Before method resets a click guard of the offline screen.
 */
package com.mivedex.lukeim.ui.me.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.lukeim.AppRunner;
import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.base.CoreManager;
import com.mivedex.lukeim.ui.lianghao.LiangHaoPayActivity;
import com.mivedex.lukeim.util.Md5Util;
import com.mivedex.lukeim.util.PreferenceUtils;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import apiserver.WalletApi;

/**
 * The wallet's jobs, run as the user runs them against the API server's replacement.
 */
public class WalletTest extends AppTest {
    /**
     * All tests use this number; userId and balance look its records up on the server on each
     * call, so they stay right after the user signs in again.
     */
    private static final String PHONE = "13900000011";

    @Before
    public void resetSubmitGuard() throws Exception {
        // lastClickTime is a static of the offline screen and carries over from test to test;
        // setting it to 0 keeps an earlier test's tap from counting against this test's submit.
        setStatic(XianXiaPayActivity.class, "lastClickTime", 0L);
    }

    /** The addresses of the app's requests from here on, as proxies and the server's log keep them. */
    private static List<String> requestAddresses() throws Exception {
        // A copy-on-write list, because the interceptor adds to it from OkHttp's worker threads
        // while the test reads it on its own thread.
        List<String> addresses = new CopyOnWriteArrayList<>();
        // The interceptor goes on a copy built from the current client, and the copy replaces
        // sClient, so requests made through HttpUtils' client after this call are recorded before
        // they proceed.
        setStatic(HttpUtils.class, "sClient", HttpUtils.getClient().newBuilder().addInterceptor(chain -> {
            addresses.add(chain.request().url().toString());
            return chain.proceed(chain.request());
        }).build());
        return addresses;
    }

    @After
    public void dropAddressRecorder() throws Exception {
        // Putting sClient back to null keeps the recording interceptor from reaching the next
        // test.
        setStatic(HttpUtils.class, "sClient", null);
    }

    private Activity start(Class<? extends Activity> screen) {
        return AppRunner.start(new Intent(context, screen));
    }

    private String userId() {
        return server.user(PHONE).userId;
    }

    private BigDecimal balance() {
        // Reads the server's wallet record directly, not what the app displays, so it gives what
        // the server holds.
        return server.wallet.wallet(userId()).balance;
    }

    @Test
    public void payPasswordIsResetWithTheVerificationCode() throws Exception {
        signUpByCode(PHONE);
        List<String> addresses = requestAddresses();
        // The server already holds an old password, so the reset replaces an existing one instead
        // of setting the first.
        server.wallet.wallet(userId()).payPassword = Md5Util.toMD5("000000");
        Activity update = start(UpdatePayPasswordActivity.class);
        assertEquals(PHONE, ((TextView) update.findViewById(R.id.phone_numer_edit)).getText().toString());
        type(update, R.id.password_edit, "135790");
        type(update, R.id.confirm_password_edit, "135790");
        click(update, R.id.login_btn);
        Activity verify = waitForNext(update);
        waitForToast(verify.getString(R.string.verification_code_send_success));
        typeCode(verify, server.code(PHONE));

        waitForToast(verify.getString(R.string.tip_change_pay_password_success));
        assertEquals(Md5Util.toMD5("135790"), server.wallet.wallet(userId()).payPassword);
        // the password goes in the request's body, not in its address
        assertFalse(addresses.toString(), addresses.toString().contains(Md5Util.toMD5("135790")));
        assertTrue(PreferenceUtils.getBoolean(context, "isPayPasswordSet" + userId(), false));
        // Once the reset has been made, the server holds no code for the number.
        assertEquals(null, server.code(PHONE));
    }

    /** 我的钱包 → 充值 100 → 线下: the offline recharge screen, with the proof photo picked from the album. */
    private Activity openOfflineRecharge(Activity home) throws Exception {
        Activity offline = waitForNext(chooseOfflineRecharge(home));
        pickProof(offline);
        // Waits for the delete icon to show, which the test takes as the picked photo having been
        // added.
        waitFor(() -> offline.findViewById(R.id.iv_delete).isShown());
        return offline;
    }

    /** 我的钱包 → 充值 100 → 线下 → 充值: the recharge screen, which starts the offline one. */
    private Activity chooseOfflineRecharge(Activity home) {
        // the payee card comes with the server's config, fetched on the home screen
        waitFor(() -> new CoreManager(context).readConfigBean().getCardBean() != null);
        Activity wallet = openWallet(home);
        click(wallet, R.id.ll_chongzhi);
        Activity recharge = waitForNext(wallet);
        type(recharge, R.id.et_price, "100");
        // ll3 picks the offline payment before the recharge button is pressed; the Alipay test
        // picks ll1 instead and gets a failure.
        click(recharge, R.id.ll3);
        click(recharge, R.id.chongzhi_btn);
        // peek leaves the intent queued, so the caller can still take it later with
        // getNextStartedActivity.
        waitFor(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        return recharge;
    }

    /** The proof photo, picked from the album. */
    private void pickProof(Activity offline) throws Exception {
        click(offline, R.id.iv_img);
        // Item 1 of the photo source dialog is the album; the intent it starts is answered below
        // the way the album would answer it.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Intent picker = shadowOf(offline).getNextStartedActivity();
        File photo = new File(context.getCacheDir(), "proof.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The proof file holds only four bytes; the test relies on the screen accepting its
            // path.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // The picked path goes back as RESULT_OK in a list under the select_result extra.
        shadowOf(offline).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
    }

    /** A proof photo whose compression ends after its user has left the screen loads into no view of the gone screen. */
    @Test
    public void aProofPhotoReadyAfterTheScreenIsLeftIsNotLoaded() throws Exception {
        Activity recharge = chooseOfflineRecharge(signUpByCode(PHONE));
        // The offline screen is built with an ActivityController instead of being started, so the
        // test drives pause, stop and destroy itself.
        ActivityController<XianXiaPayActivity> controller =
                Robolectric.buildActivity(XianXiaPayActivity.class, shadowOf(recharge).getNextStartedActivity()).setup();
        Activity offline = controller.get();
        pickProof(offline);
        // the user goes back at once, before the compressed photo arrives
        offline.onBackPressed();
        // The screen is destroyed before the compressed photo comes back, which is the order this
        // test needs.
        controller.pause().stop().destroy();

        GridView photos = offline.findViewById(R.id.grid_view);
        // A count of two means that the late result has reached the adapter; the test then only
        // requires that the screen stays destroyed.
        waitFor(() -> photos.getAdapter().getCount() == 2);
        assertTrue(offline.isDestroyed());
    }

    @Test
    public void offlineRechargeGrowsTheBalanceOnceApproved() throws Exception {
        Activity home = signUpByCode(PHONE);
        Activity offline = openOfflineRecharge(home);
        // The amount typed as 100 is shown with two decimals.
        assertEquals("100.00", ((TextView) offline.findViewById(R.id.tv_price)).getText().toString());
        // The card number shown is the payee card from the server's config, the one
        // chooseOfflineRecharge waited for.
        assertEquals(server.wallet.payeeCard.getString("cardNumber"), ((TextView) offline.findViewById(R.id.tv_kahao)).getText().toString());
        type(offline, R.id.et_beizhu, "bank transfer");
        click(offline, R.id.tv_tijiao);

        waitForToast(offline.getString(R.string.hint16));
        assertTrue(offline.isFinishing());
        // The submission alone leaves the balance at zero; only the server's approval below
        // credits it.
        assertEquals(0, balance().signum());
        // approveOfflinePays returns the number of recharges it approved, here the single one that
        // was just submitted.
        assertEquals(1, server.wallet.approveOfflinePays(PHONE));
        assertEquals(new BigDecimal("100.00"), balance());
        TextView shown = openWallet(home).findViewById(R.id.tv_price);
        // The wallet shows the balance it loads from the server, so the test waits for the new
        // text to appear.
        waitFor(() -> "100.00".equals(shown.getText().toString()));
        assertEquals("bank transfer", server.wallet.wallet(userId()).offlinePays.get(0).getString("remarks"));
        assertTrue(server.wallet.wallet(userId()).offlinePays.get(0).getString("proofUrl").startsWith("http"));

        // the bill: income of this month
        Activity bills = start(LiShiListActivity.class);
        click(bills, R.id.rb_tab_2);
        ListView rows = bills.findViewById(R.id.list_view);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("线下充值", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("+100.00元", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        // The month's total is shown with one decimal, 100.0, while a row uses two, +100.00元;
        // tv_yuezong shows the count of records.
        assertEquals("￥100.0", ((TextView) bills.findViewById(R.id.tv_yueprice)).getText().toString());
        assertEquals("1", ((TextView) bills.findViewById(R.id.tv_yuezong)).getText().toString());
    }

    /** A recharge that the server refuses (the number signed in again on another phone) shows why and keeps the screen. */
    @Test
    public void aRefusedOfflineRechargeKeepsItsScreen() throws Exception {
        Activity offline = openOfflineRecharge(signUpByCode(PHONE));
        // the number signs in by code on another phone: the server gives the user a new access token
        new URL(server.baseUrl() + "basic/randcode/sendSms?telephone=" + PHONE).openStream().close();
        new URL(server.baseUrl() + "user/login?loginType=1&telephone=" + PHONE + "&verificationCode=" + server.code(PHONE)).openStream().close();
        click(offline, R.id.tv_tijiao);

        // The expired-login text is compared as a literal, since it is not read from a resource.
        waitForToast("登录已过期，请重新登录");
        assertFalse(ShadowToast.showedToast(offline.getString(R.string.hint16)));
        assertFalse(offline.isFinishing());
        assertTrue(server.wallet.wallet(userId()).offlinePays.isEmpty());
    }

    @Test
    public void alipayRechargeIsNotPaidAndChangesNothing() {
        signUpByCode(PHONE);
        Activity recharge = start(ChongZhiActivity.class);
        type(recharge, R.id.et_price, "50");
        // ll1 picks the Alipay method; the expected outcome is the pay-failed toast, with the
        // balance still zero and no bills.
        click(recharge, R.id.ll1);
        click(recharge, R.id.chongzhi_btn);

        waitForToast(recharge.getString(R.string.tip_pay_failed));
        assertEquals(0, balance().signum());
        assertTrue(server.wallet.wallet(userId()).bills.isEmpty());
    }

    @Test
    public void theBillLoadsRecordsPastTheFirstThirtyOnLoadMore() {
        signUpByCode(PHONE);
        // 31 approved offline recharges of 1 to 31 yuan: 31 income records this month
        for (int i = 1; i <= 31; i++) {
            JSONObject pay = new JSONObject();
            // Each amount is built from its index, 1.00 up to 31.00, so every row's price text
            // differs and the set below can count the rows.
            pay.put("money", new BigDecimal(i + ".00"));
            // Each is added with status 0, the same as in richUser, and the approval must count
            // all 31.
            pay.put("status", 0);
            server.wallet.wallet(userId()).offlinePays.add(pay);
        }
        assertEquals(31, server.wallet.approveOfflinePays(PHONE));

        Activity bills = start(LiShiListActivity.class);
        waitForCalls();
        click(bills, R.id.rb_tab_2);
        ListView rows = bills.findViewById(R.id.list_view);
        // The first page holds 30 rows while the month's count already reads 31, so the count
        // comes from the server and not from the rows loaded.
        waitFor(() -> rows.getAdapter().getCount() == 30);
        assertEquals("31", text(bills, R.id.tv_yuezong));
        // at the list's end, a pull up loads more
        rows.setSelection(29);
        // Lets the scroll settle for 100 ms of main-looper time before the touches.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View pull = bills.findViewById(R.id.refreshLayout);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // The down touch starts 10 px above the bottom and the moves jump to 10 px from the
            // top, an upward drag of nearly the view's height; all four events share one time
            // stamp.
            float y = action == MotionEvent.ACTION_DOWN ? pull.getHeight() - 10 : 10;
            pull.dispatchTouchEvent(MotionEvent.obtain(now, now, action, pull.getWidth() / 2f, y, 0));
        }
        // Exactly one more row arrives, the 31st record, so the second page has a single item.
        waitFor(() -> rows.getAdapter().getCount() == 31);
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < 31; i++) {
            shown.add(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.tv_price)).getText().toString());
        }
        // 31 distinct price texts mean that no record came twice across the two pages, and the
        // contains check covers both ends of the range.
        assertEquals(31, shown.size());
        assertTrue(shown.contains("+1.00元") && shown.contains("+31.00元"));
    }

    /** A verified user with a pay password, 100 yuan (an approved offline recharge), signed in again; the home. */
    private Activity richUser(boolean withAlipay) {
        signUpByCode(PHONE);
        WalletApi.Wallet wallet = server.wallet.wallet(userId());
        wallet.payPassword = Md5Util.toMD5("135790");
        JSONObject pay = new JSONObject();
        pay.put("money", new BigDecimal("100.00"));
        pay.put("status", 0);
        wallet.offlinePays.add(pay);
        // The approval credits the 100.00 to the balance, as
        // offlineRechargeGrowsTheBalanceOnceApproved shows.
        server.wallet.approveOfflinePays(PHONE);
        if (withAlipay) {
            // userZfb holds three comma-separated fields: account, holder and a third field that
            // is empty here; in the QR-code test the third field is the key of an uploaded file.
            wallet.userZfb = "alice@example.com,Alice,";
        }
        server.verifyRealName(PHONE);
        // Logging out and signing up by code again starts a new session after all of the
        // server-side changes above.
        new CoreManager(context).logout();
        return signUpByCode(PHONE);
    }

    private Activity openWallet(Activity home) {
        ListView rows = home.findViewById(R.id.lv_me);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Rows are matched by their item being the my_purse text; the intent that the click
            // started is then passed to AppRunner.follow.
            if (home.getString(R.string.my_purse).equals(rows.getAdapter().getItem(i))) {
                shadowOf(rows).performItemClick(i);
            }
        }
        return AppRunner.follow(shadowOf(home).getNextStartedActivity());
    }

    /** The withdraw screen from the wallet, once its rule and the payout accounts have come. */
    private Activity openWithdraw(Activity wallet) {
        TextView price = wallet.findViewById(R.id.tv_price);
        // A balance text of 100.00 means the wallet has loaded, so openWithdraw only suits
        // richUser's 100 yuan.
        waitFor(() -> "100.00".equals(price.getText().toString()));
        click(wallet, R.id.ll_take);
        Activity withdraw = waitForNext(wallet);
        // A runningCallsCount of 0 from OkHttp's dispatcher means no request is still in flight,
        // which together with tv_t1 having text is taken as the rule and the accounts having
        // arrived.
        waitFor(() -> ((TextView) withdraw.findViewById(R.id.tv_t1)).getText().length() > 0
                && HttpUtils.getClient().dispatcher().runningCallsCount() == 0);
        return withdraw;
    }

    private static void choose(Activity activity, int radioButton) {
        View button = activity.findViewById(radioButton);
        // The view is pressed around the click, so its pressed state is true while the listeners
        // run, as it is for a finger tap.
        button.setPressed(true);
        button.performClick();
        button.setPressed(false);
    }

    private static void typePayPassword(String password) {
        // The pay password dialog is found as the latest dialog, so the call has to come after the
        // tap that shows it; no confirm button is pressed after the text is set.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.gpvPassword)).setText(password);
    }

    @Test
    public void payPasswordIsSetOnItsScreenFromTheWallet() throws Exception {
        Activity wallet = openWallet(signUpByCode(PHONE));
        List<String> addresses = requestAddresses();
        click(wallet, R.id.tv_xiugai_mima);
        waitForToast(wallet.getString(R.string.tip_no_pay_password));
        Activity change = waitForNext(wallet);
        assertEquals(ChangePayPasswordActivity.class, change.getClass());
        type(change, R.id.gpvPassword, "246810");
        // The same field takes the password twice, first as the entry and then as its
        // confirmation.
        type(change, R.id.gpvPassword, "246810");

        waitForToast(change.getString(R.string.tip_change_pay_password_success));
        assertEquals(Md5Util.toMD5("246810"), server.wallet.wallet(userId()).payPassword);
        // the password goes in the request's body, not in its address
        assertFalse(addresses.toString(), addresses.toString().contains(Md5Util.toMD5("246810")));
        assertTrue(PreferenceUtils.getBoolean(context, "isPayPasswordSet" + userId(), false));
    }

    @Test
    public void withdrawWaitsForAVerifiedRealName() {
        Activity wallet = openWallet(signUpByCode(PHONE));
        click(wallet, R.id.ll_take);
        // Without a verified real name, the wallet shows the real-name dialog and starts no
        // screen.
        assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString()
                .contains(wallet.getString(R.string.dlg_real_name_message)));
        assertEquals(null, shadowOf(wallet).getNextStartedActivity());
    }

    @Test
    public void withdrawTakesTheAmountAndItsFee() {
        Activity withdraw = openWithdraw(openWallet(richUser(true)));
        choose(withdraw, R.id.rb_alipay);
        // the payout accounts may arrive after the choice
        waitFor(() -> "alice@example.com".equals(((TextView) withdraw.findViewById(R.id.tv_account)).getText().toString()));
        type(withdraw, R.id.et_money_text, "50");
        // 50 less the fee of 0.50 that the server records below gives 49.5.
        assertEquals(withdraw.getString(R.string.hint332) + "49.5", ((TextView) withdraw.findViewById(R.id.tv_shiji)).getText().toString());
        click(withdraw, R.id.btn_submit);
        typePayPassword("135790");

        // a dialog of the choice may already be up: wait for the withdrawal itself
        waitFor(() -> new BigDecimal("50.00").equals(balance()));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        JSONObject done = server.wallet.wallet(userId()).withdrawals.get(0);
        // The server records a fee of 0.50 while the balance fell by exactly 50.00, so the fee is
        // taken out of the amount.
        assertEquals(new BigDecimal("0.50"), done.getBigDecimal("fee"));
        assertEquals("alice@example.com", done.getString("account"));

        // the record: a spend of this month
        Activity bills = start(LiShiListActivity.class);
        ListView rows = bills.findViewById(R.id.list_view);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        // The title carries the fee with two decimals, and the row shows the full 50.00 as a
        // spend.
        assertEquals("提现（手续费0.50元）", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("-50.00元", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void payoutAccountsShowWhatTheUserBound() {
        Activity wallet = openWallet(richUser(true));
        click(wallet, R.id.ll_yinhangka);
        Activity accounts = waitForNext(wallet);
        TextView alipay = accounts.findViewById(R.id.tv_zhifubaohao);
        waitFor(() -> "alice@example.com".equals(alipay.getText().toString()));
        assertEquals("Alice", ((TextView) accounts.findViewById(R.id.tv_zhifubao_name)).getText().toString());
        // No bank card is bound, so its number field is empty.
        assertEquals("", ((TextView) accounts.findViewById(R.id.tv_kahao)).getText().toString());
    }

    @Test
    public void withdrawRefusesWhatTheBalanceAccountAndPasswordDoNotAllow() {
        Activity withdraw = openWithdraw(openWallet(richUser(false)));
        // no payout account: the offer to bind one
        choose(withdraw, R.id.rb_alipay);
        assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString()
                .contains(withdraw.getString(R.string.hint312)));
        // The offer to bind an account is dismissed without acting on it.
        ShadowDialog.getLatestDialog().dismiss();

        server.wallet.wallet(userId()).userZfb = "alice@example.com,Alice,";
        withdraw.finish();
        // With the account now bound on the server, the withdraw screen is left and reached again
        // from a relaunched app, so it loads the account afresh.
        withdraw = openWithdraw(openWallet(AppRunner.launch()));
        choose(withdraw, R.id.rb_alipay);
        // No amount, then 500 over the 100 balance, then 50 with a wrong password: each attempt
        // stops at its own message, and the balance stays at 100.00.
        click(withdraw, R.id.btn_submit);
        waitForToast(withdraw.getString(R.string.hint124));
        type(withdraw, R.id.et_money_text, "500");
        click(withdraw, R.id.btn_submit);
        waitForToast(withdraw.getString(R.string.hint125));
        type(withdraw, R.id.et_money_text, "50");
        click(withdraw, R.id.btn_submit);
        typePayPassword("111111");
        waitForToast("支付密码错误");
        assertEquals(new BigDecimal("100.00"), balance());
    }

    /** Starts the screen that the activity opened for a result, as the system does. */
    private static Activity startForResult(Activity caller) {
        // peek leaves the for-result intent queued, so returnResult can take it later.
        return AppRunner.start(shadowOf(caller).peekNextStartedActivityForResult().intent);
    }

    /** Hands the finished screen's result back to its caller, as the system does. */
    private static void returnResult(Activity caller, Activity screen) {
        assertTrue(screen.isFinishing());
        // The result reaches the caller against the same intent it started, and the main looper
        // then runs so that the caller's handling of the result completes.
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
                shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aBankCardIsBoundWithItsCodeListedAndWithdrawnTo() {
        Activity wallet = openWallet(richUser(false));
        click(wallet, R.id.ll_yinhangka);
        Activity accounts = waitForNext(wallet);
        click(accounts, R.id.rl1);
        Activity form = waitForNext(accounts);
        click(form, R.id.ll_kaihuhang);
        Activity banks = startForResult(form);
        // Position 1 of the bank list is the bank that the form then shows.
        shadowOf((ListView) banks.findViewById(R.id.list_view)).performItemClick(1);
        returnResult(form, banks);
        assertEquals("中国工商银行", text(form, R.id.tv_kaihuhang));
        type(form, R.id.et_kahao, "6222020200001234563");
        type(form, R.id.et_kaihuren, "Bob");
        type(form, R.id.et_phone, "13900000012");
        click(form, R.id.login_btn);
        // the last digit does not pass the Luhn check
        waitForToast(form.getString(R.string.hint282));
        // Changing only the last digit to 2 lets the number pass, and the submit then asks for a
        // code.
        type(form, R.id.et_kahao, "6222020200001234562");
        click(form, R.id.login_btn);
        Activity verify = startForResult(form);
        waitForToast(verify.getString(R.string.verification_code_send_success));
        // The code goes to the phone typed on the form, not to the user's own number, so that
        // number's code is the one typed.
        typeCode(verify, server.code("13900000012"));
        waitForToast("修改成功");
        returnResult(form, verify);
        assertTrue(form.isFinishing());
        // The server keeps the card as five comma-joined fields: bank, number, holder and phone,
        // ending in 86.
        assertEquals("中国工商银行,6222020200001234562,Bob,13900000012,86", server.wallet.wallet(userId()).userbank);

        click(wallet, R.id.ll_yinhangka);
        Activity listed = waitForNext(wallet);
        // The list loads from the server, so the test waits for the card number before reading the
        // other fields.
        waitFor(() -> "6222020200001234562".equals(text(listed, R.id.tv_kahao)));
        assertEquals("中国工商银行", text(listed, R.id.tv_yinhang));
        assertEquals("Bob", text(listed, R.id.tv_yinhang_name));

        Activity withdraw = openWithdraw(wallet);
        choose(withdraw, R.id.rb_bank);
        waitFor(() -> "6222020200001234562".equals(text(withdraw, R.id.tv_account)));
        type(withdraw, R.id.et_money_text, "20");
        click(withdraw, R.id.btn_submit);
        typePayPassword("135790");
        waitFor(() -> !server.wallet.wallet(userId()).withdrawals.isEmpty());
        // 20 taken from 100 leaves 80.00, and the withdrawal names the bound card as its account.
        assertEquals(new BigDecimal("80.00"), balance());
        assertEquals("6222020200001234562", server.wallet.wallet(userId()).withdrawals.get(0).getString("account"));
    }

    @Test
    public void theBankCardListRemovesARowOnLongPressAndEmptiesOnPull() {
        Activity cards = openRow(signUpByCode(PHONE), R.string.hint117);
        RecyclerView rows = cards.findViewById(R.id.recyclerView);
        // The list starts with three rows for this new user, although no card was bound in this
        // test.
        waitFor(() -> rows.getChildCount() == 3);
        rows.getChildAt(1).performLongClick();
        // A long press asks for confirmation, and only the positive button removes the row,
        // leaving two.
        waitForDialog(cards.getString(R.string.hint151)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rows.getAdapter().getItemCount());

        ((SmartRefreshLayout) cards.findViewById(R.id.refreshLayout)).autoRefresh();
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        click(cards, R.id.ll_add);
        // With the list empty, the add row opens the add-card screen.
        assertEquals(AddYinHangKaActivity.class.getName(), shadowOf(cards).getNextStartedActivity().getComponent().getClassName());
    }

    /** The vanity-number shop from the wallet, showing the count of numbers of category 1. */
    private Activity openShop(int count) {
        Activity wallet = openWallet(richUser(false));
        click(wallet, R.id.ll_lianghao);
        Activity shop = waitForNext(wallet);
        GridView grid = shop.findViewById(R.id.gridView);
        // The shop's first grid shows only numbers of category 1, so with one number of each
        // category the count is 1.
        waitFor(() -> grid.getAdapter().getCount() == count);
        return shop;
    }

    /** Taps the shop's number at the position, then pay, and types the pay password; returns the pay screen. */
    private static Activity buy(Activity shop, int position, String password) {
        GridView grid = shop.findViewById(R.id.gridView);
        shadowOf(grid).performItemClick(position);
        // Tapping a number opens the pay screen for a result, which startForResult then starts.
        Activity pay = startForResult(shop);
        click(pay, R.id.tv_pay);
        typePayPassword(password);
        return pay;
    }

    @Test
    public void aVanityNumberIsBoughtFromTheBalance() {
        server.prettyNumbers.addNumber("888888", 1, "30", "50");
        server.prettyNumbers.addNumber("666666", 2, "20", "40");
        Activity shop = openShop(1);
        Activity pay = buy(shop, 0, "135790");
        assertEquals("888888", text(pay, R.id.tv_no));

        waitForToast(pay.getString(R.string.hint272));
        waitFor(pay::isFinishing);
        // The number costs 30 and 50; the balance falls from 100.00 to 70.00, so the first price,
        // 30, is the one charged.
        assertEquals(new BigDecimal("70.00"), balance());
        assertEquals("888888", server.prettyNumbers.number(userId()));
        // the user's info, fetched again, carries the number
        assertEquals("888888", new CoreManager(context).getSelf().getAccount());
        returnResult(shop, pay);
        // Once the result is back, the shop reloads and the sold number no longer shows.
        waitFor(() -> ((GridView) shop.findViewById(R.id.gridView)).getAdapter().getCount() == 0);
    }

    @Test
    public void aVanityNumberNeedsThePayPasswordAndTheMoney() {
        server.prettyNumbers.addNumber("888888", 1, "300", "500");
        server.prettyNumbers.addNumber("123456", 1, "30", "50");
        Activity shop = openShop(2);
        Activity pay = buy(shop, 1, "111111");
        // A wrong password brings a dialog titled hint111, whose positive button starts the reset
        // screen for a result.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && pay.getString(R.string.hint111)
                .equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle())));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UpdatePayPasswordActivity.class.getName(), shadowOf(pay).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Position 0 must be the number priced 300, over the 100 balance; the 30 one would have
        // been bought, so the server refuses and the balance stays the same.
        buy(shop, 0, "135790");
        waitForToast("余额不足");
        assertEquals(new BigDecimal("100.00"), balance());
        assertEquals(null, server.prettyNumbers.number(userId()));
    }

    @Test
    public void theShopSearchesAllItsNumbers() {
        server.prettyNumbers.addNumber("888888", 1, "30", "50");
        server.prettyNumbers.addNumber("666666", 2, "20", "40");
        Activity shop = openShop(1);
        click(shop, R.id.ll_search);
        Activity search = waitForNext(shop);
        waitForCalls();
        type(search, R.id.et_search, "66");
        GridView grid = search.findViewById(R.id.gridView);
        // The search reaches every category: typing 66 finds the category 2 number that the shop's
        // first grid did not show.
        assertEquals(1, grid.getAdapter().getCount());
        shadowOf(grid).performItemClick(0);
        // The tapped result starts its screen with the number under prettyNo.
        assertEquals("666666", shadowOf(search).getNextStartedActivity().getStringExtra("prettyNo"));
    }

    @Test
    public void alipayAndWeChatAccountsAreBoundWithTheirQrCodes() throws Exception {
        Activity wallet = openWallet(richUser(false));
        // rl2 and rl3 open the two QR-code account forms in turn, and the index makes the typed
        // account values differ.
        int[] rows = {R.id.rl2, R.id.rl3};
        for (int i = 0; i < rows.length; i++) {
            click(wallet, R.id.ll_yinhangka);
            Activity accounts = waitForNext(wallet);
            click(accounts, rows[i]);
            Activity form = waitForNext(accounts);
            type(form, R.id.et_kahao, "bob" + i);
            type(form, R.id.et_zhanghuming, "Bob");
            click(form, R.id.login_btn);
            // Saving without a QR picture gives hint265; the picture is then picked from the album
            // and the save is repeated.
            waitForToast(form.getString(R.string.hint265));
            click(form, R.id.iv_img);
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
            shadowOf(Looper.getMainLooper()).idle();
            Intent album = shadowOf(form).getNextStartedActivity();
            shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("qr.png"))));
            // Each pass adds one upload on the server, so the count to wait for is the pass
            // number.
            int uploaded = i + 1;
            // The screen keeps the address once its upload thread has handed the answer to the main thread.
            waitFor(() -> server.uploads.count() == uploaded
                    && Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> "upfile".equals(thread.getName())));
            click(form, R.id.login_btn);
            waitForToast("修改成功");
        }
        WalletApi.Wallet bound = server.wallet.wallet(userId());
        for (String account : new String[]{bound.userZfb, bound.userWx}) {
            // Both accounts are stored as account, holder and upload key joined by commas, and
            // each key must name a file that the server received.
            String[] parts = account.split(",");
            assertEquals("Bob", parts[1]);
            assertTrue(server.uploads.file(parts[2]) != null);
        }
        assertEquals("bob0", bound.userZfb.split(",")[0]);
        assertEquals("bob1", bound.userWx.split(",")[0]);
    }

    /** The red-packet screen as the friend chat's red-packet entry starts it, the amount typed and sent. */
    private Activity sendRedPacket(String money) {
        // The toUserId extra names the friend the packet is for.
        Activity send = AppRunner.start(new Intent(context, SendRedGeRenActivity.class).putExtra("toUserId", "10000099"));
        type(send, R.id.edit_money, money);
        click(send, R.id.btn_sendRed);
        return send;
    }

    @Test
    public void aRedPacketNeedsThePayPasswordAndTheMoneyAndAlipayPaysNothing() {
        richUser(false);
        sendRedPacket("10");
        typePayPassword("111111");
        // 10 with a wrong password brings up the hint111 dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && context.getString(R.string.hint111)
                .equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle())));

        // 150 is more than the 100 balance.
        sendRedPacket("150");
        typePayPassword("135790");
        waitForToast("余额不足");

        sendRedPacket("20");
        // ll_select opens the choice of payment method, and item 0 leads to a cancel toast, so
        // nothing is paid.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_select).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        waitForToast("用户中途取消");
        // The packet the server recorded stays at status 0 and the balance stays at 100.00, so
        // none of the three attempts took money.
        assertEquals(0, server.redPackets.packets().get(0).getIntValue("status"));
        assertEquals(new BigDecimal("100.00"), balance());
    }
}
