/*
 * Signs up through AppTest's helpers and checks the home screen. The "我" tab's first row opens
 * UpdatePasswordActivity. After a recreate, the fragment manager holds one YunFragment and one
 * MyCardFragment2, and only the selected tab's page is visible.
 */
package com.mivedex.lukeim.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.card.fragment.MyCardFragment2;
import com.mivedex.lukeim.ui.login.UpdatePasswordActivity;
import com.mivedex.lukeim.ui.yun.fragment.YunFragment;

import org.junit.Test;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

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
        // Only the recorded intent is checked; the activity is not launched here.
        assertEquals(UpdatePasswordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRotatedHomeShowsOnePageOfEachTab() {
        Activity main = signUpByCode("13800000008");
        // the first tab's load is back
        waitForCalls();
        // a rotation: the system recreates the home and puts its saved pages back
        MainActivity again = (MainActivity) recreate(main);
        // Read once; the same list is filtered again after the tab click, so visibility is judged
        // on the same fragment objects.
        List<Fragment> pages = again.getSupportFragmentManager().getFragments();
        // One of each means the restored pages were not joined by fresh copies added after the
        // recreate.
        assertEquals(1, pages.stream().filter(p -> p instanceof YunFragment).count());
        assertEquals(1, pages.stream().filter(p -> p instanceof MyCardFragment2).count());

        // the first tab's page shows alone, and so does the card tab's once tapped
        assertEquals(Collections.singletonList(YunFragment.class),
                pages.stream().filter(Fragment::isVisible).map(Object::getClass).collect(Collectors.toList()));
        ((LinearLayout) again.findViewById(R.id.ll_tabs)).getChildAt(1).performClick();
        assertEquals(Collections.singletonList(MyCardFragment2.class),
                pages.stream().filter(Fragment::isVisible).map(Object::getClass).collect(Collectors.toList()));
    }
}
