/*
 * Drives the report screen as a reporter who has just signed up, and checks the results against
 * the test server's complaint store. Each test builds a Report and calls reportScreen, which signs
 * up the reported user and then the reporter. It then starts the screen with the extras the card
 * screen sends. The test submits and checks both the toast and what the server stored. The
 * reported user signs up first so the server has their id before it goes into the Intent.
 */
package com.mivedex.lukeim.ui.complain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mivedex.lukeim.AppRunner;
import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.Report;
import com.mivedex.lukeim.sp.UserSp;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class ReportActivityTest extends AppTest {
    private static final String REPORTER = "13800000024";
    private static final String REPORTED = "13800000025";

    /** Starts the screen with the Intent that the card screen (CardInfoActivity.report) sends. */
    private Activity reportScreen(Report report) {
        // The reported user's sign-up must come first. The stored user info is cleared before the
        // reporter signs up, so the screen runs as the reporter.
        signUpByCode(REPORTED);
        UserSp.getInstance(context).clearUserInfo();
        signUpByCode(REPORTER);
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("select_report", report);
        // The reported user's id travels as "content". The type here is 1, while the website
        // appeal in WebBlackActivityTest gets 3.
        intent.putExtra("content", server.user(REPORTED).userId);
        intent.putExtra("type", 1);
        return AppRunner.start(intent);
    }

    @Test
    public void aReportWithEvidenceReachesTheServer() throws Exception {
        // Any reason the server offers will do: the test takes the first entry of its map and
        // copies its id and text into the Report.
        Map.Entry<Integer, String> reason = server.complaints.reasons().entrySet().iterator().next();
        Report report = new Report();
        report.setReportId(reason.getKey());
        report.setReportContent(reason.getValue());
        Activity screen = reportScreen(report);
        assertEquals(reason.getValue(), ((TextView) screen.findViewById(R.id.text_edit)).getText().toString());
        // The counter shows the text length over 200, so a reason of 6 characters reads "6/200".
        assertEquals(reason.getValue().length() + "/200", ((TextView) screen.findViewById(R.id.tv_text_num)).getText().toString());

        // With the reason's text but no photo yet, the first submit is refused with the hint389
        // toast.
        click(screen, R.id.submit_btn);
        waitForToast(screen.getString(R.string.hint389));

        // A blank text plus one photo is enough to submit. The counter reading 1/9 shows the grid
        // has taken the photo before the click.
        type(screen, R.id.text_edit, "  ");
        addToGrid(screen, R.id.grid_view, photo("evidence.png"));
        waitFor(() -> "1/9".contentEquals(((TextView) screen.findViewById(R.id.tv_img_num)).getText()));
        click(screen, R.id.submit_btn);
        waitForToast(screen.getString(R.string.report_success));
        assertTrue(screen.isFinishing());

        Map<String, String> stored = server.complaints.reports().get(0);
        assertEquals(server.user(REPORTED).userId, stored.get("userId"));
        assertEquals(server.user(REPORTER).userId, stored.get("from"));
        assertEquals(String.valueOf(reason.getKey()), stored.get("reportTypeId"));
        // a blank text sends the reason's own words
        assertEquals(reason.getValue(), stored.get("reportContent"));
        // The evidence is a JSON array of objects, and the first one's oUrl must name a file the
        // test server received as an upload.
        List<JSONObject> evidence = JSON.parseArray(stored.get("reportEvidenceUrl"), JSONObject.class);
        assertNotNull(server.uploads.file(evidence.get(0).getString("oUrl")));
    }

    @Test
    public void aReportWithoutAReasonIsRefused() throws Exception {
        // This Report has no id set and an empty reason text, so the screen has no reason even
        // though text and a photo are given. The refusal keeps the screen open and stores nothing.
        Report none = new Report();
        none.setReportContent("");
        Activity screen = reportScreen(none);
        type(screen, R.id.text_edit, "他一直骚扰我");
        addToGrid(screen, R.id.grid_view, photo("evidence.png"));
        waitFor(() -> "1/9".contentEquals(((TextView) screen.findViewById(R.id.tv_img_num)).getText()));
        click(screen, R.id.submit_btn);
        waitForToast("请选择举报原因");
        assertFalse(screen.isFinishing());
        assertTrue(server.complaints.reports().isEmpty());
    }
}
