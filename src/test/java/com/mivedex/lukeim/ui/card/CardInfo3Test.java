package com.mivedex.lukeim.ui.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.db.dao.FriendDao;
import com.mivedex.lukeim.ui.card.activity.CardInfoActivity3;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CardInfo3Test extends AppTest {

    /** The signed-in user opens the other's card detail page through the screen's own start. */
    private static Activity openCard(Activity home, String userId) {
        CardInfoActivity3.start(home, userId);
        Activity card = waitForNext(home);
        assertEquals(CardInfoActivity3.class, card.getClass());
        return card;
    }

    private static void menu(Activity card, int item) {
        click(card, R.id.iv_title_right);
        shadowOf(card.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    @Test
    public void aAddsBLikesTheCardBlacklistsAndRemovesB() {
        signUpByCode("13800000181");
        String a = server.user("13800000181").userId;
        Activity cardOfA = openCard(switchUser("13800000182"), a);
        String b = server.user("13800000182").userId;
        waitFor(() -> cardOfA.findViewById(R.id.rl_add).getVisibility() == View.VISIBLE);
        click(cardOfA, R.id.rl_add);
        waitForToast("打招呼成功");
        // B's id reached the server: B follows A
        assertEquals(1, server.friends.status(b, a));

        Activity cardOfB = openCard(switchUser("13800000181"), b);
        // the second service's base info: the visit is counted
        waitFor(() -> "1".equals(((TextView) cardOfB.findViewById(R.id.tv_see)).getText().toString()));
        click(cardOfB, R.id.rl_add);
        waitForToast("添加成功");
        assertEquals(2, server.friends.status(a, b));
        waitFor(() -> cardOfB.findViewById(R.id.rl_send).getVisibility() == View.VISIBLE);

        TextView likes = cardOfB.findViewById(R.id.tv_like);
        click(cardOfB, R.id.rl_like);
        assertEquals("1", likes.getText().toString());
        waitFor(() -> server.cards.likes(b).size() == 1);

        menu(cardOfB, R.id.ll_add_black);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast(cardOfB.getString(R.string.add_blacklist_succ));
        assertEquals(-1, server.friends.status(a, b));

        menu(cardOfB, R.id.ll_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("删除成功");
        assertEquals(0, server.friends.status(a, b));
        assertEquals(0, server.friends.status(b, a));
        assertNull(FriendDao.getInstance().getFriend(a, b));
    }
}
