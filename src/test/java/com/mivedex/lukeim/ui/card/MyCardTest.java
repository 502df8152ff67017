package com.mivedex.lukeim.ui.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mivedex.lukeim.AppRunner;
import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.card.activity.CardVisitorActivity;
import com.mivedex.lukeim.ui.card.activity.DIYCardActivity;
import com.mivedex.lukeim.ui.card.activity.FriendCardActivity;
import com.mivedex.lukeim.ui.card.activity.MyCardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MyCardTest extends AppTest {

    @Test
    public void theCardTabOpensAFriendsCardWithItsPagesAndTheEditor() {
        Activity home = signUpByCode("13800000181");
        // the card tab shows first
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_card).getVisibility());
        click(home, R.id.btn_card);
        Activity friendCard = waitForNext(home);
        assertEquals(FriendCardActivity.class, friendCard.getClass());
        assertEquals(4, ((ViewPager) friendCard.findViewById(R.id.vp_view)).getAdapter().getCount());

        click(home, R.id.iv_more);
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
        RecyclerView.ViewHolder card = list.findViewHolderForAdapterPosition(0);
        card.itemView.findViewById(R.id.tv_visitor).performClick();
        Activity visitors = AppRunner.follow(shadowOf(cards).getNextStartedActivity());
        assertEquals(CardVisitorActivity.class, visitors.getClass());
        assertEquals(12, ((RecyclerView) visitors.findViewById(R.id.rv_visitor)).getAdapter().getItemCount());
    }

    @Test
    public void aNewUsersOwnCardsShowTheirIdAsNumber() {
        Activity home = signUpByCode("13800000183");
        String number = home.getString(R.string.hint486, server.user("13800000183").userId);
        // the home has stored the user as USER_GET_URL answers (the own cards read that copy)
        waitForCalls();
        Activity pages = openRow(home, R.string.card_pages);
        waitFor(() -> number.equals(((TextView) pages.findViewById(R.id.tv_number)).getText().toString()));
        Activity detail = openRow(home, R.string.card_detail);
        waitFor(() -> number.equals(((TextView) detail.findViewById(R.id.tv_number)).getText().toString()));
        // past the number: the base info is asked (for the account cut by two, as README says)
        waitForToast("该用户不存在");
        assertFalse(ShadowToast.showedToast(detail.getString(R.string.hint732)));
    }
}
