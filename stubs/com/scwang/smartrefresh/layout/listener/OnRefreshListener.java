package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for SmartRefreshLayout 1.1's OnRefreshListener: a pull down at the top of the content.
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
