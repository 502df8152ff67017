/*
 * UI tests for the help and records screens reached from the main activity after a sign-up by
 * code. Each test opens a screen, checks how many items its list holds, waits for rows to be laid
 * out, clicks one and checks the class of the activity started next.
 */
package com.mivedex.lukeim.ui.yun;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.yun.activity.ContractDetailActivity;
import com.mivedex.lukeim.ui.yun.activity.HelpDetailActivity;
import com.mivedex.lukeim.ui.yun.activity.HelpImgActivity;

import org.junit.Test;

public class YunHelpTest extends AppTest {

    @Test
    public void aHelpQuestionOpensItsAnswer() {
        Activity main = signUpByCode("13800000151");
        Activity help = openRow(main, R.string.hint774);
        RecyclerView questions = help.findViewById(R.id.rcv_question);
        assertEquals(18, questions.getAdapter().getItemCount());
        // getChildAt(1) needs a second laid-out row, and that row can come after the adapter
        // already reports its items, so the click waits for it.
        waitFor(() -> questions.getChildCount() > 1);
        questions.getChildAt(1).performClick();

        Activity detail = waitForNext(help);
        assertEquals(HelpDetailActivity.class, detail.getClass());
        assertEquals("云契约怎么上传视频？", ((TextView) detail.findViewById(R.id.tv_question)).getText().toString());
        assertEquals(help.getString(R.string.hint774), ((TextView) detail.findViewById(R.id.tv_title_center)).getText().toString());
    }

    @Test
    public void theHomeTabOpensTheHelpImageAndTheRecordsOpenTheDetail() {
        Activity main = signUpByCode("13800000154");
        click(main, R.id.tv_title_right);
        Activity image = waitForNext(main);
        assertEquals(HelpImgActivity.class, image.getClass());

        Activity records = openRow(main, R.string.hint776);
        RecyclerView list = records.findViewById(R.id.rcv_list);
        assertEquals(10, list.getAdapter().getItemCount());
        // The header is expected to show 22 while the adapter holds 10 items, so the number shown
        // is not the size of the list.
        assertEquals(records.getString(R.string.hint779, "22"), ((TextView) records.findViewById(R.id.tv_number)).getText().toString());
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        assertEquals(ContractDetailActivity.class, waitForNext(records).getClass());
    }
}
