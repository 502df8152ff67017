/*
 * Starts the video viewer directly with a type-6 message whose content is the video url, plus one
 * bounds rectangle. It then long-presses the player's first child and taps the tv2 option in the
 * dialog that appears. Finally it checks that the url reaches the server's collection list for the
 * signed-in user.
 */
package com.mivedex.lukeim.ui.tool;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.mivedex.lukeim.AppRunner;
import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.message.ChatMessage;
import com.mivedex.lukeim.util.imgscale.JBrowseVideoActivity;
import com.mivedex.lukeim.util.imgscale.JPhotosInfos;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * The video screen that the chat's video rows open.
 */
public class BrowseVideoTest extends AppTest {
    private static final String PHONE = "13900000019";

    @Test
    public void aLongPressOnTheVideoCollectsIt() {
        signUpByCode(PHONE);
        String url = server.baseUrl() + "upload/files/clip.mp4";
        ChatMessage message = new ChatMessage();
        message.setType(6);
        message.setContent(url);
        message.setPacketId("clip1");
        ArrayList<JPhotosInfos> infos = new ArrayList<>();
        // imgs_info carries this single bounds rectangle.
        infos.add(new JPhotosInfos().build(new Rect(10, 100, 210, 250)));
        // the intent that JBrowseVideoActivity.start sends
        Activity video = AppRunner.start(new Intent(context, JBrowseVideoActivity.class).putExtra("imgs_info", infos)
                .putExtra("url", url).putExtra("imgUrl", "").putExtra("message", message)
                .putExtra("userId", server.user(PHONE).userId));

        ((ViewGroup) video.findViewById(R.id.detail_player)).getChildAt(0).performLongClick();
        // The newest dialog is the one opened by the long press. Tapping tv2 there produces the
        // collection_success toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv2).performClick();
        waitForToast(video.getString(R.string.collection_success));
        // get(0) treats this as the user's only collection, which holds for a fresh account.
        assertEquals(url, server.collections.collections(server.user(PHONE).userId).get(0).get("msg"));
    }
}
