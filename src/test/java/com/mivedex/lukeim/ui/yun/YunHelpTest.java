package com.mivedex.lukeim.ui.yun;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.yun.activity.HelpDetailActivity;

import org.junit.Test;

public class YunHelpTest extends AppTest {

    @Test
    public void aHelpQuestionOpensItsAnswer() {
        Activity main = signUpByCode("13800000151");
        Activity help = openRow(main, R.string.hint774);
        RecyclerView questions = help.findViewById(R.id.rcv_question);
        assertEquals(18, questions.getAdapter().getItemCount());
        waitFor(() -> questions.getChildCount() > 1);
        questions.getChildAt(1).performClick();

        Activity detail = waitForNext(help);
        assertEquals(HelpDetailActivity.class, detail.getClass());
        assertEquals("云契约怎么上传视频？", ((TextView) detail.findViewById(R.id.tv_question)).getText().toString());
        assertEquals(help.getString(R.string.hint774), ((TextView) detail.findViewById(R.id.tv_title_center)).getText().toString());
    }
}
