/*
 * Shows the current user's identity state and contract counts, and routes taps to contract,
 * certification and help screens. Once the view is ready, initView styles the title bar and calls
 * getUserInfo, which fetches the user, refreshes the local cache and coreManager, and then fills
 * either the verified-identity panel or the nickname panel. Each onResume while the fragment is
 * visible calls getYunData to refresh the counters. Both requests answer asynchronously, so their
 * callbacks check a bound view for null first. onDestroyView unbinds and clears those fields, so a
 * late response then skips the UI update.
 */
package com.mivedex.lukeim.ui.yun.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.User;
import com.mivedex.lukeim.bean.YunBean;
import com.mivedex.lukeim.db.dao.UserDao;
import com.mivedex.lukeim.ui.base.EasyFragment;
import com.mivedex.lukeim.ui.tuiguang.CertificationActivity;
import com.mivedex.lukeim.ui.yun.activity.ContractActivity;
import com.mivedex.lukeim.ui.yun.activity.HelpImgActivity;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.view.CountNumberView;
import com.mivedex.lukeim.view.SkinImageViewTypeOne;
import com.mivedex.lukeim.view.SkinTextView;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class YunFragment extends EasyFragment {
    @Bind(R.id.iv_title_left)
    SkinImageViewTypeOne mTitleBack;
    @Bind(R.id.tv_title_center)
    SkinTextView mTitleName;
    @Bind(R.id.tv_title_right)
    SkinTextView mTitleRight;
    @Bind(R.id.v_line)
    View mLine;
    @Bind(R.id.tv_number)
    CountNumberView tvNumber;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_idcard_value)
    TextView tvIdcardValue;
    @Bind(R.id.tv_credit)
    TextView tvCredit;
    @Bind(R.id.rl_already)
    RelativeLayout rlAlready;
    @Bind(R.id.tv_negative_value)
    TextView tvNegativeValue;
    @Bind(R.id.rl_negative)
    RelativeLayout rlNegative;
    @Bind(R.id.tv_wait_value)
    TextView tvWaitValue;
    @Bind(R.id.rl_add)
    RelativeLayout rlAdd;
    @Bind(R.id.tv_dispose_value)
    TextView tvDisposeValue;
    @Bind(R.id.rl_receive)
    RelativeLayout rlReceive;
    @Bind(R.id.tv_confirm_value)
    TextView tvConfirmValue;
    @Bind(R.id.rl_send)
    RelativeLayout rlSend;
    @Bind(R.id.ll_info1)
    RelativeLayout rlInfo1;
    @Bind(R.id.ll_info2)
    RelativeLayout rlInfo2;
    @Bind(R.id.tv_nick)
    TextView tvNick;
    @Bind(R.id.tv_realname)
    TextView tvRealName;
    /**
     * Holds the last user passed to userIdentityInfo. It stays null until getUserInfo succeeds
     * with the view still bound.
     */
    private User user;

    @Override
    protected void onActivityCreated(Bundle savedInstanceState, boolean isViewReady) {
        // initView touches bound views, so it runs only when the base class reports the view is
        // ready. Otherwise the user request is not sent from here.
        if (isViewReady) {
            initView();
        }
    }

    public void initView() {
        mTitleBack.setVisibility(View.GONE);
        mLine.setVisibility(View.GONE);
        mTitleName.getPaint().setFakeBoldText(true);
        mTitleName.setTextColor(getResources().getColor(R.color.white));
        mTitleName.setText(getString(R.string.hint773));
        mTitleRight.setText("使用帮助");
        mTitleRight.setTextColor(getResources().getColor(R.color.white));
        // setCompoundDrawables draws nothing unless the drawable has bounds. Setting them to its
        // minimum size places the help icon to the right of the text at its natural size.
        Drawable drawableRight = getResources().getDrawable(R.mipmap.ic_yun_help);
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        mTitleRight.setCompoundDrawables(null, null, drawableRight, null);

        getUserInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind fills every @Bind field from the view the base class returns. This must
        // happen before initView or any callback reads those fields.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected int inflateLayoutId() {
        return R.layout.fragment_yun;
    }


    @Override
    @OnClick({R.id.rl_already, R.id.rl_negative, R.id.rl_add, R.id.rl_receive, R.id.rl_send, R.id.tv_realname, R.id.tv_title_right})
    public void onClick(View v) {
        // Each contract row opens ContractActivity with its own "index" extra: rl_add 0,
        // rl_receive 1, rl_send 2, rl_already 3, rl_negative 5. Changing a number changes what
        // that screen receives.
        switch (v.getId()) {
            case R.id.rl_already:
                Intent intentYes = new Intent(getActivity(), ContractActivity.class);
                intentYes.putExtra("index", 3);
                startActivity(intentYes);
                break;
            case R.id.rl_negative:
                Intent intentNo = new Intent(getActivity(), ContractActivity.class);
                intentNo.putExtra("index", 5);
                startActivity(intentNo);
                break;
            case R.id.rl_add:
                Intent intentArrow = new Intent(getActivity(), ContractActivity.class);
                intentArrow.putExtra("index", 0);
                startActivity(intentArrow);
                break;
            case R.id.rl_receive:
                Intent intentAgreed = new Intent(getActivity(), ContractActivity.class);
                intentAgreed.putExtra("index", 1);
                startActivity(intentAgreed);
                break;
            case R.id.rl_send:
                Intent intentDisagree = new Intent(getActivity(), ContractActivity.class);
                intentDisagree.putExtra("index", 2);
                startActivity(intentDisagree);
                break;
            case R.id.tv_realname:
                startActivity(new Intent(getActivity(), CertificationActivity.class));
                break;
            case R.id.tv_title_right:
                startActivity(new Intent(getActivity(), HelpImgActivity.class));
                break;
        }
    }

    /**
     * Takes the verified branch only when the real-name check equals 1 and both name and identity
     * are non-empty. Any other case, including a null AuthIdentDTO, falls through to the nickname
     * panel.
     */
    private void userIdentityInfo(User user) {
        this.user = user;
        if (user.getIsRealNameCheck() == 1 && user.getAuthIdentDTO() != null && !TextUtils.isEmpty(user.getAuthIdentDTO().getName()) && !TextUtils.isEmpty(user.getAuthIdentDTO().getIdentity())) {
            rlInfo1.setVisibility(View.GONE);
            rlInfo2.setVisibility(View.VISIBLE);
            //姓名 身份证
            tvName.setText(user.getAuthIdentDTO().getName());
            String identity = user.getAuthIdentDTO().getIdentity();
            // Identities longer than 14 characters have the nine characters at indexes 5 to 13
            // replaced with six asterisks. For example, 123456789012345678 shows as
            // 12345******5678. Shorter values, which would make substring(5, 14) throw, are shown
            // unchanged.
            if (identity.length() > 14) {
                String substring = identity.substring(5, 14);
                tvIdcardValue.setText(identity.replace(substring, "******"));
            } else {
                tvIdcardValue.setText(identity);
            }
        } else {
            // setFlags replaces the paint's whole flag set with underline plus anti-aliasing, so
            // the real-name link is drawn underlined.
            tvRealName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // rlInfo2 becomes INVISIBLE here but GONE in the other branch. It keeps its layout
            // space, so the surrounding layout does not shift.
            rlInfo2.setVisibility(View.INVISIBLE);
            rlInfo1.setVisibility(View.VISIBLE);
            //昵称
            tvNick.setText(user.getNickName());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The counters are refreshed only while the fragment is visible to the user. A fragment
        // resumed off-screen skips the request.
        if (getUserVisibleHint()) {
            getYunData();
        }

    }

    // 通过userid 获取用户信息
    private void getUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", coreManager.getSelf().getUserId());
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().
                url(coreManager.getConfig().USER_GET_URL).
                params(params).
                build().execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<User>(User.class) {
            @Override
            public void onResponse(ObjectResult<User> result) {
                // The cache and coreManager are updated before the view check, so the fresh user
                // is saved even if the view has been destroyed. If the request fails, onError
                // leaves both the cache and the display unchanged.
                if (result.getResultCode() == 1 && result.getData() != null) {
                    User mUser = result.getData();
                    // 更新缓存
                    UserDao.getInstance().updateByUser(mUser);
                    coreManager.setSelf(mUser);
                    // rlInfo1 is null after onDestroyView unbinds. The check stops a late response
                    // from touching released views.
                    if (rlInfo1 != null) {
                        userIdentityInfo(mUser);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
            }
        });
    }

    /**
     * 获取云契约数据
     */
    private void getYunData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", (coreManager.getSelfStatus()).accessToken);
        params.put("userId", coreManager.getSelf().getUserId());
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().QueryCloudContract).params(params).build().execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<YunBean>(YunBean.class) {
            @Override
            public void onResponse(ObjectResult<YunBean> result) {
                if (result.getResultCode() == 1 && result.getData() != null) {
                    YunBean yunBean = result.getData();
                    // tvNumber is used as the marker for a bound view. Once unbind has run, the
                    // response is dropped before any counter is set.
                    if (tvNumber == null) {
                        return;
                    }
                    // Read as a java.util.Formatter pattern, "%1$01.0f" prints the number with no
                    // decimal places, so 12.0 appears as 12.
                    tvNumber.showNumberWithAnimation(yunBean.getCompleteNumber(), "%1$01.0f");
                    //信誉度
                    tvCredit.setText(String.valueOf(yunBean.getSendCompleteNumber()));
                    //负面数量
                    tvNegativeValue.setText(String.valueOf(yunBean.getNegativeNumber()));
                    //待发布
                    tvWaitValue.setText(String.valueOf(yunBean.getFoundNumber()));
                    //待处理
                    tvDisposeValue.setText(String.valueOf(yunBean.getReceiveNumber()));
                    //待确认
                    tvConfirmValue.setText(String.valueOf(yunBean.getSendNumber()));
                } else {
                    // Shows the server's message when one is present, otherwise a fixed fallback
                    // text. A success code with null data also lands here.
                    ToastUtil.showToast(getContext(), TextUtils.isEmpty(result.getResultMsg()) ? "云契约数据获取失败" : result.getResultMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                ToastUtil.showErrorData(getContext());
            }
        });
    }
}
