/*
 * Lists a room's lucky draws in a slidable list. Tapping a row opens the draw's web page, and
 * sliding it reveals a delete action. onResume and pull-to-refresh both call requestData(true),
 * which fetches up to 30 draws into list, the same list the inner adapter reads. Deleting asks for
 * confirmation, posts the draw id, and removes the row by position on success. Only roles 1 and 2
 * may delete or see the publish action, which starts FaBuChouJiangActivity for a result with
 * request code 110.
 */
package com.mivedex.lukeim.ui.newui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.ZhuanPanListBean;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.mucfile.XfileUtils;
import com.mivedex.lukeim.ui.tool.WebViewActivity;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.util.ViewHolder;
import com.mivedex.lukeim.view.PullToRefreshSlideListView;
import com.mivedex.lukeim.view.SelectionFrame;
import com.mivedex.lukeim.view.SkinTextView;
import com.mivedex.lukeim.view.TipDialog;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ZhuanPanListActivity extends BaseActivity {
    @Bind(R.id.pull_refresh_list)
    PullToRefreshSlideListView mListView;
    /**
     * Shared by reference with adapter. Changes here appear once notifyDataSetChanged is called.
     */
    List<ZhuanPanListBean.DataBean> list = new ArrayList<>();
    ZhuanPanListAdapter adapter;
    private String roomId;
    /**
     * Page sent as pageIndex. When it is zero, a successful response replaces the list instead of
     * appending.
     */
    int pager = 0;
    /**
     * Set from the size of the last response; false makes requestData return without a request.
     */
    private boolean more;
    private int role;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuanpan_list);
        ButterKnife.bind(this);

        getSupportActionBar().hide();
        ((TextView) findViewById(R.id.tv_title_center)).setText(getString(R.string.hint236));
        roomId = getIntent().getStringExtra("roomId");

        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SkinTextView tvRight = (SkinTextView) findViewById(R.id.tv_title_right);
        tvRight.setTextColor(getResources().getColor(R.color.blue2));
        tvRight.setText(getString(R.string.circle_release));
        role = getIntent().getIntExtra("role", 0);
        if (role == 2 || role == 1) {
            tvRight.setVisibility(View.VISIBLE);
        }else {
            tvRight.setVisibility(View.GONE);
        }
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ZhuanPanListActivity.this, FaBuChouJiangActivity.class);
                i.putExtra("roomId", roomId);
                startActivityForResult(i, 110);
            }
        });

        adapter = new ZhuanPanListAdapter(this, list);
        mListView.setAdapter(adapter);
        // Pull-to-refresh always forces a fresh fetch.
        mListView.setOnRefreshListener(listView -> requestData(true));
    }

    /**
     * Stops the pull indicator after 200 ms, posted through the list view.
     */
    private void refreshComplete() {
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListView.onRefreshComplete();
            }
        }, 200);
    }

    /**
     * Deletes a draw on the server, then drops the row at deletePosition and redraws. Any result
     * code other than 1 leaves the list as it is. deletePosition is the index captured when the
     * row was bound, so it must still point at the same item when the response arrives.
     */
    private void delete(String id, int deletePosition) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("luckDrawId", id + "");
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.post().url(coreManager.getConfig().DeleteChouJiang)
                .params(params)
                .build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<ZhuanPanListBean>(ZhuanPanListBean.class) {
                    @Override
                    public void onResponse(ObjectResult<ZhuanPanListBean> result) {
                        if (result.getResultCode() == 1) {
                            list.remove(deletePosition);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        DialogHelper.dismissProgressDialog();
                        ToastUtil.showErrorNet(ZhuanPanListActivity.this);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestData(true);
    }

    /**
     * b true re-enables fetching. With b false and more false, the call only ends the indicator.
     */
    private void requestData(boolean b) {
        if (b) {
            more = true;
        }
        if (!more) {
            refreshComplete();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("roomId", "" + roomId);
        params.put("pageIndex", "" + pager);
        // The page size of 30 here must match the fullness check in the callback.
        params.put("pageSize", "" + 30);
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().CHOUJIANGLIST).params(params).build().execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<ZhuanPanListBean>(ZhuanPanListBean.class) {
            @Override
            public void onResponse(ObjectResult<ZhuanPanListBean> result) {
                // A failure code or a missing payload sets more to false. The adapter and the
                // indicator are still refreshed afterwards.
                if (result.getResultCode() == 1 && result.getData() != null && result.getData().getData() != null) {
                    if (pager == 0) {
                        list.clear();
                    }
                    for (ZhuanPanListBean.DataBean item : result.getData().getData()) {
                        list.add(item);
                    }
                    // Only a page of exactly 30 keeps more true: 30 items give true, 12 give
                    // false, and 0 give false.
                    if (result.getData().getData().size() != 30) {
                        more = false;
                    } else {
                        more = true;
                    }
                } else {
                    more = false;
                }

                adapter.notifyDataSetChanged();
                refreshComplete();
            }

            @Override
            public void onError(Call call, Exception e) {
                DialogHelper.dismissProgressDialog();
                ToastUtil.showErrorNet(ZhuanPanListActivity.this);
                refreshComplete();
            }
        });
    }

    /**
     * An inner class, so its click handlers can reach the activity's role, roomId, coreManager and
     * delete. Each row pairs the item_zhuanpan front layout with a row_item_delete_style2 view on
     * the right, revealed by sliding.
     */
    public class ZhuanPanListAdapter extends com.roamer.slidelistview.SlideBaseAdapter {

        private Context mContext;
        private List<ZhuanPanListBean.DataBean> list;

        public ZhuanPanListAdapter(Context context, List<ZhuanPanListBean.DataBean> mList) {
            super(context);
            this.mContext = context;
            this.list = mList;
        }

        @Override
        public int getFrontViewId(int position) {
            return R.layout.item_zhuanpan;
        }

        @Override
        public int getLeftBackViewId(int position) {
            return 0;
        }

        @Override
        public int getRightBackViewId(int position) {
            return R.layout.row_item_delete_style2;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself; rows read their data from list directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is built only when no recycled view is given. ViewHolder.get then finds the
            // child views inside whichever row is used.
            if (convertView == null) {
                convertView = createConvertView(position);
            }
            TextView tvTitle = ViewHolder.get(convertView, R.id.tv_title);
            TextView tvTime = ViewHolder.get(convertView, R.id.tv_time);
            TextView tv_type = ViewHolder.get(convertView, R.id.tv_type);

            // Numbers count down from the top. With 5 draws, position 0 is numbered 5 and position
            // 4 is numbered 1, placed between the two string resources.
            tvTitle.setText(mContext.getString(R.string.hint268) + (list.size() - position) + mContext.getString(R.string.hint269));
            // end time is given in seconds
            long time = Long.valueOf(list.get(position).getEndTime());
            String tString= XfileUtils.fromatTime(time*1000, "MM-dd HH:mm");
            // The seconds value is scaled to milliseconds before formatting. For example, an
            // endTime of 60 becomes 60000 ms.
            tvTime.setText(getCurrentTime(time * 1000));

            // Status 1 gets one label and a darker colour; any other status gets the second label
            // and a lighter colour.
            if (list.get(position).getStatus() == 1) {
                tv_type.setText(mContext.getString(R.string.hint270));
                tv_type.setTextColor(mContext.getResources().getColor(R.color.color_33));
            } else {
                tv_type.setText(mContext.getString(R.string.hint271));
                tv_type.setTextColor(mContext.getResources().getColor(R.color.color_99));
            }

            LinearLayout item_delete_style1 = ViewHolder.get(convertView, R.id.item_delete_style1);
            LinearLayout ll_all = ViewHolder.get(convertView, R.id.ll_all);
            // Listeners are set again on every bind, so the captured position matches the row
            // currently shown.
            if (list.size() > 0) {
                item_delete_style1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Roles other than 1 and 2 get a tip dialog instead of the delete
                        // confirmation.
                        if (role == 1 || role == 2) {
                            SelectionFrame selectionFrame = new SelectionFrame(ZhuanPanListActivity.this);
                            selectionFrame.setSomething(null, "确定要删除此抽奖吗？", new SelectionFrame.OnSelectionFrameClickListener() {
                                @Override
                                public void cancelClick() {
                                }

                                @Override
                                public void confirmClick() {
                                    // Deletes using the draw id and the position captured when
                                    // this row was bound.
                                    delete(list.get(position).getId(), position);
                                }
                            });
                            selectionFrame.show();
                        } else {
                            TipDialog tipDialog = new TipDialog(mContext);
                            tipDialog.setTip("群主或管理员才可删除抽奖");
                            tipDialog.show();
                        }
                    }
                });

                ll_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds the web page URL from the configured base, adding the user id,
                        // draw id, access token and a fixed key as query parameters. The room,
                        // title, role and draw id are also passed as extras.
                        Intent i = new Intent(ZhuanPanListActivity.this, WebViewActivity.class);
                        i.putExtra("url", coreManager.getConfig().CHOUJIANGURL + "?userId=" + coreManager.getSelf().getUserId() + "&luckDrawId=" + list.get(position).getId() + "&access_token=" + coreManager.getSelfStatus().accessToken + "&akikey=YOUR_API_KEY");
                        i.putExtra("roomId", roomId + "");
                        i.putExtra("title", getString(R.string.hint236));
                        i.putExtra("role", role);
                        i.putExtra("luckDrawId", list.get(position).getId());
                        startActivity(i);
                    }
                });

            }

            return convertView;
        }

        /**
         * Creates a new formatter on each call and formats the millisecond timestamp in the
         * device's default time zone as month-day hour:minute:second.
         */
        public String getCurrentTime(long time) {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
            String dateString = format.format(new Date(time));
            return dateString;
        }
    }
}
