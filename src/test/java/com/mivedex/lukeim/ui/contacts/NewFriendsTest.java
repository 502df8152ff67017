package com.mivedex.lukeim.ui.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.db.dao.FriendDao;
import com.mivedex.lukeim.ui.card.activity.CardInfoActivity;
import com.mivedex.lukeim.ui.nearby.AddFriend1Activity;
import com.mivedex.lukeim.xmpp.XmppConnectionManager;

import org.junit.Test;

import java.time.Duration;

public class NewFriendsTest extends AppTest {

    @Test
    public void aFindsBAddsBAndBAcceptsInNewFriends() {
        signUpByCode("13800000042");
        String b = server.user("13800000042").userId;
        String nickB = server.user("13800000042").nickname;
        Activity home = switchUser("13800000041");
        String a = server.user("13800000041").userId;
        waitFor(() -> XmppConnectionManager.mXMPPCurrentState == XmppConnectionManager.STATE_AUTHENTICATED);

        // A: 新的朋友 → search → B by nickname → B's card → add
        Activity newFriends = openRow(home, R.string.hint90);
        newFriends.findViewById(R.id.ll_search).performClick();
        Activity search = waitForNext(newFriends);
        assertEquals(AddFriend1Activity.class, search.getClass());
        type(search, R.id.et_content, nickB);
        click(search, R.id.ll_zhaoren);
        ListView users = search.findViewById(R.id.listView1);
        waitFor(() -> users.getAdapter().getCount() == 1);
        shadowOf(users).performItemClick(0);
        Activity card = waitForNext(search);
        assertEquals(CardInfoActivity.class, card.getClass());
        waitFor(() -> card.findViewById(R.id.ll_add_friend).getVisibility() == View.VISIBLE);
        click(card, R.id.ll_add_friend);
        waitForToast("打招呼成功");
        assertEquals(1, server.friends.status(a, b));

        // B: the request waits in 新的朋友; accepting makes both friends
        home = switchUser("13800000042");
        newFriends = openRow(home, R.string.hint90);
        ListView requests = newFriends.findViewById(R.id.lv_content);
        // the first row is the header (search, share, contacts); the list shows at least 200 ms after a load
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return requests.getAdapter().getCount() == 2;
        });
        View row = requests.getAdapter().getView(1, null, requests);
        assertEquals(server.user("13800000041").nickname, ((TextView) row.findViewById(R.id.nick_name_tv)).getText().toString());
        row.findViewById(R.id.action_btn_1).performClick();
        waitForToast(newFriends.getString(R.string.agreed));
        assertEquals(2, server.friends.status(a, b));
        assertEquals(2, server.friends.status(b, a));
        assertEquals(2, FriendDao.getInstance().getFriend(b, a).getStatus());

        // A hears the acceptance on the next sign-in
        switchUser("13800000041");
        waitFor(() -> FriendDao.getInstance().getFriend(a, b) != null && FriendDao.getInstance().getFriend(a, b).getStatus() == 2);
    }

    @Test
    public void aSearchWithoutResultsSaysSo() {
        Activity home = signUpByCode("13800000043");
        Activity search = openSearch(home, "nobody");
        click(search, R.id.ll_zhaoren);
        waitForToast(search.getString(R.string.hint149));
        click(search, R.id.ll_zhaoqun);
        waitForToast(search.getString(R.string.hint150));
    }
}
