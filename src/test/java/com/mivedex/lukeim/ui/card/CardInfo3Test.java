package com.mivedex.lukeim.ui.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.card.activity.CardInfoActivity3;

import org.junit.Test;

public class CardInfo3Test extends AppTest {

    /** The signed-in user opens the other's card detail page through the screen's own start. */
    private static Activity openCard(Activity home, String userId) {
        CardInfoActivity3.start(home, userId);
        Activity card = waitForNext(home);
        assertEquals(CardInfoActivity3.class, card.getClass());
        return card;
    }

    /**
     * The card shows the user's card info; its like and its add name no user to the server (they rest
     * on hidden strings), so nothing is liked or added.
     */
    @Test
    public void theCardShowsTheUserAndItsLikeAndAddNameNoUser() {
        signUpByCode("13800000181");
        String a = server.user("13800000181").userId;
        Activity cardOfA = openCard(switchUser("13800000182"), a);
        String b = server.user("13800000182").userId;
        // USER_GET_URL: the number and the telephone; the base info finds no user for the cut account
        waitFor(() -> cardOfA.getString(R.string.hint487, "13800000181").equals(((TextView) cardOfA.findViewById(R.id.tv_phone)).getText().toString()));
        assertEquals(cardOfA.getString(R.string.hint486, a), ((TextView) cardOfA.findViewById(R.id.tv_number)).getText().toString());
        waitForToast("该用户不存在");

        // no card id to like
        click(cardOfA, R.id.rl_like);
        waitForToast(cardOfA.getString(R.string.hint490));
        assertTrue(server.cards.likes(a).isEmpty());

        waitFor(() -> cardOfA.findViewById(R.id.rl_add).getVisibility() == View.VISIBLE);
        click(cardOfA, R.id.rl_add);
        waitForToast("该用户不存在");
        assertEquals(0, server.friends.status(b, a));
    }
}
