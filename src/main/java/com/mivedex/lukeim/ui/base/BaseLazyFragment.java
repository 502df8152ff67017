/*
 * Turns setUserVisibleHint and the view lifecycle into lazy-load callbacks. Visibility is
 * dispatched only while a view exists, and a repeat of the last dispatched state is dropped.
 * onFragmentFirstVisible fires just before the first onFragmentVisibleChange(true) of each view
 * lifetime, because onDestroyView resets all three flags.
 */
package com.mivedex.lukeim.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * ViewPager 中的懒加载页面：页面第一次可见时 onFragmentFirstVisible()（视图重建后再来一次），
 * 可见与否变化时 onFragmentVisibleChange(boolean)
 */
public abstract class BaseLazyFragment extends Fragment {
    protected CoreManager coreManager;
    private boolean isViewCreated;
    private boolean isFirstVisible = true;
    private boolean isFragmentVisible;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        coreManager = new CoreManager(context);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before the view exists is not lost: onViewCreated reads
        // getUserVisibleHint and dispatches it then.
        if (isViewCreated) {
            dispatchVisible(isVisibleToUser);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        if (getUserVisibleHint()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        // Reset so the next view creation fires first-visible again, and its first true is not
        // dropped as a repeat.
        isFirstVisible = true;
        isFragmentVisible = false;
    }

    private void dispatchVisible(boolean visible) {
        // For example, a hint of true twice in a row dispatches once.
        if (visible == isFragmentVisible) {
            return;
        }
        isFragmentVisible = visible;
        if (visible && isFirstVisible) {
            isFirstVisible = false;
            onFragmentFirstVisible();
        }
        onFragmentVisibleChange(visible);
    }

    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    protected void onFragmentFirstVisible() {
    }
}
