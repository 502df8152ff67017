/*
 * Opens the feedback screen from its hint757 row and checks that an empty submit is refused. It
 * then checks that a text with one photo reaches the server's suggestion store. The stored imgUrls
 * is a JSON array of addresses, and each must be a file the test server got as an upload. The
 * positive button of the final hint760 dialog closes the screen.
 */
package com.mivedex.lukeim.ui.complain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class ReportFeedBackActivityTest extends AppTest {

    @Test
    public void feedbackWithAPhotoReachesTheServer() throws Exception {
        Activity screen = openRow(signUpByCode("13800000023"), R.string.hint757);
        assertEquals(ReportFeedBackActivity.class, screen.getClass());

        // Nothing has been typed yet, so only the toast comes back and no suggestion is stored.
        click(screen, R.id.submit_btn);
        waitForToast("请输入投诉内容");
        assertTrue(server.complaints.suggestions().isEmpty());

        type(screen, R.id.text_edit, "希望增加夜间模式");
        addToGrid(screen, R.id.grid_view, photo("screen.png"));
        TextView count = screen.findViewById(R.id.tv_img_num);
        waitFor(() -> "1/9".contentEquals(count.getText()));

        click(screen, R.id.submit_btn);
        // The submit finishes asynchronously, so the test polls until exactly one suggestion has
        // arrived before reading it.
        waitFor(() -> server.complaints.suggestions().size() == 1);
        Map<String, String> feedback = server.complaints.suggestions().get(0);
        assertEquals("希望增加夜间模式", feedback.get("opinion"));
        assertEquals(server.user("13800000023").userId, feedback.get("from"));
        List<String> images = JSON.parseArray(feedback.get("imgUrls"), String.class);
        assertEquals(1, images.size());
        assertNotNull(server.uploads.file(images.get(0)));

        waitForDialog(screen.getString(R.string.hint760)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(screen::isFinishing);
    }
}
