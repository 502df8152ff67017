package com.mivedex.lukeim.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * An amount field's watcher: at most two decimals ("12.345" becomes "12.34"), and a leading point
 * gets its zero (".5" becomes "0.5").
 */
public class InputChangeListener implements TextWatcher {
    private EditText editRecharge;

    public InputChangeListener(EditText edit) {
        editRecharge = edit;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (text.toString().contains(".") && text.length() - 1 - text.toString().indexOf(".") > 2) {
            // setText fires this watcher again, which then finds two decimals and changes nothing
            text = text.toString().subSequence(0, text.toString().indexOf(".") + 3);
            editRecharge.setText(text);
            editRecharge.setSelection(text.length());
        }
        if (text.toString().startsWith(".")) {
            text = "0" + text;
            editRecharge.setText(text);
            editRecharge.setSelection(text.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
