/*
 * Shows an empty list right away, then fetches the rooms with the access token. On success the
 * rooms and their names are appended in step. A tap passes the room's id, name, role and member
 * count to MucChatActivity.
 */
package com.mivedex.lukeim.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.User;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.ToastUtil;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.xuan.xuanhttplibrary.okhttp.callback.ListCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 我的群组：登录用户所在的群（ROOM_LIST，id、群名与用户的角色），点击打开群聊
 */
public class RoomListActivity extends BaseActivity {
    /**
     * Parallel to mNames: index i in one list is index i in the other.
     */
    private final List<User> mRooms = new ArrayList<>();
    private final List<String> mNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_list);
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.my_rooms);
        ListView listView = findViewById(R.id.lv_rooms);
        // The adapter keeps a reference to mNames, so appending to that list and notifying is
        // enough to refresh the view.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mNames);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, MucChatActivity.class);
            intent.putExtra("userId", mRooms.get(position).getUserId());
            intent.putExtra("nickName", mRooms.get(position).getNickName());
            intent.putExtra("role", mRooms.get(position).getRole());
            // The member count travels as a string, and MucChatActivity hands it unchanged to the
            // red packet screen.
            intent.putExtra("size", String.valueOf(mRooms.get(position).getUserSize()));
            startActivity(intent);
        });
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        HttpUtils.get().url(coreManager.getConfig().ROOM_LIST).params(params).build()
                .execute(new ListCallback<User>(User.class) {
                    @Override
                    public void onResponse(ArrayResult<User> result) {
                        // Only result code 1 with data fills the list; any other code leaves it
                        // empty and shows no message.
                        if (result.getResultCode() == 1 && result.getData() != null) {
                            mRooms.addAll(result.getData());
                            // mRooms was empty before this single response, so looping over all of
                            // it keeps names and rooms aligned.
                            for (User room : mRooms) {
                                mNames.add(room.getNickName());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A network failure shows a toast and leaves the list empty.
                        ToastUtil.showNetError(RoomListActivity.this);
                    }
                });
    }
}
