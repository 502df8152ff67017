package com.mivedex.lukeim.ui.card;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivedex.lukeim.AppRunner;
import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.card.activity.DIYCardActivity;
import com.mivedex.lukeim.ui.card.activity.EditPersonInfoActivity;

import org.junit.Test;

/** The card editor and its pickers, reached from the home's "我" page. */
public class CardEditorTest extends AppTest {

    /** Opens the card editor as its user does: its row on the home's "我" page. */
    private DIYCardActivity openEditor() {
        Activity main = signUpByCode("13600000005");
        ListView rows = main.findViewById(R.id.lv_me);
        int row = -1;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (main.getString(R.string.hint464).equals(rows.getAdapter().getItem(i))) {
                row = i;
            }
        }
        shadowOf(rows).performItemClick(row);
        return (DIYCardActivity) AppRunner.follow(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theHomeOpensTheEditorWhosePersonPageOpensTheSectionEditor() {
        DIYCardActivity editor = openEditor();
        TabLayout tabs = editor.findViewById(R.id.tb_view);
        assertEquals(6, tabs.getTabCount());
        assertEquals(editor.getString(R.string.hint515), tabs.getTabAt(5).getText());
        ViewPager pager = editor.findViewById(R.id.vp_view);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ss_info).getVisibility());

        click(editor, R.id.iv_edit_social);
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(EditPersonInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", -1));
    }
}
