package com.mivedex.lukeim.ui.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SendRedQunBeiFenTest extends AppTest {

    @Test
    public void theMeRowsGroupPacketReturnsItWithThePayPassword() {
        signUpByCode("13800000161");
        Activity send = openRow(signInWithMoney("13800000161"), R.string.chat_redpacket);
        assertEquals(SendRedQunBeiFenActivity.class, send.getClass());
        type(send, R.id.edit_money, "30");
        click(send, R.id.btn_sendRed);
        waitForToast(send.getString(R.string.need_red_packet_count));
        type(send, R.id.edit_redcount, "3");
        type(send, R.id.edit_money, "600");
        click(send, R.id.btn_sendRed);
        waitForToast(send.getString(R.string.red_packet_range));

        type(send, R.id.edit_money, "30");
        click(send, R.id.btn_sendRed);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.gpvPassword)).setText("135790");
        waitFor(send::isFinishing);
        Intent packet = shadowOf(send).getResultIntent();
        assertEquals(10, shadowOf(send).getResultCode());
        assertEquals("2", packet.getStringExtra("type"));
        assertEquals("3", packet.getStringExtra("count"));
        assertEquals("135790", packet.getStringExtra("payPassword"));
    }
}
