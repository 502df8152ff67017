package com.mivedex.lukeim.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Fragment that inflates inflateLayoutId() and hands its views to onActivityCreated(Bundle,
 * boolean), whose flag says whether the view was made anew since the last call.
 */
public abstract class EasyFragment extends Fragment implements View.OnClickListener {
    private boolean createView;
    protected CoreManager coreManager;

    protected abstract int inflateLayoutId();

    protected abstract void onActivityCreated(Bundle savedInstanceState, boolean createView);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        createView = true;
        coreManager = new CoreManager(inflater.getContext());
        return inflater.inflate(inflateLayoutId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onActivityCreated(savedInstanceState, createView);
        createView = false;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 在本页的视图中查找
     */
    public <T extends View> T findViewById(int id) {
        return getView().findViewById(id);
    }
}
