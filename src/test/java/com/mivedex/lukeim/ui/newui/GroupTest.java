package com.mivedex.lukeim.ui.newui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.mivedex.lukeim.AppRunner;
import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Base of the group screens' tests: each starts as the group chat's menu starts it, with the
 * group's roomId and the user's role (1 owner, 2 administrator, 0 member).
 */
abstract class GroupTest extends AppTest {
    static final String ROOM = "room1";

    /** The publish screen's five-second guard is static: a draw of an earlier test must not hold it. */
    @org.junit.Before
    public void resetDrawGuard() throws Exception {
        setStatic(FaBuChouJiangActivity.class, "lastClickTime", 0L);
    }

    Activity open(Class<? extends Activity> screen, int role) {
        return AppRunner.start(new Intent(context, screen).putExtra("roomId", ROOM).putExtra("role", role));
    }

    /** In the end-time picker that the row opens, turns the year on by one and confirms. */
    static void pickNextYear(Activity screen, int row) {
        screen.findViewById(row).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker year = all(picker.getWindow().getDecorView(), NumberPicker.class).get(0);
        try {
            java.lang.reflect.Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
            set.setAccessible(true);
            set.invoke(year, Calendar.getInstance().get(Calendar.YEAR) + 1, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        picker.findViewById(R.id.tv_finish).performClick();
    }

    static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(all(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }
}
