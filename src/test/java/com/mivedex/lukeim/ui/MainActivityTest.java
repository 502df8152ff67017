package com.mivedex.lukeim.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.login.UpdatePasswordActivity;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void homeListsTheScreensThatNothingElseOpens() {
        Activity main = signUpByCode("13800000007");
        assertEquals(MainActivity.class, main.getClass());
        ListView rows = main.findViewById(R.id.lv_me);
        // the first tab shows first; "我" lists the rows
        main.findViewById(R.id.tv_tab_me).performClick();
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(main.getString(R.string.hint429), rows.getAdapter().getItem(0));

        shadowOf(rows).performItemClick(0);
        assertEquals(UpdatePasswordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
