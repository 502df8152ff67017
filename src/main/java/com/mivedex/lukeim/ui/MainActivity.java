/*
 * Launcher screen. On a first run it only shows the protocol dialog and relaunches itself once the
 * user agrees. Otherwise, after BaseActivity's login check, it connects XMPP, refreshes the server
 * config and builds the screen from two pairs of parallel lists filled by addTab and addRow in
 * call order. Each tab fragment is added to main_content and gets a tab view placed before the
 * last child of ll_tabs, which serves as the "me" tab. selectTab then shows one fragment, or the
 * ListView of rows when -1 selects "me".
 */
package com.mivedex.lukeim.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.card.activity.CardInfoActivity2;
import com.mivedex.lukeim.ui.card.activity.CardInfoActivity3;
import com.mivedex.lukeim.ui.card.activity.DIYCardActivity;
import com.mivedex.lukeim.ui.card.activity.MyCardActivity;
import com.mivedex.lukeim.ui.card.fragment.MyCardFragment2;
import com.mivedex.lukeim.ui.complain.ReportFeedBackActivity;
import com.mivedex.lukeim.ui.contacts.NewFriendsActivity;
import com.mivedex.lukeim.ui.contacts.OfficialAccountsActivity;
import com.mivedex.lukeim.ui.login.UpdatePasswordActivity;
import com.mivedex.lukeim.ui.me.CloseAccountActivity;
import com.mivedex.lukeim.ui.me.InviteFriendActivity;
import com.mivedex.lukeim.ui.me.MyCollectionActivity;
import com.mivedex.lukeim.ui.me.PeopleNearbyActivity;
import com.mivedex.lukeim.ui.me.PermissionActivity;
import com.mivedex.lukeim.ui.me.redpacket.MyPriceActivity;
import com.mivedex.lukeim.ui.me.redpacket.YinHangKaListActivity;
import com.mivedex.lukeim.ui.message.HandleQRCodeScanUtil;
import com.mivedex.lukeim.ui.message.RoomListActivity;
import com.mivedex.lukeim.ui.nearby.NewAddFriendActivity;
import com.mivedex.lukeim.ui.nearby.PublicNumberSearchActivity;
import com.mivedex.lukeim.ui.newui.QianDaoRedActivity;
import com.mivedex.lukeim.ui.other.MyQRcodeActivity;
import com.mivedex.lukeim.ui.scan.ScanQrActivity;
import com.mivedex.lukeim.ui.tuiguang.PromoteActivity;
import com.mivedex.lukeim.ui.tuiguang.TuiGuangActivity;
import com.mivedex.lukeim.ui.yun.activity.HelpActivity;
import com.mivedex.lukeim.ui.yun.activity.KeepRecordActivity;
import com.mivedex.lukeim.ui.yun.fragment.YunFragment;
import com.mivedex.lukeim.util.PreferenceUtils;
import com.mivedex.lukeim.view.ProtocolDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面（启动入口）：未登录时 BaseActivity 转到登录界面
 * 底部标签：每个标签一个 Fragment 页面，最后是“我”：一行一个其他地方不打开的界面
 */
public class MainActivity extends BaseActivity {
    /**
     * Parallel to tabFragments: index i pairs title i with fragment i and with the tab view at
     * position i in ll_tabs.
     */
    private final List<Integer> tabTitles = new ArrayList<>();
    private final List<Fragment> tabFragments = new ArrayList<>();
    /**
     * Parallel to rowStarts; a ListView position indexes both, so entries must only be appended in
     * pairs through addRow.
     */
    private final List<String> rowTitles = new ArrayList<>();
    private final List<Runnable> rowStarts = new ArrayList<>();
    private static final int REQUEST_SCAN = 1;
    private static final String KEY_PROTOCOL_AGREED = "protocol_agreed";
    private ListView lvMe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every launch takes this branch until the dialog's confirm stores true under this key.
        if (!PreferenceUtils.getBoolean(this, KEY_PROTOCOL_AGREED)) {
            // 首次启动：先显示协议对话框，同意后再继续启动，不同意则关闭应用
            noLoginRequired();
            super.onCreate(savedInstanceState);
            showProtocolDialog();
            return;
        }
        super.onCreate(savedInstanceState);
        // BaseActivity has already opened login and called finish when no user is stored, so this
        // stops before any view or connection is set up.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.activity_main);
        // connectXmpp and the nickname line below read getSelf(), which is non-null here because
        // the check above returns otherwise.
        coreManager.connectXmpp();
        TextView tvNickName = findViewById(R.id.tv_nick_name);
        tvNickName.setText(coreManager.getSelf().getNickName());
        // 启动时取服务器下发的配置（网站黑名单等）
        coreManager.updateConfigBean();

        // Rows appear on the "me" page in addRow call order; the addTab calls mixed in below fill
        // separate lists and do not shift row positions.
        addRow(R.string.hint429, () -> startActivity(new Intent(this, UpdatePasswordActivity.class)));
        addRow(R.string.hint762, () -> startActivity(new Intent(this, CloseAccountActivity.class)));
        addRow(R.string.hint768, () -> startActivity(new Intent(this, PermissionActivity.class)));
        addRow(R.string.hint757, () -> startActivity(new Intent(this, ReportFeedBackActivity.class)));
        addRow(R.string.invite_friend_title, () -> startActivity(new Intent(this, InviteFriendActivity.class)));
        addRow(R.string.my_purse, () -> startActivity(new Intent(this, MyPriceActivity.class)));
        addRow(R.string.my_tuiguang, () -> startActivity(new Intent(this, TuiGuangActivity.class)));
        addRow(R.string.hint422, () -> startActivity(new Intent(this, MyQRcodeActivity.class).putExtra("userid", coreManager.getSelf().getUserId()).putExtra("nickname", coreManager.getSelf().getNickName())));
        // The scan result comes back through onActivityResult under REQUEST_SCAN.
        addRow(R.string.scan_qr, () -> startActivityForResult(new Intent(this, ScanQrActivity.class), REQUEST_SCAN));
        addRow(R.string.hint464, () -> startActivity(new Intent(this, DIYCardActivity.class)));
        addRow(R.string.hint90, () -> startActivity(new Intent(this, NewFriendsActivity.class)));
        addRow(R.string.near_person, () -> startActivity(new Intent(this, PeopleNearbyActivity.class)));
        addRow(R.string.public_number, () -> startActivity(new Intent(this, OfficialAccountsActivity.class)));
        addRow(R.string.search_public_number, () -> PublicNumberSearchActivity.start(this));
        addRow(R.string.my_rooms, () -> startActivity(new Intent(this, RoomListActivity.class)));
        addRow(R.string.my_collection, () -> startActivity(new Intent(this, MyCollectionActivity.class)));
        addRow(R.string.hint117, () -> startActivity(new Intent(this, YinHangKaListActivity.class)));
        addRow(R.string.sign_red_title, () -> startActivity(new Intent(this, QianDaoRedActivity.class)));
        addRow(R.string.promote_title, () -> startActivity(new Intent(this, PromoteActivity.class)));
        // First tab added, so it gets index 0 and is the one selectTab(0) shows at the end of
        // onCreate.
        addTab(R.string.hint773, new YunFragment());
        addRow(R.string.add_friend, () -> startActivity(new Intent(this, NewAddFriendActivity.class)));
        addRow(R.string.card_pages, () -> CardInfoActivity2.start(this, coreManager.getSelf().getUserId()));
        addRow(R.string.card_detail, () -> CardInfoActivity3.start(this, coreManager.getSelf().getUserId()));
        addRow(R.string.hint460, () -> startActivity(new Intent(this, MyCardActivity.class)));
        addTab(R.string.card_tab, new MyCardFragment2(0));
        addRow(R.string.hint774, () -> startActivity(new Intent(this, HelpActivity.class)));
        addRow(R.string.hint776, () -> startActivity(new Intent(this, KeepRecordActivity.class)));

        lvMe = findViewById(R.id.lv_me);
        lvMe.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rowTitles));
        // The adapter is backed by rowTitles, so a tapped position is also the matching index into
        // rowStarts.
        lvMe.setOnItemClickListener((parent, view, position, id) -> rowStarts.get(position).run());

        LinearLayout llTabs = findViewById(R.id.ll_tabs);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // After the activity is recreated, the FragmentManager restores the old fragments into
        // main_content; removing them keeps them from stacking under the new instances.
        for (Fragment old : getSupportFragmentManager().getFragments()) {
            if (old.getId() == R.id.main_content) {
                transaction.remove(old);
            }
        }
        for (int i = 0; i < tabFragments.size(); i++) {
            transaction.add(R.id.main_content, tabFragments.get(i));
            // Inserting at childCount - 1 keeps the existing last child last. For example, with
            // only the "me" view present, the first tab lands at 0 and the second at 1, and "me"
            // ends at 2.
            llTabs.addView(tabView(tabTitles.get(i), i), llTabs.getChildCount() - 1);
        }
        // commitNow makes the fragments present before selectTab's own show/hide transaction runs.
        transaction.commitNow();
        findViewById(R.id.tv_tab_me).setOnClickListener(v -> selectTab(-1));
        // Opens the first tab, or the "me" list when no tab was added.
        selectTab(tabFragments.isEmpty() ? -1 : 0);
    }

    private void showProtocolDialog() {
        // 协议链接的地址来自配置
        coreManager.getConfig();
        ProtocolDialog dialog = new ProtocolDialog(this);
        dialog.setOnConfirmListener(new ProtocolDialog.OnConfirmListener() {
            @Override
            public void confirm() {
                // The flag is stored before relaunching, so the new instance skips this dialog and
                // takes the normal path, including the login check.
                PreferenceUtils.putBoolean(MainActivity.this, KEY_PROTOCOL_AGREED, true);
                startActivity(new Intent(MainActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void cancel() {
                // Declining stores nothing, so the dialog appears again on the next launch.
                finish();
            }
        });
        dialog.show();
    }

    /** 底部标签，title 为页面标题 */
    private void addTab(int title, Fragment fragment) {
        tabTitles.add(title);
        tabFragments.add(fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫一扫的结果：用户码打开名片，群码打开群聊，网址打开网页
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && data != null) {
            // The scanned text arrives in the extra "result_content".
            HandleQRCodeScanUtil.handleScanResult(this, data.getStringExtra("result_content"));
        }
    }

    /** “我”页面的一行：标题为该界面自己的标题 */
    private void addRow(int title, Runnable start) {
        // Row titles are resolved to strings here, while tab titles stay resource ids until
        // tabView sets them.
        rowTitles.add(getString(title));
        rowStarts.add(start);
    }

    private TextView tabView(int title, int index) {
        TextView tab = new TextView(this);
        // Zero width with weight 1 splits the bar's width evenly among the tab views.
        tab.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        tab.setGravity(android.view.Gravity.CENTER);
        tab.setText(title);
        // The captured index is the fragment's position in tabFragments, which is also this view's
        // position in ll_tabs.
        tab.setOnClickListener(v -> selectTab(index));
        return tab;
    }

    /** 选中标签，-1 为“我” */
    private void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every fragment except the one at index is hidden; with -1, all are hidden.
        for (int i = 0; i < tabFragments.size(); i++) {
            if (i == index) {
                transaction.show(tabFragments.get(i));
            } else {
                transaction.hide(tabFragments.get(i));
            }
        }
        transaction.commitNow();
        lvMe.setVisibility(index == -1 ? View.VISIBLE : View.GONE);
        LinearLayout llTabs = findViewById(R.id.ll_tabs);
        for (int i = 0; i < llTabs.getChildCount(); i++) {
            // With -1 the last child (the "me" tab) is highlighted; otherwise the child at index,
            // since tab views fill positions 0 to n-1. With two tabs and -1, child 2 is
            // highlighted.
            boolean selected = i == (index == -1 ? llTabs.getChildCount() - 1 : index);
            ((TextView) llTabs.getChildAt(i)).setTextColor(getResources().getColor(selected ? R.color.tab_selected : R.color.tab_normal));
        }
    }
}
