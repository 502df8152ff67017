/*
 * Searches either for people by nickname or, through a second endpoint, by room name, using text
 * that comes in as an intent extra or is typed in. Each edit clears the shared result list. It
 * then shows the bottom bar with the two search options, or hides it when the text is empty.
 * Tapping an option sends a GET with the current text, and the callback refills mUsers and
 * refreshes both adapters. Both ListViews wrap that same list, so they always show the same rows.
 * Tapping a row opens CardInfoActivity with type 5 or 4, depending on whether the nickname
 * contains the current text.
 */
package com.mivedex.lukeim.ui.nearby;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.adapter.ZhaoRenAdapter;
import com.mivedex.lukeim.bean.User;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.card.activity.CardInfoActivity;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.xuan.xuanhttplibrary.okhttp.callback.ListCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class AddFriend1Activity extends BaseActivity {
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @Bind(R.id.listView1)
    ListView listView1;
    @Bind(R.id.listView2)
    ListView listView2;
    /**
     * Overwritten by the "content" intent extra in onCreate and never updated on edits; the
     * click handlers match nicknames against the current field text instead.
     */
    private String content = "";
    /**
     * Shared by adapter and adapter2. It is emptied on every edit and before every response is
     * copied in, so it holds at most the latest response.
     */
    private List<User> mUsers = new ArrayList<>();
    ZhaoRenAdapter adapter;
    ZhaoRenAdapter adapter2;

    /**
     * The field is made focusable and focused first because showSoftInput acts on the view that
     * currently holds input focus.
     */
    public void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend1);
        // Must follow setContentView so the required views exist when the binder looks them up.
        ButterKnife.bind(this);
        getSupportActionBar().hide();

        // 标题
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title_center)).setText(getResources().getString(R.string.hint70));

        // A missing extra leaves content null. The string concatenation in the labels below then
        // shows the literal text null.
        content = getIntent().getStringExtra("content");
        // The text watcher is added only at the end of onCreate, so this initial setText neither
        // clears the list nor toggles ll_bottom.
        et_content.setText(content);

        // The keyboard request runs 500 ms later on the Timer's own thread, once the window has
        // had time to appear.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) et_content.getContext().getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_content, 0);
            }
        }, 500);

        tv1.setText(getResources().getString(R.string.hint74) + content);
        tv2.setText(getResources().getString(R.string.hint75) + content);

        adapter = new ZhaoRenAdapter(this, mUsers);
        listView1.setAdapter(adapter);
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mUsers directly, which matches the rows because the adapter
                // was built over this same list.
                User user = mUsers.get(position);
                String userId = user.getUserId();
                int type = 0;
                // Type 5 when the nickname contains the searched text, otherwise 4; the
                // value is passed on to CardInfoActivity.
                if (user.getNickName().contains(et_content.getText().toString())) {
                    type = 5;
                } else {
                    type = 4;
                }
                CardInfoActivity.start(AddFriend1Activity.this, userId, type);
            }
        });
        // A second adapter over the same list, so listView2 shows the same rows and uses the same
        // click rule.
        adapter2 = new ZhaoRenAdapter(this, mUsers);
        listView2.setAdapter(adapter2);
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                User user = mUsers.get(position);
                String userId = user.getUserId();
                int type = 0;
                if (user.getNickName().contains(et_content.getText().toString())) {
                    type = 5;
                } else {
                    type = 4;
                }
                CardInfoActivity.start(AddFriend1Activity.this, userId, type);
            }
        });

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit, including deleting the last character. Old rows are dropped
            // at once, so the lists never show results for earlier text.
            @Override
            public void afterTextChanged(Editable s) {
                // 清空
                mUsers.clear();
                // Both adapters must be notified, since both wrap the list that was just cleared.
                adapter.notifyDataSetChanged();
                adapter2.notifyDataSetChanged();
                // Any non-empty text, even whitespace, shows the bar and rewrites both labels with
                // the live text.
                if (!"".equals(et_content.getText().toString())) {
                    ll_bottom.setVisibility(View.VISIBLE);
                    tv1.setText(getResources().getString(R.string.hint74) + et_content.getText().toString());
                    tv2.setText(getResources().getString(R.string.hint75) + et_content.getText().toString());
                } else {
                    ll_bottom.setVisibility(View.GONE);
                }
            }
        });

    }

    @OnClick(R.id.ll_zhaoren)
    public void toZhaoRen() {
        // Type "1" selects hint149 as the no-result toast.
        requestData(et_content.getText().toString(), "1");
    }

    /**
     * 按昵称查找用户
     */
    private void requestData(String content, final String type) {
        // Only the first page (index 0) of at most 20 users is requested; no later page is fetched
        // anywhere in this class.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("pageIndex", String.valueOf(0));
        params.put("pageSize", "20");
        params.put("nickname", content);

        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get()
                .url(coreManager.getConfig().USER_NEAR)
                .params(params)
                .build()
                .execute(new ListCallback<User>(User.class) {
                    @Override
                    public void onResponse(ArrayResult<User> result) {
                        DialogHelper.dismissProgressDialog();
                        // The list is cleared before adding, so it holds exactly this response.
                        // Null data leaves it empty and leads to the empty-result toast below.
                        mUsers.clear();
                        List<User> mData = result.getData();
                        if (result.getData() != null) {
                            mUsers.addAll(mData);
                        }
                        adapter.notifyDataSetChanged();
                        adapter2.notifyDataSetChanged();

                        // Results show no toast. An empty result shows hint149 for type "1" and
                        // hint150 for any other type.
                        if (mUsers.size() <= 0 && "1".equals(type)) {
                            Toast.makeText(AddFriend1Activity.this, R.string.hint149, Toast.LENGTH_SHORT).show();
                        } else if (mUsers.size() <= 0 && !"1".equals(type)) {
                            Toast.makeText(AddFriend1Activity.this, R.string.hint150, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // On failure mUsers is left unchanged and only the network toast is shown.
                        DialogHelper.dismissProgressDialog();
                        Toast.makeText(AddFriend1Activity.this, R.string.check_network, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Same flow as requestData, but it calls SEARCHQUN with roomName and active=0. The response is
     * still parsed as User entries into the same shared list.
     */
    private void requestData2(String content, final String type) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("pageIndex", String.valueOf(0));
        params.put("pageSize", "20");
        params.put("roomName", content);
        params.put("active", String.valueOf(0));
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get()
                .url(coreManager.getConfig().SEARCHQUN)
                .params(params)
                .build()
                .execute(new ListCallback<User>(User.class) {
                    @Override
                    public void onResponse(ArrayResult<User> result) {
                        DialogHelper.dismissProgressDialog();
                        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                        // Serialises the whole result to JSON for an error-level log entry before
                        // the list is rebuilt.
                        Log.e("11111111111111", jsonObject.toJSONString(result));
                        mUsers.clear();
                        List<User> mData = result.getData();
                        // A null data field leaves the list empty, which leads to the empty-result
                        // toast.
                        if (mData != null) {
                            mUsers.addAll(mData);
                        }
                        adapter.notifyDataSetChanged();
                        adapter2.notifyDataSetChanged();

                        if (mUsers.size() <= 0 && "1".equals(type)) {
                            Toast.makeText(AddFriend1Activity.this, R.string.hint149, Toast.LENGTH_SHORT).show();
                        } else if (mUsers.size() <= 0 && !"1".equals(type)) {
                            Toast.makeText(AddFriend1Activity.this, R.string.hint150, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        DialogHelper.dismissProgressDialog();
                        Toast.makeText(AddFriend1Activity.this, R.string.check_network, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @OnClick(R.id.ll_zhaoqun)
    public void toZhaoQun() {
        // Type "2" makes an empty response show hint150 instead of hint149.
        requestData2(et_content.getText().toString(), "2");
    }
}
