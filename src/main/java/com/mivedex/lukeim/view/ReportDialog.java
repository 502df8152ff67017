package com.mivedex.lukeim.view;

import android.app.AlertDialog;
import android.content.Context;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.Report;
import com.mivedex.lukeim.ui.base.CoreManager;

/**
 * 举报原因：从原因列表（report_reasons，编号从 1 起，同服务器）中选一个交给 listener
 */
public class ReportDialog {
    private final AlertDialog dialog;

    /**
     * @param isGroup 举报的是群（否则是用户）
     */
    public ReportDialog(Context context, boolean isGroup, CoreManager coreManager, OnReportListItemClickListener listener) {
        String[] reasons = context.getResources().getStringArray(R.array.report_reasons);
        dialog = new AlertDialog.Builder(context)
                .setTitle(isGroup ? R.string.report_group_title : R.string.report_user_title)
                .setItems(reasons, (d, which) -> {
                    Report report = new Report();
                    report.setReportId(which + 1);
                    report.setReportContent(reasons[which]);
                    listener.onReportItemClick(report);
                })
                .setNegativeButton(R.string.dlg_cancel, null)
                .create();
    }

    public void show() {
        dialog.show();
    }

    public interface OnReportListItemClickListener {
        void onReportItemClick(Report report);
    }
}
