package com.mivedex.lukeim.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.base.CoreManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's small dialogs, each shown by one static call. All are plain AlertDialogs; a
 * listener is told what the user picked.
 */
public class WinDialog {

    /**
     * Area codes offered by {@link #showCommenDialog(Context, OnListDiaClick)}, in the order of
     * the names in R.array.dlg_area_code_names.
     */
    private static final int[] AREA_CODES = {86, 852, 853, 886, 1};

    /**
     * Pay types of {@link #SelectPayType}: withdrawal accounts.
     */
    private static final int PAY_ALIPAY = 0;
    private static final int PAY_WECHAT = 1;
    private static final int PAY_BANK = 2;

    /**
     * Pay types of {@link #SelectPayType2}: how a red packet is paid.
     */
    private static final int PAY2_ALIPAY = 1;
    private static final int PAY2_WECHAT = 2;
    private static final int PAY2_BALANCE = 3;

    /**
     * Class started by the "verify now" button of {@link #unRealNameDialog(Context)}. Named, not
     * referenced, so that this class does not depend on that screen.
     */
    private static final String CERTIFICATION_ACTIVITY = "com.mivedex.lukeim.ui.tuiguang.CertificationActivity";

    private WinDialog() {
    }

    /**
     * "温馨提示" with the message and one button. It cannot be cancelled: only the button closes
     * it, and then the listener runs.
     */
    public static void warmTipDialog(Context context, String message, String buttonText, final OnClick listener) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.dlg_warm_tip)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onClick();
                        }
                    }
                })
                .show();
    }

    /**
     * Picks a country/area calling code (86, 852, 853, 886, 1) and hands the chosen code, e.g. 852,
     * to the listener. Nothing is called if the dialog is cancelled.
     */
    public static void showCommenDialog(Context context, final OnListDiaClick listener) {
        String[] names = context.getResources().getStringArray(R.array.dlg_area_code_names);
        int count = Math.min(names.length, AREA_CODES.length);
        String[] items = new String[count];
        for (int i = 0; i < count; i++) {
            items[i] = names[i] + " +" + AREA_CODES[i];
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.dlg_area_code_title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onListClick(AREA_CODES[which]);
                        }
                    }
                })
                .setNegativeButton(R.string.dlg_cancel, null)
                .show();
    }

    /**
     * Camera or album. onDismissClick() runs only when the dialog closes without a choice.
     */
    public static void SelectCameraBtn(Context context, final OnCameraClick listener) {
        showTwoChoices(context, context.getString(R.string.dlg_take_photo), context.getString(R.string.dlg_pick_album),
                listener == null ? null : new Runnable[]{listener::onCameraClick, listener::onXiangCeClick, listener::onDismissClick});
    }

    /**
     * Asks to confirm an action (delete, save ...): the message, a confirm button with the given
     * text ("确定" if empty) that runs the listener, and cancel.
     */
    public static void DeleteTXBtn(Context context, String message, String buttonText, final OnDeleteTXDiaClick listener) {
        String confirm = TextUtils.isEmpty(buttonText) ? context.getString(R.string.dlg_confirm) : buttonText;
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onDeleteTXClick();
                        }
                    }
                })
                .setNegativeButton(R.string.dlg_cancel, null)
                .show();
    }

    /**
     * Offers membership; "立即开通" runs the listener.
     */
    public static void KaiTongVip(Context context, final OnDeleteTXDiaClick listener) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.dlg_vip_title)
                .setMessage(R.string.dlg_vip_message)
                .setPositiveButton(R.string.dlg_vip_open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onDeleteTXClick();
                        }
                    }
                })
                .setNegativeButton(R.string.dlg_cancel, null)
                .show();
    }

    /**
     * Picks one of two options. onDismissClick() runs only when the dialog closes without a
     * choice.
     */
    /**
     * 服务号的二级菜单：标题与各项的名称，点一项交给 listener 并关闭
     */
    public static void SelectSubMenu(Context context, String title, java.util.List<com.mivedex.lukeim.bean.NumberBean.MenuTwoList> menus,
                                     final com.mivedex.lukeim.adapter.SubMenuAdapter.OnItemClickLitener listener) {
        androidx.recyclerview.widget.RecyclerView list = new androidx.recyclerview.widget.RecyclerView(context);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(context));
        com.mivedex.lukeim.adapter.SubMenuAdapter adapter = new com.mivedex.lukeim.adapter.SubMenuAdapter(context, menus);
        list.setAdapter(adapter);
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(list).create();
        adapter.setOnItemClickLitener((view, position) -> {
            dialog.dismiss();
            listener.onItemClick(view, position);
        });
        dialog.show();
    }

    public static void SelectItemDialog(Context context, String one, String two, final onItemClick listener) {
        showTwoChoices(context, one, two,
                listener == null ? null : new Runnable[]{listener::onOneClick, listener::onTwoClick, listener::onDismissClick});
    }

    /**
     * Two choices: actions[0] or actions[1] runs for the chosen one, actions[2] when the dialog
     * closes without a choice.
     */
    private static void showTwoChoices(Context context, String one, String two, final Runnable[] actions) {
        final boolean[] chosen = {false};
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setItems(new String[]{one, two}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        chosen[0] = true;
                        if (actions != null) {
                            actions[which].run();
                        }
                    }
                })
                .setNegativeButton(R.string.dlg_cancel, null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!chosen[0] && actions != null) {
                    actions[2].run();
                }
            }
        });
        dialog.show();
    }

    /**
     * Picks the withdrawal account among those the user has: 0 Alipay, 1 WeChat, 2 bank card.
     * The current one is checked; the chosen type goes to the listener. Without any account only
     * a hint is shown.
     *
     * @param selected the current type, -1 for none
     */
    public static void SelectPayType(Context context, int selected, boolean hasAlipay, boolean hasWechat,
                                     boolean hasBank, final OnPayTypeClick listener) {
        final List<Integer> types = new ArrayList<>();
        List<String> names = new ArrayList<>();
        if (hasAlipay) {
            types.add(PAY_ALIPAY);
            names.add(context.getString(R.string.dlg_pay_alipay));
        }
        if (hasWechat) {
            types.add(PAY_WECHAT);
            names.add(context.getString(R.string.dlg_pay_wechat));
        }
        if (hasBank) {
            types.add(PAY_BANK);
            names.add(context.getString(R.string.dlg_pay_bank));
        }
        if (types.isEmpty()) {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.dlg_pay_type_title)
                    .setMessage(R.string.dlg_pay_none)
                    .setPositiveButton(R.string.dlg_know, null)
                    .show();
            return;
        }
        showPayTypeChoice(context, context.getString(R.string.dlg_pay_type_title), types, names, selected, listener);
    }

    /**
     * Picks how to pay: 1 Alipay, 2 WeChat, 3 balance. The current one is checked; the chosen
     * type goes to the listener.
     *
     * @param selected the current type
     */
    public static void SelectPayType2(Context context, String title, int selected, final OnPayTypeClick listener) {
        List<Integer> types = new ArrayList<>();
        List<String> names = new ArrayList<>();
        types.add(PAY2_ALIPAY);
        names.add(context.getString(R.string.dlg_pay2_alipay));
        types.add(PAY2_WECHAT);
        names.add(context.getString(R.string.dlg_pay2_wechat));
        types.add(PAY2_BALANCE);
        names.add(context.getString(R.string.dlg_pay2_balance));
        showPayTypeChoice(context, title, types, names, selected, listener);
    }

    private static void showPayTypeChoice(Context context, String title, final List<Integer> types, List<String> names,
                                          int selected, final OnPayTypeClick listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(names.toArray(new String[0]), types.indexOf(selected),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (listener != null) {
                                    listener.onPayTypeClick(types.get(which));
                                }
                            }
                        })
                .setNegativeButton(R.string.dlg_cancel, null)
                .show();
    }

    /**
     * What closing the account means, before the user asks for it.
     */
    public static void closeTipDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.dlg_warm_tip)
                .setMessage(R.string.dlg_close_account_tip)
                .setPositiveButton(R.string.dlg_know, null)
                .show();
    }

    /**
     * Draws the view as it is now into a new bitmap on white, e.g. to save a QR card. A view that
     * was never laid out is measured at its natural size first.
     */
    public static Bitmap getBitmap(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            width = Math.max(1, view.getMeasuredWidth());
            height = Math.max(1, view.getMeasuredHeight());
            view.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Card details on the map are for members.
     */
    public static void mapVipDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.dlg_warm_tip)
                .setMessage(R.string.dlg_map_vip)
                .setPositiveButton(R.string.dlg_know, null)
                .show();
    }

    /**
     * The message with a left (negative) and a right (positive) button.
     *
     * @param cancelable whether back / a tap outside may close it without a choice
     */
    public static void normalDialog(Context context, String message, String leftText, String rightText,
                                    boolean cancelable, final OnDialogClick listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setNegativeButton(leftText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onLeftClick();
                        }
                    }
                })
                .setPositiveButton(rightText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onRightClick();
                        }
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    /**
     * One-line text input, e.g. an invite code, starting with text. "确定" hands the trimmed
     * input to the listener.
     *
     * @param maxLength the most characters that can be typed
     */
    public static void showEdit2Dialog(Context context, String title, String text, int maxLength,
                                       OnEditDiaClick listener) {
        showInputDialog(context, title, title, text, maxLength, true, listener);
    }

    /**
     * Text input starting with text. "确定" hands the trimmed input to the listener.
     *
     * @param maxLength the most characters that can be typed
     */
    public static void showEditDialog(Context context, String title, String text, int maxLength,
                                      OnEditDiaClick listener) {
        showInputDialog(context, title, null, text, maxLength, false, listener);
    }

    /**
     * Text input with a hint, starting with text. "确定" hands the trimmed input (maybe "") to the
     * listener.
     *
     * @param maxLength the most characters that can be typed
     */
    public static void showEditDialog(Context context, String title, String hint, String text, int maxLength,
                                      OnEditDiaClick listener) {
        showInputDialog(context, title, hint, text, maxLength, false, listener);
    }

    private static void showInputDialog(Context context, String title, String hint, String text, int maxLength,
                                        boolean singleLine, final OnEditDiaClick listener) {
        final EditText editText = new EditText(context);
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        if (singleLine) {
            editText.setSingleLine(true);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            editText.setMaxLines(5);
        }
        editText.setHint(hint);
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
            editText.setSelection(editText.getText().length());
        }
        LinearLayout container = new LinearLayout(context);
        int padding = dp(context, 20);
        container.setPadding(padding, dp(context, 8), padding, 0);
        container.addView(editText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(container)
                .setPositiveButton(R.string.dlg_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onEditClick(editText.getText().toString().trim());
                        }
                    }
                })
                .setNegativeButton(R.string.dlg_cancel, null)
                .create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        dialog.show();
    }

    /**
     * The payee's QR code to scan for an offline payment, loaded from imgPath (a URL or a file).
     */
    public static void showPayDialog(Context context, String imgPath) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.dlg_pay_qr_title)
                .setPositiveButton(R.string.dlg_close, null);
        if (TextUtils.isEmpty(imgPath)) {
            builder.setMessage(R.string.dlg_pay_qr_empty);
        } else {
            ImageView imageView = new ImageView(context);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int padding = dp(context, 20);
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setMinimumHeight(dp(context, 200));
            loadImage(imageView, imgPath);
            builder.setView(imageView);
        }
        builder.show();
    }

    /**
     * The withdrawal was submitted. Closing the dialog in any way finishes the activity.
     */
    public static void showTiXianHintDialog(Context context, final Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.dlg_tixian_title)
                .setMessage(R.string.dlg_tixian_message)
                .setPositiveButton(R.string.dlg_confirm, null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * The user's promotion picture (if any) and invite code, with a button that copies the code.
     *
     * @param image      URL of the promotion picture, may be empty
     * @param inviteCode the user's invite code, may be empty while it is not loaded yet
     */
    public static void showTuiGuangDialog(final Context context, String image, final String inviteCode) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(context, 20);
        content.setPadding(padding, dp(context, 8), padding, 0);
        if (!TextUtils.isEmpty(image)) {
            ImageView imageView = new ImageView(context);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setMinimumHeight(dp(context, 160));
            loadImage(imageView, image);
            content.addView(imageView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        TextView codeView = new TextView(context);
        codeView.setGravity(Gravity.CENTER);
        codeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        codeView.setPadding(0, dp(context, 12), 0, dp(context, 4));
        codeView.setText(context.getString(R.string.dlg_invite_code, inviteCode == null ? "" : inviteCode));
        content.addView(codeView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.dlg_promote_title)
                .setView(content)
                .setNegativeButton(R.string.dlg_close, null);
        if (!TextUtils.isEmpty(inviteCode)) {
            builder.setPositiveButton(R.string.dlg_copy_invite_code, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(ClipData.newPlainText("inviteCode", inviteCode));
                        Toast.makeText(context, R.string.dlg_copied, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        builder.show();
    }

    /**
     * Sign-in succeeded: today's reward.
     *
     * @param money today's amount in yuan, as text
     */
    public static void toQianDao(Context context, String money) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.dlg_sign_title)
                .setMessage(context.getString(R.string.dlg_sign_money, money == null ? "0" : money))
                .setPositiveButton(R.string.dlg_confirm, null)
                .show();
    }

    /**
     * Sign-in succeeded: today's reward, with the activity's advertisement picture under it when
     * there is one.
     *
     * @param money    today's amount in yuan, as text
     * @param adImgUrl URL of the advertisement picture, may be null
     */
    public static void toSignSuccess(Context context, String money, String adImgUrl, CoreManager coreManager) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.dlg_sign_title)
                .setMessage(context.getString(R.string.dlg_sign_money, money == null ? "0" : money))
                .setPositiveButton(R.string.dlg_confirm, null);
        if (!TextUtils.isEmpty(adImgUrl)) {
            ImageView imageView = new ImageView(context);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int padding = dp(context, 20);
            imageView.setPadding(padding, dp(context, 8), padding, 0);
            loadImage(imageView, adImgUrl);
            builder.setView(imageView);
        }
        builder.show();
    }

    /**
     * Withdrawal needs a verified real name; "去认证" opens the verification screen.
     */
    public static void unRealNameDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.dlg_warm_tip)
                .setMessage(R.string.dlg_real_name_message)
                .setPositiveButton(R.string.dlg_real_name_go, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setClassName(context, CERTIFICATION_ACTIVITY);
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(R.string.dlg_cancel, null)
                .show();
    }

    /**
     * Loads a picture from an http(s) URL or a file path off the main thread and shows it in the
     * view; on failure the view stays empty.
     */
    private static void loadImage(final ImageView imageView, final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(path);
                if (bitmap == null) {
                    return;
                }
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
        }, "WinDialog-image").start();
    }

    private static Bitmap decode(String path) {
        if (!path.startsWith("http://") && !path.startsWith("https://")) {
            return BitmapFactory.decodeFile(path);
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(path).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    public interface OnClick {
        void onClick();
    }

    public interface OnListDiaClick {
        /**
         * @param mobilePrefix the chosen calling code, e.g. 86
         */
        void onListClick(int mobilePrefix);
    }

    public interface OnCameraClick {
        void onCameraClick();

        void onXiangCeClick();

        /**
         * The dialog closed without a choice.
         */
        void onDismissClick();
    }

    public interface OnDeleteTXDiaClick {
        void onDeleteTXClick();
    }

    public interface onItemClick {
        void onOneClick();

        void onTwoClick();

        /**
         * The dialog closed without a choice.
         */
        void onDismissClick();
    }

    public interface OnPayTypeClick {
        void onPayTypeClick(int payType);
    }

    public interface OnEditDiaClick {
        void onEditClick(String text);
    }

    public interface OnDialogClick {
        void onLeftClick();

        void onRightClick();
    }
}
