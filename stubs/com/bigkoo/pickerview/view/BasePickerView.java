// Stand-in for Android-PickerView 4.1.9 (com.contrarywind:Android-PickerView, served by no registry
// reachable here), on plain Android views: the wheels are NumberPickers. The content is the custom
// layout (setLayoutRes, whose CustomListener wires its own buttons; the wheels go into its view
// with the id named "optionspicker" or "timepicker", as in the library) or a bar with cancel,
// title and submit over the wheels. isDialog shows it in a Dialog, otherwise at the bottom of the
// activity's window.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    protected final Context context;
    protected LinearLayout wheels;
    private final FrameLayout rootView;
    private final LinearLayout contentContainer;
    private Dialog mDialog;
    private boolean showing;

    protected BasePickerView(PickerOptions options, String wheelsHolder) {
        mPickerOptions = options;
        context = options.context;
        rootView = new FrameLayout(context);
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(0xFFFFFFFF);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, contentContainer, false);
            contentContainer.addView(custom);
            if (options.customListener != null) {
                options.customListener.customLayout(custom);
            }
            int holderId = context.getResources().getIdentifier(wheelsHolder, "id", context.getPackageName());
            View holder = holderId == 0 ? null : custom.findViewById(holderId);
            ((ViewGroup) (holder instanceof ViewGroup ? holder : custom)).addView(wheels);
        } else {
            contentContainer.addView(topBar());
            contentContainer.addView(wheels);
        }
        if (options.isDialog) {
            mDialog = new Dialog(context);
            mDialog.setContentView(rootView);
            mDialog.setCancelable(options.cancelable);
            mDialog.getWindow().setGravity(options.gravity);
            mDialog.setOnDismissListener(d -> showing = false);
        } else if (options.cancelable) {
            rootView.setOnClickListener(v -> dismiss());
        }
    }

    private View topBar() {
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(mPickerOptions.bgColorTitle);
        TextView cancel = barText(mPickerOptions.textContentCancel, mPickerOptions.textColorCancel, mPickerOptions.textSizeSubmitCancel, 0);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = barText(mPickerOptions.textContentTitle, mPickerOptions.textColorTitle, mPickerOptions.textSizeTitle, 1);
        TextView submit = barText(mPickerOptions.textContentConfirm, mPickerOptions.textColorConfirm, mPickerOptions.textSizeSubmitCancel, 0);
        submit.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title);
        bar.addView(submit);
        return bar;
    }

    private TextView barText(String text, int color, int size, int weight) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new LinearLayout.LayoutParams(weight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : 0,
                ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    /** A wheel of the shown texts, with the content text size and the selected text colour. */
    protected NumberPicker newWheel() {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeContent,
                context.getResources().getDisplayMetrics()));
        wheel.setTextColor(mPickerOptions.textColorCenter);
        wheel.setWrapSelectorWheel(mPickerOptions.cyclic);
        wheel.setBackgroundColor(mPickerOptions.bgColorWheel);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        wheels.addView(wheel, params);
        return wheel;
    }

    /** Shows the texts on the wheel, keeping its position where it still fits. */
    protected static void setWheelItems(NumberPicker wheel, String[] items) {
        int value = wheel.getValue();
        wheel.setVisibility(items.length == 0 ? View.GONE : View.VISIBLE);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(items.length - 1, 0));
        wheel.setDisplayedValues(items.length == 0 ? new String[]{""} : items);
        wheel.setValue(Math.min(value, Math.max(items.length - 1, 0)));
    }

    /** Hands the wheels' selection to the listener. */
    public abstract void returnData();

    /**
     * The view appears at once here, and dismiss removes it at once; outside dialog mode, the
     * library's view animates in, and only removes itself when its out animation ends.
     */
    public void show() {
        if (mDialog != null) {
            mDialog.show();
        } else if (!showing) {
            ((ViewGroup) ((Activity) context).getWindow().getDecorView()).addView(rootView,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        showing = true;
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }

    public boolean isDialog() {
        return mPickerOptions.isDialog;
    }

    /** The dialog when isDialog, else null. */
    public Dialog getDialog() {
        return mDialog;
    }

    /** The content's container, in a FrameLayout. */
    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }
}
