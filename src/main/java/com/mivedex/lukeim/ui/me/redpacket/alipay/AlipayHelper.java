/*
 * Tops up the balance through Alipay in two steps. recharge asks the server for an order string
 * for the given price and, on success, passes it to pay. pay runs the blocking Alipay payment on a
 * new thread and posts the outcome back to the main thread. A resultStatus of 9000 shows a success
 * toast and posts EventPaySuccess on the default EventBus; any other status shows a failure toast.
 */
package com.mivedex.lukeim.ui.me.redpacket.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.EventPaySuccess;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.ui.base.CoreManager;
import com.mivedex.lukeim.util.ToastUtil;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.Map;

import de.greenrobot.event.EventBus;
import okhttp3.Call;

/**
 * 支付宝充值：服务器生成订单，交给支付宝支付；支付成功（9000）时发出 EventPaySuccess
 */
public class AlipayHelper {
    private static final String PAY_SUCCESS = "9000";

    public static void recharge(final Activity activity, CoreManager coreManager, String price) {
        // The progress dialog is dismissed in both callbacks before anything else happens.
        DialogHelper.showDefaulteMessageProgressDialog(activity);
        HttpUtils.get().url(coreManager.getConfig().ALIPAY_GET_ORDER_INFO)
                .params("access_token", coreManager.getSelfStatus().accessToken)
                .params("price", price)
                .params("payType", "1")
                .build()
                .execute(new BaseCallback<String>(String.class) {
                    @Override
                    public void onResponse(ObjectResult<String> result) {
                        DialogHelper.dismissProgressDialog();
                        // Payment starts only if the check succeeds; otherwise nothing more
                        // happens here.
                        if (Result.checkSuccess(activity, result)) {
                            pay(activity, result.getData());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        DialogHelper.dismissProgressDialog();
                        ToastUtil.showErrorNet(activity);
                    }
                });
    }

    /**
     * 支付宝的支付要在子线程里调用，结果回到主线程
     */
    private static void pay(final Activity activity, final String orderInfo) {
        // Bound to the main looper, so the result handling runs on the main thread whatever thread
        // pay is called from.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, which is why it runs on the worker
                // thread and never on the main thread.
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // A missing resultStatus counts as failure, because equals is called on
                        // the constant and so handles null.
                        if (PAY_SUCCESS.equals(result.get("resultStatus"))) {
                            ToastUtil.showToast(activity, R.string.tip_pay_success);
                            EventBus.getDefault().post(new EventPaySuccess());
                        } else {
                            ToastUtil.showToast(activity, R.string.tip_pay_failed);
                        }
                    }
                });
            }
        }, "alipay").start();
    }
}
