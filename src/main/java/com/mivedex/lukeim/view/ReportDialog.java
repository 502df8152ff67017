/*
 * Fetches report reasons from the server's USER_REPORT_TYPES address, using the user's access
 * token, each time show is called. The reasons appear in a list dialog titled for a group or a
 * user report. Choosing a reason passes its Report object to the listener, and cancel only closes
 * the dialog. A result code other than 1, or missing data, shows the server's message as a toast;
 * a network failure shows the network error toast; in both cases no dialog appears.
 */
package com.mivedex.lukeim.view;

import android.app.AlertDialog;
import android.content.Context;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.Report;
import com.mivedex.lukeim.ui.base.CoreManager;
import com.mivedex.lukeim.util.ToastUtil;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.xuan.xuanhttplibrary.okhttp.callback.ListCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;

import java.util.List;

import okhttp3.Call;

/**
 * 举报原因：从服务器取原因列表（USER_REPORT_TYPES），选中的一个交给 listener
 */
public class ReportDialog {
    private final Context context;
    private final boolean isGroup;
    private final CoreManager coreManager;
    private final OnReportListItemClickListener listener;

    /**
     * @param isGroup 举报的是群（否则是用户）
     */
    public ReportDialog(Context context, boolean isGroup, CoreManager coreManager, OnReportListItemClickListener listener) {
        this.context = context;
        this.isGroup = isGroup;
        this.coreManager = coreManager;
        this.listener = listener;
    }

    /**
     * 取到原因列表后显示；取不到时提示
     */
    public void show() {
        // The request is asynchronous, so show returns before any dialog appears, and the context
        // is used later, when the response arrives.
        HttpUtils.get().url(coreManager.getConfig().USER_REPORT_TYPES)
                .params("access_token", coreManager.getSelfStatus().accessToken)
                .build()
                .execute(new ListCallback<Report>(Report.class) {
                    @Override
                    public void onResponse(ArrayResult<Report> result) {
                        // A result code of 1 is the only one treated as success.
                        if (result.getResultCode() != 1 || result.getData() == null) {
                            ToastUtil.showToast(context, result.getResultMsg());
                            return;
                        }
                        List<Report> reports = result.getData();
                        // reasons[i] is the text of reports.get(i), so the index the user taps
                        // maps back to the same Report.
                        String[] reasons = new String[reports.size()];
                        for (int i = 0; i < reasons.length; i++) {
                            reasons[i] = reports.get(i).getReportContent();
                        }
                        new AlertDialog.Builder(context)
                                .setTitle(isGroup ? R.string.report_group_title : R.string.report_user_title)
                                .setItems(reasons, (d, which) -> listener.onReportItemClick(reports.get(which)))
                                .setNegativeButton(R.string.dlg_cancel, null)
                                .show();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // No reasons list is shown after a network failure; show must be called
                        // again to retry.
                        ToastUtil.showErrorNet(context);
                    }
                });
    }

    public interface OnReportListItemClickListener {
        void onReportItemClick(Report report);
    }
}
