/*
 * Walks the signed-up user's own card screens from the home: the card tab and its editor menu, the
 * list of own cards with a card's visitors, and the card pages and card detail reached through
 * rows. The last two tests check that the own cards show the signed-in user's id as the number.
 * This also holds for a user registered right after another signed out, and a like on one's own
 * detail is recorded under that same user.
 */
package com.mivedex.lukeim.ui.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mivedex.lukeim.AppRunner;
import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.base.CoreManager;
import com.mivedex.lukeim.ui.card.activity.CardVisitorActivity;
import com.mivedex.lukeim.ui.card.activity.DIYCardActivity;
import com.mivedex.lukeim.ui.card.activity.FriendCardActivity;
import com.mivedex.lukeim.ui.card.activity.MyCardActivity;
import com.mivedex.lukeim.ui.login.Register1Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import apiserver.ApiServer;

public class MyCardTest extends AppTest {

    @Test
    public void theCardTabOpensAFriendsCardWithItsPagesAndTheEditor() {
        Activity home = signUpByCode("13800000181");
        // the card tab shows first
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_card).getVisibility());
        // The card button opens FriendCardActivity, whose pager holds four pages.
        click(home, R.id.btn_card);
        Activity friendCard = waitForNext(home);
        assertEquals(FriendCardActivity.class, friendCard.getClass());
        assertEquals(4, ((ViewPager) friendCard.findViewById(R.id.vp_view)).getAdapter().getCount());

        click(home, R.id.iv_more);
        // The editor is reached from the home's more popup, not from the opened card, and only the
        // started intent is checked.
        shadowOf(home.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_info).performClick();
        assertEquals(DIYCardActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myCardsOpenTheirVisitors() {
        Activity cards = openRow(signUpByCode("13800000182"), R.string.hint460);
        assertEquals(MyCardActivity.class, cards.getClass());
        RecyclerView list = ((ViewPager) cards.findViewById(R.id.vp_view)).findViewById(R.id.rv_card);
        // two cards and the add button
        assertEquals(3, list.getAdapter().getItemCount());
        // Position 0 holds a card rather than the add button, so it has a visitor link.
        RecyclerView.ViewHolder card = list.findViewHolderForAdapterPosition(0);
        card.itemView.findViewById(R.id.tv_visitor).performClick();
        // The visitor screen is followed from the started intent, and its list must hold 12
        // entries.
        Activity visitors = AppRunner.follow(shadowOf(cards).getNextStartedActivity());
        assertEquals(CardVisitorActivity.class, visitors.getClass());
        assertEquals(12, ((RecyclerView) visitors.findViewById(R.id.rv_visitor)).getAdapter().getItemCount());
    }

    @Test
    public void aNewUsersOwnCardsShowTheirIdAsNumber() {
        Activity home = signUpByCode("13800000183");
        // The expected number uses the same format string as the cards, filled with the new user's
        // id.
        String number = home.getString(R.string.hint486, server.user("13800000183").userId);
        // the home has stored the user as USER_GET_URL answers (the own cards read that copy)
        waitForCalls();
        Activity pages = openRow(home, R.string.card_pages);
        // Each card screen fills its text asynchronously, so the number is awaited rather than
        // read at once.
        waitFor(() -> number.equals(text(pages, R.id.tv_number)));
        Activity detail = openRow(home, R.string.card_detail);
        waitFor(() -> number.equals(text(detail, R.id.tv_number)));
        assertFalse(ShadowToast.showedToast(detail.getString(R.string.hint732)));
    }

    @Test
    public void aUserRegisteredAfterAnotherSignedOutSeesAndLikesTheirOwnCardDetail() {
        signUpByCode("13800000184");
        // The first user is logged out and a second is registered by phone and code. The detail
        // must then show the new token's user and not data left from the first.
        new CoreManager(context).logout();
        Activity register = AppRunner.start(new Intent(context, Register1Activity.class));
        type(register, R.id.phone_numer_edit, "13800000185");
        ((CheckBox) register.findViewById(R.id.cb_ty)).setChecked(true);
        click(register, R.id.login_btn);
        Activity code = waitForNext(register);
        typeCode(code, server.code("13800000185"));
        Activity home = waitForNext(code);
        ApiServer.UserRecord y = server.user("13800000185");
        waitForCalls();

        Activity detail = openRow(home, R.string.card_detail);
        // the base info of the token's own user: their name, number and phone
        waitFor(() -> y.nickname.equals(text(detail, R.id.tv_name)));
        assertEquals(detail.getString(R.string.hint486, y.userId), text(detail, R.id.tv_number));
        assertEquals(detail.getString(R.string.hint487, "13800000185"), text(detail, R.id.tv_phone));
        // Liking one's own detail makes the count read 1, and the server holds exactly the user's
        // own id as the liker.
        click(detail, R.id.rl_like);
        waitForCalls();
        assertEquals("1", text(detail, R.id.tv_like));
        assertEquals(Collections.singleton(y.userId), server.cards.likes(y.userId));
        assertFalse(ShadowToast.showedToast("该用户不存在"));
    }
}
