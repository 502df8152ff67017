/*
 * Same confirm dialog as SelectionLongFrame under another name; adds nothing.
 */
package com.mivedex.lukeim.view;

import android.content.Context;

/**
 * 确认对话框：标题、内容与取消 / 确定，同 SelectionLongFrame
 */
public class SelectionFrame extends SelectionLongFrame {

    public SelectionFrame(Context context) {
        super(context);
    }
}
