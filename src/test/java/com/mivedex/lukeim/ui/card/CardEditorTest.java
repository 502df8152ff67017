/*
 * Walks the card editor and the screens and pickers it opens, reaching them from the home's "我"
 * rows as a signed-up user does. AppRunner starts each activity from the intent a click recorded,
 * so each step checks one intent and follows it. Pickers opened for a result are started with
 * startPicker, and their result is handed back with returnResult. Wheel pickers are found by
 * walking the dialog's view tree with findAll and findText, and are turned through NumberPicker's
 * hidden setter so their listeners fire. Voice tests call allowRecording and record through
 * ShadowMicrophone.
 */
package com.mivedex.lukeim.ui.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alex.voice.AudioPlayerManager;
import com.google.android.material.tabs.TabLayout;
import com.mivedex.lukeim.AppRunner;
import com.mivedex.lukeim.AppTest;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.audio.RecordManager;
import com.mivedex.lukeim.audio.ShadowMicrophone;
import com.mivedex.lukeim.ui.card.activity.DIYCardActivity;
import com.mivedex.lukeim.ui.card.activity.EditCompanyInfoActivity;
import com.mivedex.lukeim.ui.card.activity.EditPersonInfoActivity;
import com.mivedex.lukeim.ui.card.activity.SelectBusinessActivity;
import com.mivedex.lukeim.ui.card.activity.SelectLabelActivity;
import com.mivedex.lukeim.util.TimeUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The card editor and its pickers, reached from the home's "我" page. */
@Config(shadows = ShadowMicrophone.class)
public class CardEditorTest extends AppTest {

    /** Opens the card editor as its user does: its row on the home's "我" page. */
    private DIYCardActivity openEditor() {
        Activity main = signUpByCode("13600000005");
        ListView rows = main.findViewById(R.id.lv_me);
        // Stays -1 only when no row has the editor's text; when several rows match, the last one
        // wins.
        int row = -1;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (main.getString(R.string.hint464).equals(rows.getAdapter().getItem(i))) {
                row = i;
            }
        }
        shadowOf(rows).performItemClick(row);
        // AppRunner.follow turns the intent that the click recorded into the running editor.
        return (DIYCardActivity) AppRunner.follow(shadowOf(main).getNextStartedActivity());
    }

    /** Clicks a view of the editor's page, as its user does after swiping to it. */
    private static Activity clickOnPage(DIYCardActivity editor, int page, int id) {
        ViewPager pager = editor.findViewById(R.id.vp_view);
        // false switches pages at once without a smooth scroll; the idle then lets the pager
        // attach the page's fragment view.
        pager.setCurrentItem(page, false);
        idle();
        // Relies on getItem returning the fragment the pager shows, since that fragment's view
        // must already exist.
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        fragment.getView().findViewById(id).performClick();
        return AppRunner.follow(shadowOf(editor).getNextStartedActivity());
    }

    /** Starts the picker that the activity opened for a result, as the system does. */
    private static Activity startPicker(Activity caller) {
        // peek leaves the request queued, so returnResult can take it later.
        ShadowActivity.IntentForResult request = shadowOf(caller).peekNextStartedActivityForResult();
        return AppRunner.start(request.intent);
    }

    /** Hands the picker's result back to the caller, as the system does when the picker finishes. */
    private static void returnResult(Activity caller, Activity picker) {
        // The picker must have finished itself, as its back or confirm button does, before its
        // result counts.
        assertTrue(picker.isFinishing());
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        // Delivers the picker's result code and data to the caller's onActivityResult; the idle
        // then runs whatever that posted.
        shadowOf(caller).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    @Test
    public void theHomeOpensTheEditorWhosePersonPageOpensTheSectionEditor() {
        DIYCardActivity editor = openEditor();
        TabLayout tabs = editor.findViewById(R.id.tb_view);
        assertEquals(6, tabs.getTabCount());
        assertEquals(editor.getString(R.string.hint515), tabs.getTabAt(5).getText());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ss_info).getVisibility());

        // Page 0 is the person page, whose iv_edit_social opens EditPersonInfoActivity on its
        // social section.
        Activity social = clickOnPage(editor, 0, R.id.iv_edit_social);
        assertEquals(EditPersonInfoActivity.class, social.getClass());
        assertEquals(editor.getString(R.string.hint615), ((TextView) social.findViewById(R.id.tv_title_center)).getText().toString());
        assertEquals(View.VISIBLE, social.findViewById(R.id.ll_social).getVisibility());
    }

    /** A rotation: the system recreates the editor and puts its pages back, each on its own section. */
    @Test
    public void aRotatedEditorsPagesKeepTheirSections() {
        // recreate comes from AppTest and rebuilds the editor as a rotation would.
        Activity again = recreate(openEditor());
        ViewPager pager = again.findViewById(R.id.vp_view);
        // the first page and the one kept beside it: 基本信息 and the study and work experience
        List<Integer> shown = new ArrayList<>();
        // A ViewPager keeps one page on each side of the current one by default, so from the first
        // page there are two children, each a page view; a section counts once per page where it
        // is VISIBLE.
        for (int i = 0; i < pager.getChildCount(); i++) {
            for (int section : new int[]{R.id.ss_info, R.id.ss_experience, R.id.ss_honor, R.id.ss_asset}) {
                if (pager.getChildAt(i).findViewById(section).getVisibility() == View.VISIBLE) {
                    shown.add(section);
                }
            }
        }
        assertEquals(new HashSet<>(Arrays.asList(R.id.ss_info, R.id.ss_experience)), new HashSet<>(shown));
        // The set check alone would pass if a section showed on both pages; a size of 2 rules that
        // out.
        assertEquals(2, shown.size());
    }

    @Test
    public void aLabelPickedShowsOnThePersonCardAndLeavesWhenDeleted() {
        Activity social = clickOnPage(openEditor(), 0, R.id.iv_edit_social);
        social.findViewById(R.id.rl_select_label).performClick();
        FragmentActivity labels = (FragmentActivity) startPicker(social);
        assertEquals(SelectLabelActivity.class, labels.getClass());

        // the first label of the first page
        GridView page = labels.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.gridView);
        // getView builds a cell for position 0 from the adapter, so the click runs through the
        // adapter's own handler rather than through a laid-out grid child.
        View label = page.getAdapter().getView(0, null, page);
        label.findViewById(R.id.rl_normal).performClick();
        GridView picked = labels.findViewById(R.id.gridView);
        // Looked up on the activity, gridView here resolves to the picked list, which now holds
        // one label.
        assertEquals(1, picked.getAdapter().getCount());

        // The back arrow finishes the picker with its result, which returnResult then checks.
        labels.findViewById(R.id.iv_title_left).performClick();
        returnResult(social, labels);
        // 乐观开朗 is the text of the first label on the first page.
        assertEquals("乐观开朗", ((TextView) social.findViewById(R.id.tv_label)).getText().toString());

        // Deleting it from the picked ones clears its mark on its page and the result.
        social.findViewById(R.id.rl_select_label).performClick();
        labels = (FragmentActivity) startPicker(social);
        page = labels.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.gridView);
        page.getAdapter().getView(0, null, page).findViewById(R.id.rl_normal).performClick();
        picked = labels.findViewById(R.id.gridView);
        // Taps the delete mark on the first picked cell, built from the adapter like the page
        // cells.
        picked.getAdapter().getView(0, null, picked).findViewById(R.id.iv_delete).performClick();
        idle();
        assertEquals(0, picked.getAdapter().getCount());
        // The page's own bean for position 0 loses its mark too, not only the picked list.
        assertFalse(((com.mivedex.lukeim.bean.SelectLabelBean) page.getAdapter().getItem(0)).isSelect());
        labels.findViewById(R.id.iv_title_left).performClick();
        returnResult(social, labels);
        // An empty text shows that the returned result carries no label.
        assertEquals("", ((TextView) social.findViewById(R.id.tv_label)).getText().toString());
    }

    /** A label tapped on a page of the picker that the system recreated is picked. */
    @Test
    public void aLabelTappedAfterTheLabelPickerIsRecreatedIsPicked() {
        Activity social = clickOnPage(openEditor(), 0, R.id.iv_edit_social);
        social.findViewById(R.id.rl_select_label).performClick();
        // Recreates the picker straight after it starts, before any label is tapped.
        FragmentActivity again = (FragmentActivity) recreate(startPicker(social));
        GridView page = again.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.gridView);
        page.getAdapter().getView(0, null, page).findViewById(R.id.rl_normal).performClick();
        // The tap on the rebuilt page reaches the recreated activity's picked list.
        assertEquals(1, ((GridView) again.findViewById(R.id.gridView)).getAdapter().getCount());
    }

    @Test
    public void anIndustryAndADatePickedArriveInTheCompanyEditor() {
        // Page 4 is the company page; iv_edit_info opens EditCompanyInfoActivity on its info
        // section.
        Activity company = clickOnPage(openEditor(), 4, R.id.iv_edit_info);
        assertEquals(EditCompanyInfoActivity.class, company.getClass());
        assertEquals(View.VISIBLE, company.findViewById(R.id.ll_info).getVisibility());

        company.findViewById(R.id.tv_business).performClick();
        Activity business = startPicker(company);
        assertEquals(SelectBusinessActivity.class, business.getClass());
        RecyclerView right = business.findViewById(R.id.rv_right);
        // Position 1 of the right-hand list, whose name comes back below as 软件开发1.
        right.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_item).performClick();
        // The title's right button confirms the choice and finishes the picker.
        business.findViewById(R.id.tv_title_right).performClick();
        returnResult(company, business);
        assertEquals("软件开发1", ((TextView) company.findViewById(R.id.tv_business)).getText().toString());

        // The founding date: the year two back and May, on the picker's wheels.
        company.findViewById(R.id.tv_date).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup content = pickerContent();
        NumberPicker year = findAll(content, NumberPicker.class, 0);
        NumberPicker month = findAll(content, NumberPicker.class, 1);
        // The year wheel counts back from the current year and the month wheel is 0-based, so year
        // value 2 and month value 4 give the current year minus 2 followed by 年5月, as asserted
        // below.
        year.setValue(2);
        month.setValue(4);
        // findText searches the dialog's views for the button carrying this text.
        findText(content, "确定").performClick();
        idle();
        assertFalse(picker.isShowing());
        assertEquals((TimeUtils.getYear() - 2) + "年5月", ((TextView) company.findViewById(R.id.tv_date)).getText().toString());
    }

    @Test
    public void aVoiceClipRecordedInTheCompanyIntroPlaysBack() throws Exception {
        allowRecording();

        Activity company = clickOnPage(openEditor(), 4, R.id.iv_edit_intro);
        // Opens the voice panel: the wave button shows, and the clip row stays hidden until
        // something is recorded.
        company.findViewById(R.id.rl_send_voice).performClick();
        View record = company.findViewById(R.id.iv_wave);
        assertEquals(View.VISIBLE, company.findViewById(R.id.rl_voice_wave).getVisibility());
        assertEquals(View.INVISIBLE, company.findViewById(R.id.ll_voice).getVisibility());
        // a press within 100 ms of the controller's start is not taken
        pass(200);
        touch(record, MotionEvent.ACTION_DOWN);
        assertTrue(RecordManager.getInstance().isRunning());
        pass(2500);
        touch(record, MotionEvent.ACTION_UP);
        // Lets the name dialog that the release leads to show.
        idle();

        // The clip's name left empty: it takes the code's default name.
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(company.getString(R.string.hint668), ((TextView) company.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, company.findViewById(R.id.ll_voice).getVisibility());
        // A 2.5 s hold shows as 00:02, in minutes and whole seconds.
        assertEquals("00:02", ((TextView) company.findViewById(R.id.tv_total_time)).getText().toString());

        company.findViewById(R.id.ll_voice).performClick();
        assertTrue(AudioPlayerManager.getInstance().isPlaying());
        // 3000 ms is past the 2000 ms length that allowRecording gives every clip, so playback has
        // ended.
        pass(3000);
        assertFalse(AudioPlayerManager.getInstance().isPlaying());
    }

    @Test
    public void theVoiceIntroOpenedASecondTimeShowsItsRecordingOnItsOwnScreen() throws Exception {
        allowRecording();
        DIYCardActivity editor = openEditor();
        // The first visit, left by its back arrow.
        Activity first = clickOnPage(editor, 4, R.id.iv_edit_intro);
        first.findViewById(R.id.iv_title_left).performClick();
        assertTrue(first.isFinishing());

        // A new EditCompanyInfoActivity; the pop checked below must be this screen's, not the
        // finished one's.
        Activity company = clickOnPage(editor, 4, R.id.iv_edit_intro);
        company.findViewById(R.id.rl_send_voice).performClick();
        pass(200);
        View record = company.findViewById(R.id.iv_wave);
        touch(record, MotionEvent.ACTION_DOWN);
        // While the button is held, this screen says 松开发送，上滑取消.
        assertEquals(View.VISIBLE, company.findViewById(R.id.rl_pop).getVisibility());
        pass(2500);
        touch(record, MotionEvent.ACTION_UP);
        idle();
        assertEquals(View.INVISIBLE, company.findViewById(R.id.rl_pop).getVisibility());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.VISIBLE, company.findViewById(R.id.ll_voice).getVisibility());
        assertEquals("00:02", ((TextView) company.findViewById(R.id.tv_total_time)).getText().toString());
    }

    @Test
    public void aVoiceClipDeletedStaysHiddenAfterThePictureTabAndBack() throws Exception {
        allowRecording();
        Activity company = clickOnPage(openEditor(), 4, R.id.iv_edit_intro);
        company.findViewById(R.id.rl_send_voice).performClick();
        pass(200);
        View record = company.findViewById(R.id.iv_wave);
        touch(record, MotionEvent.ACTION_DOWN);
        pass(2500);
        touch(record, MotionEvent.ACTION_UP);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        View clip = company.findViewById(R.id.ll_voice);
        assertEquals(View.VISIBLE, clip.getVisibility());

        // Long press, then 删除 (the menu's second item).
        clip.performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        idle();
        // Deleting hides the clip row, leaving it INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, clip.getVisibility());

        // Switching to the picture panel and back to voice must not bring the deleted clip back.
        company.findViewById(R.id.rl_send_pic).performClick();
        idle();
        company.findViewById(R.id.rl_send_voice).performClick();
        idle();
        assertEquals(View.INVISIBLE, clip.getVisibility());
    }

    /** A fresh recorder, a 2 s clip for the player and the microphone allowed. */
    private static void allowRecording() throws Exception {
        // Clears the RecordManager singleton so that no recorder state from an earlier test is
        // reused.
        setStatic(RecordManager.class, "instance", null);
        // Every data source the shadow player sees is given a 2000 ms length and no preparation
        // delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void aSchoolLevelAndSchoolYearsPickedShowInTheStudyExperience() {
        Activity study = clickOnPage(openEditor(), 1, R.id.tv_add_edu);
        assertEquals(study.getString(R.string.hint583), ((TextView) study.findViewById(R.id.tv_title_center)).getText().toString());

        study.findViewById(R.id.tv_position).performClick();
        ViewGroup picker = pickerContent();
        // Index 5 on the level wheel reads 本科.
        findAll(picker, NumberPicker.class, 0).setValue(5);
        findText(picker, "确定").performClick();
        idle();
        assertEquals("本科", ((TextView) study.findViewById(R.id.tv_position)).getText().toString());

        // School years: entry four years back, leaving the first of the years to come.
        study.findViewById(R.id.tv_time).performClick();
        picker = pickerContent();
        // Entry wheel value 4 is four years back. With the current year Y, the leaving wheel's
        // value 0 is Y + 7, giving (Y − 4)年(Y + 7)年.
        findAll(picker, NumberPicker.class, 0).setValue(4);
        findAll(picker, NumberPicker.class, 1).setValue(0);
        // This year picker confirms through its tv_submit view rather than a text button.
        picker.findViewById(R.id.tv_submit).performClick();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        int year = TimeUtils.getYear();
        assertEquals((year - 4) + "年" + (year + 7) + "年", ((TextView) study.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void aHometownPickedFromTheCityListShowsOnThePersonCard() {
        Activity home = clickOnPage(openEditor(), 0, R.id.iv_edit_home);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_home).getVisibility());
        // The city list loads on a thread of its own; until then the picker says so.
        waitFor(() -> {
            home.findViewById(R.id.rl_home).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        ViewGroup picker = pickerContent();
        // Uses turn rather than setValue so that each wheel's listener refills the wheels after
        // it; the values 2, 1 and 1 pick 福建省, 厦门市 and 湖里区.
        turn(findAll(picker, NumberPicker.class, 0), 2);
        turn(findAll(picker, NumberPicker.class, 1), 1);
        turn(findAll(picker, NumberPicker.class, 2), 1);
        findText(picker, "确定").performClick();
        idle();
        assertEquals("福建省 - 厦门市 - 湖里区", ((TextView) home.findViewById(R.id.tv_home_address)).getText().toString());
    }

    @Test
    public void aNewsDatePickedOnTheDateWheelsShowsInTheCompanyNews() {
        Activity news = clickOnPage(openEditor(), 4, R.id.tv_add_news);
        assertEquals(View.VISIBLE, news.findViewById(R.id.ll_news).getVisibility());
        news.findViewById(R.id.tv_news_time).performClick();
        ViewGroup picker = pickerContent();
        // The options wheels are gone, so the NumberPickers found are the date wheels.
        assertEquals(View.GONE, picker.findViewById(R.id.optionspicker).getVisibility());
        // The year wheel holds the year itself, the month wheel is 0-based (1 is the second
        // month), and the day wheel holds the day number; the chosen year is a leap year, so day
        // 29 exists in that month.
        turn(findAll(picker, NumberPicker.class, 0), 2020);
        turn(findAll(picker, NumberPicker.class, 1), 1);
        turn(findAll(picker, NumberPicker.class, 2), 29);
        picker.findViewById(R.id.tv_submit).performClick();
        idle();
        assertEquals("2020-02-29", ((TextView) news.findViewById(R.id.tv_news_time)).getText().toString());
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void pass(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The content of the picker's dialog, which is showing. */
    private static ViewGroup pickerContent() {
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // The decor view holds the whole dialog window, so the searches below see every view in
        // it.
        return (ViewGroup) picker.getWindow().getDecorView();
    }

    /** Turns the wheel to the value as its user's swipe does, telling its listener. */
    private static void turn(NumberPicker wheel, int value) {
        try {
            // setValueInternal is NumberPicker's hidden setter; passing true makes it call the
            // value-change listener as a user's swipe does, which the public setValue does not.
            java.lang.reflect.Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
            set.setAccessible(true);
            set.invoke(wheel, value, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Runs whatever the listener posted to the main looper.
        idle();
    }

    /** The index-th view of the type under the group, in drawing order. */
    private static <T extends View> T findAll(ViewGroup group, Class<T> type, int index) {
        java.util.List<T> found = new java.util.ArrayList<>();
        collect(group, type, found);
        // Throws IndexOutOfBoundsException when the group holds fewer than index + 1 such views.
        return found.get(index);
    }

    private static <T extends View> void collect(View view, Class<T> type, java.util.List<T> found) {
        // A parent is added before its children, depth first, so index 0 is the first such view in
        // tree order.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    private static View findText(ViewGroup group, String text) {
        java.util.List<TextView> texts = new java.util.ArrayList<>();
        collect(group, TextView.class, texts);
        for (TextView view : texts) {
            if (text.equals(view.getText().toString())) {
                return view;
            }
        }
        // Fails the test, naming the text that was not found.
        throw new AssertionError("no " + text);
    }
}
