package com.mivedex.lukeim.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.lukeim.AppRunner;
import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CollectionTest extends AppTest {

    @Test
    public void aCollectedChatTextIsListedAndDeleted() {
        Activity cardOfB = becomeFriends("13800000301", "13800000302");
        String a = server.user("13800000301").userId;
        click(cardOfB, R.id.ll_send);
        Activity chat = waitForNext(cardOfB);
        type(chat, R.id.et_message, "值得收藏");
        click(chat, R.id.btn_send);

        // a long press on the message, 收藏
        ListView messages = chat.findViewById(R.id.lv_messages);
        waitFor(() -> messages.getAdapter().getCount() == 1);
        messages.getOnItemLongClickListener().onItemLongClick(messages, null, 0, 0);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        waitForToast("已收藏");
        assertEquals("值得收藏", server.collections.collections(a).get(0).get("collectContent"));

        // 我的收藏 lists it
        Activity collections = openRow(AppRunner.launch(), R.string.my_collection);
        RecyclerView list = collections.findViewById(R.id.rv_collections);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView body = list.getChildAt(0).findViewById(R.id.body_tv);
        assertEquals("值得收藏", body.getText().toString());

        // 删除, confirmed: gone from the list and the replacement
        list.getChildAt(0).findViewById(R.id.delete_tv).performClick();
        waitForDialog("确定删除吗？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(server.collections.collections(a).isEmpty());
    }
}
