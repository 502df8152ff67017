/*
 * Shows one contract status tab, with pull-to-refresh, an empty-state frame and row actions to
 * view, edit, delete or send a contract. Loading waits until the tab is first visible. getYun then
 * fetches the contracts of every status in one request and posts the raw result on the EventBus.
 * Each subscribed instance takes from it the array keyed by its own typeView. Notices from other
 * screens either refresh at once or set flags that onResume turns into a refresh, so that only the
 * affected tabs reload.
 */
package com.mivedex.lukeim.ui.yun.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.EventNotice;
import com.mivedex.lukeim.bean.EventYun;
import com.mivedex.lukeim.bean.YunDataBean;
import com.mivedex.lukeim.bean.YunNumBean;
import com.mivedex.lukeim.bean.message.ChatMessage;
import com.mivedex.lukeim.db.dao.ChatMessageDao;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.ui.base.BaseLazyFragment;
import com.mivedex.lukeim.ui.base.CoreManager;
import com.mivedex.lukeim.ui.message.InstantMessageFriendActivity;
import com.mivedex.lukeim.ui.yun.activity.AddContractActivity;
import com.mivedex.lukeim.ui.yun.activity.ContractDetailActivity;
import com.mivedex.lukeim.ui.yun.adapter.ContractAdapter;
import com.mivedex.lukeim.util.DateUtils;
import com.mivedex.lukeim.util.TimeUtils;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.view.SelectionFrame;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

import org.json.JSONObject;

public class ContractFragment extends BaseLazyFragment {

    @Bind(R.id.rcv_contract)
    RecyclerView rcvContract;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.fl_empty)
    FrameLayout flEmpty;
    private int page = 1;
    /**
     * When true, getYun skips the blocking progress dialog because the refresh layout shows its
     * own indicator.
     */
    private boolean isRefresh = false;
    /**
     * Written by the base class's visibility callback; onResume reloads only when this tab is the
     * visible one.
     */
    private boolean isVisible = false;
    /**
     * Pending-reload flags set by EventNotice and cleared by onResume, so each notice causes at
     * most one refresh.
     */
    private boolean isSendGetData = false;
    private boolean isOperateGetData = false;
    private String userId;
    private ContractAdapter adapter;
    private int typeView;
    /**
     * Same list that is handed to the adapter, so click positions index it directly.
     */
    private List<YunDataBean> yunDataBeanList;

    public ContractFragment(String userId, int typeView) {
        this.userId = userId;
        this.typeView = typeView;
        // kept for a page that the system recreates
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putInt("typeView", typeView);
        setArguments(args);
    }

    /**
     * Used when the system recreates the fragment; the fields are then filled from the saved
     * arguments in onCreateView.
     */
    public ContractFragment() {
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        this.isVisible = isVisible;
    }

    @Override
    protected void onFragmentFirstVisible() {
        // Views are set up, data is loaded and events are subscribed only on first visibility, so
        // hidden tabs cost no request.
        super.onFragmentFirstVisible();
        initView();
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reading from the arguments rather than the fields keeps userId and typeView valid when
        // the fragment was built with the no-argument constructor.
        userId = getArguments().getString("userId");
        typeView = getArguments().getInt("typeView");
        // Tab 0 inflates fragment_contract2 and every other tab inflates fragment_contract.
        final View view = inflater.inflate(typeView == 0 ? R.layout.fragment_contract2 : R.layout.fragment_contract, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void initView() {
        //刷新
        refreshLayout.setOnRefreshListener(layout -> {
            isRefresh = true;
            page = 0;
            getYun();
        });
        // One request returns all rows for every tab, so there is nothing to page and load-more
        // stays off.
        refreshLayout.setEnableLoadMore(false);
        adapter = new ContractAdapter(getContext(), typeView);
        rcvContract.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvContract.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_item:
                    case R.id.tv_look:
                        // A row without an id cannot be opened in detail, so a toast is shown
                        // instead.
                        if (TextUtils.isEmpty(yunDataBeanList.get(position).getId())) {
                            ToastUtil.showToast(getContext(), getString(R.string.hint812));
                            return;
                        }
                        Intent intent = new Intent(getActivity(), ContractDetailActivity.class);
                        intent.putExtra("yunId", yunDataBeanList.get(position).getId());
                        getActivity().startActivity(intent);
                        break;
                    case R.id.tv_delete:
                        SelectionFrame selectionFrame = new SelectionFrame(getContext());
                        selectionFrame.setSomething(getString(R.string.hint352), getString(R.string.delete_prompt), new SelectionFrame.OnSelectionFrameClickListener() {
                            @Override
                            public void cancelClick() {
                            }

                            @Override
                            public void confirmClick() {
                                deleteYun(yunDataBeanList.get(position));
                            }
                        });
                        selectionFrame.show();
                        break;

                    case R.id.tv_edit:
                        Intent intent1 = new Intent(getActivity(), AddContractActivity.class);
                        // The whole bean is serialized to JSON with fastjson so the edit screen
                        // receives every field in a single extra.
                        intent1.putExtra("editData", com.alibaba.fastjson.JSON.toJSONString((Object) yunDataBeanList.get(position)));
                        startActivity(intent1);
                        break;
                    case R.id.tv_send:
                        sendContract(yunDataBeanList.get(position));
                        break;
                }
            }
        });
        getYun();
    }

    /**
     * The reply is not parsed here. It goes out as an EventYun, and every registered
     * ContractFragment, this one included, fills its list from it in helloEventBus(EventYun).
     */
    private void getYun() {
        if (!isRefresh)
            DialogHelper.showDefaulteMessageProgressDialog(getContext());
        Map<String, String> params = new HashMap<>();
        params.put("access_token", CoreManager.requireSelfStatus(getContext()).accessToken);
        params.put("userId", userId);
        // Status 6 is sent for every tab, so one reply carries the arrays that all tabs split
        // among themselves.
        params.put("contractStatus", "6");
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(CoreManager.requireConfig(getContext()).queryCloudContractList).params(params).build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<String>(String.class) {
                    @Override
                    public void onResponse(ObjectResult<String> result) {
                        // If the host activity is gone, the views may already be unbound, so the
                        // reply is dropped.
                        if (getActivity() != null && (!getActivity().isDestroyed() && !getActivity().isFinishing())) {
                            isRefresh = false;
                            refreshLayout.finishRefresh();
                            DialogHelper.dismissProgressDialog();
                            EventBus.getDefault().post(new EventYun(result.getData()));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // As in onResponse: the views are unbound once the screen is gone.
                        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
                            return;
                        }
                        isRefresh = false;
                        DialogHelper.dismissProgressDialog();
                        refreshLayout.finishRefresh();
                        ToastUtil.showErrorNet(getContext());
                        // On failure the empty frame reflects the rows already shown: with 0 rows
                        // it becomes visible, otherwise it is hidden.
                        if (adapter.getData().size() == 0) {
                            flEmpty.setVisibility(View.VISIBLE);
                        } else {
                            flEmpty.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Builds the contract payload that sendContract embeds in a chat message. The contract id goes
     * in under both id and contractId, and the due date is reformatted from its timestamp with
     * stampToDate3. The sender comes from the logged-in user, while executorId stays empty with
     * executorType 0 and contractType 1.
     */
    private Map<String, String> toMapData(YunDataBean item) {
        Map<String, String> map = new ArrayMap<>();
        map.put("senderId", coreManager.getSelf().getUserId());
        map.put("access_token", coreManager.getSelfStatus().accessToken);
        map.put("id", item.getId());
        map.put("contractId", item.getId());
        map.put("senderName", item.getSenderName());
        map.put("contractType", "1");
        map.put("executorName", item.getExecutorName());
        map.put("executorPhone", item.getExecutorPhone());
        map.put("executorDueDate", DateUtils.stampToDate3(item.getExecutorDueDate()));
        map.put("contractContent", item.getContractContent());
        map.put("executorId", "");
        map.put("executorType", "0");

        return map;
    }

    /**
     * Stores a type 30 message holding the contract JSON in the local conversation between the
     * current user and the fixed id 10010. It then opens the chat screen for that id with sendYun
     * set, passing the packet id as messageId. If the local save fails, no screen opens and only a
     * toast is shown.
     */
    private void sendContract(YunDataBean item) {
        String from = coreManager.getSelf().getUserId();
        String to = "10010";
        ChatMessage chatMessage = new ChatMessage();
        // 发送一条消息
        chatMessage.setType(30);
        chatMessage.setObjectId(com.alibaba.fastjson.JSON.toJSONString(toMapData(item)));
        // A UUID string is 36 characters with 4 dashes, so removing the dashes leaves a
        // 32-character packet id.
        String packetId = UUID.randomUUID().toString().replaceAll("-", "");
        chatMessage.setPacketId(packetId);
        chatMessage.setDoubleTimeSend(TimeUtils.sk_time_current_time_double());
        boolean insert_success = ChatMessageDao.getInstance().saveNewSingleChatMessage(from, to, chatMessage);
        if (insert_success) {
            Intent intent2 = new Intent(getActivity(), InstantMessageFriendActivity.class);
            intent2.putExtra("fromUserId", to);
            intent2.putExtra("sendYun", true);
            intent2.putExtra("messageId", chatMessage.getPacketId());
            startActivity(intent2);
        } else {
            Toast.makeText(getContext(), "数据封装失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The server's message is toasted whatever the result. Only a result code of 1 triggers
     * autoRefresh, which runs the refresh listener and with it getYun to reload every tab.
     */
    private void deleteYun(YunDataBean item) {
        DialogHelper.showDefaulteMessageProgressDialog(getContext());
        Map<String, String> params = new HashMap<>();
        params.put("access_token", CoreManager.requireSelfStatus(getContext()).accessToken);
        params.put("userId", coreManager.getSelf().getUserId());
        params.put("contractId", item.getId());
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(CoreManager.requireConfig(getContext()).deleteCloudContractById).params(params).build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<String>(String.class) {
                    @Override
                    public void onResponse(ObjectResult<String> result) {
                        DialogHelper.dismissProgressDialog();
                        ToastUtil.showToast(getContext(), result.getResultMsg());
                        if (result.getResultCode() == 1) {
                            isRefresh = true;
                            refreshLayout.autoRefresh();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        DialogHelper.dismissProgressDialog();
                        ToastUtil.showErrorNet(getContext());
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters alongside the view unbind so that no event reaches views that are already
        // released.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    // 接收指定Event事件
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(EventNotice event) {
        // A new contract changes tab 0 at once, so it refreshes immediately. The other two notices
        // only set flags, because their screens are still in front and the reload waits for
        // onResume.
        if (event.getNotice().equals("addContract") && typeView == 0) {
            isRefresh = true;
            refreshLayout.autoRefresh();
        }
        if (event.getNotice().equals("sendYunSuccess") && typeView == 0) {
            isSendGetData = true;
        }
        // Tabs 1 and 2 are the ones affected by an operation on a contract.
        if (event.getNotice().equals("operateYunSuccess") && (typeView == 1 || typeView == 2)) {
            isOperateGetData = true;
        }
    }

    // 接收指定Event事件
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(EventYun event) {
        // The data is one JSON object with an array per tab, keyed by the tab number as text. For
        // example, typeView 2 reads the array under "2". Each element is converted to a
        // YunDataBean with Gson, and the count is posted as YunNumBean so other views can show it.
        // Any failure is caught before setNewData, so the adapter keeps its earlier rows.
        if (!TextUtils.isEmpty(event.getAllYunData())) {
            try {
                JSONObject jsonObject = new JSONObject(event.getAllYunData());
                JsonArray jsonArray = JsonParser.parseString(jsonObject.getJSONArray(typeView + "").toString()).getAsJsonArray();
                yunDataBeanList = new ArrayList<>();
                for (JsonElement jsonElement : jsonArray) {
                    YunDataBean settingsBean = new Gson().fromJson(jsonElement, YunDataBean.class);
                    yunDataBeanList.add(settingsBean);
                }
                EventBus.getDefault().post(new YunNumBean(typeView, yunDataBeanList.size()));
                adapter.setNewData(yunDataBeanList);
                // The empty frame shows only when this tab's array has 0 elements.
                if (yunDataBeanList.size() == 0) {
                    flEmpty.setVisibility(View.VISIBLE);
                } else {
                    flEmpty.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden tabs keep their flags until they are resumed while visible, and each flag is
        // cleared when used, so one notice gives one refresh.
        if (isVisible) {

            if (typeView == 0 && isSendGetData) {
                isRefresh = true;
                isSendGetData = false;
                refreshLayout.autoRefresh();
            }

            if ((typeView == 1 || typeView == 2) && isOperateGetData) {
                isRefresh = true;
                isOperateGetData = false;
                refreshLayout.autoRefresh();
            }
        }
    }
}
