package com.mivedex.lukeim.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.widget.TextView;

import com.mivedex.lukeim.AppRunner;
import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.login.H5Activity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import am.widget.multiactiontextview.MultiActionClickableSpan;

public class ProtocolDialogTest extends AppTest {

    @Test
    public void theLinksOpenTheTermsAndAgreeingIsReported() {
        Activity login = AppRunner.launch();
        List<String> choices = new ArrayList<>();
        ProtocolDialog dialog = new ProtocolDialog(login);
        dialog.setOnConfirmListener(new ProtocolDialog.OnConfirmListener() {
            @Override
            public void confirm() {
                choices.add("confirm");
            }

            @Override
            public void cancel() {
                choices.add("cancel");
            }
        });
        dialog.show();

        TextView tip = dialog.findViewById(R.id.tip_tv);
        Spanned text = (Spanned) tip.getText();
        MultiActionClickableSpan[] links = text.getSpans(0, text.length(), MultiActionClickableSpan.class);
        assertEquals("《服务协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        links[1].onClick(tip);
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "pages/privacy.html", page.getStringExtra("url"));

        dialog.findViewById(R.id.confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("confirm"), choices);
    }
}
