package com.mivedex.lukeim.ui.card;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.db.dao.FriendDao;
import com.mivedex.lukeim.ui.MainActivity;
import com.mivedex.lukeim.ui.card.activity.CardInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CardInfoTest extends AppTest {

    /** 新的朋友 → search by nickname → the one user's card. */
    private static Activity openCard(Activity home, String nickname) {
        Activity newFriends = openRow(home, R.string.hint90);
        newFriends.findViewById(R.id.ll_search).performClick();
        Activity search = waitForNext(newFriends);
        type(search, R.id.et_content, nickname);
        click(search, R.id.ll_zhaoren);
        ListView users = search.findViewById(R.id.listView1);
        waitFor(() -> users.getAdapter().getCount() == 1);
        shadowOf(users).performItemClick(0);
        Activity card = waitForNext(search);
        assertEquals(CardInfoActivity.class, card.getClass());
        return card;
    }

    @Test
    public void addingSomeoneWhoAskedFirstMakesFriendsAtOnceAndTheBlacklistEndsIt() {
        signUpByCode("13800000061");
        String a = server.user("13800000061").userId;
        Activity card = openCard(switchUser("13800000062"), server.user("13800000061").nickname);
        String b = server.user("13800000062").userId;
        waitFor(() -> card.findViewById(R.id.ll_add_friend).getVisibility() == View.VISIBLE);
        click(card, R.id.ll_add_friend);
        waitForToast("打招呼成功");

        // A adds B, who asked first: friends at once, on the server and in A's store
        Activity cardOfB = openCard(switchUser("13800000061"), server.user("13800000062").nickname);
        waitFor(() -> cardOfB.findViewById(R.id.ll_add_friend).getVisibility() == View.VISIBLE);
        click(cardOfB, R.id.ll_add_friend);
        waitForToast("添加成功");
        assertEquals(2, server.friends.status(a, b));
        assertEquals(2, server.friends.status(b, a));
        assertEquals(2, FriendDao.getInstance().getFriend(a, b).getStatus());
        waitFor(() -> cardOfB.findViewById(R.id.ll_send).getVisibility() == View.VISIBLE);

        // the menu's blacklist, confirmed: the server and A's store have B on the blacklist
        click(cardOfB, R.id.iv_title_right);
        PopupWindow menu = shadowOf(cardOfB.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.ll_add_black).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast(cardOfB.getString(R.string.add_blacklist_succ));
        assertEquals(-1, server.friends.status(a, b));
        assertEquals(-1, FriendDao.getInstance().getFriend(a, b).getStatus());
        assertEquals(MainActivity.class.getName(), shadowOf(cardOfB).getNextStartedActivity().getComponent().getClassName());
    }
}
