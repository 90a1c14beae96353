/*
 * A fragment base that keeps one root view for its whole life and runs onLazyLoad once, at the
 * first moment the view exists and the page is marked visible to the user. Both onActivityCreated
 * and setUserVisibleHint try the load, because a pager may set visibility before or after the view
 * is made.
 */
package com.talnetor.education.sakura.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 懒加载 Fragment：视图只创建一次（initView、initEvent），页面第一次显示时才调用 onLazyLoad。
 */
public abstract class BaseLazyLoadFragment extends Fragment {
    private View rootView;
    /**
     * Set before onLazyLoad runs and never reset, so the load happens at most once for each
     * instance.
     */
    private boolean loaded = false;

    public abstract void onLazyLoad();

    public abstract View initView(LayoutInflater inflater, @Nullable ViewGroup container);

    public abstract void initEvent();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused view is first removed from its old parent, since a view can have only one
        // parent.
        if (rootView == null) {
            rootView = initView(inflater, container);
            initEvent();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    private void lazyLoad() {
        // The rootView check stops a visibility hint that arrives before onCreateView from loading
        // too early.
        if (!loaded && rootView != null && getUserVisibleHint()) {
            loaded = true;
            onLazyLoad();
        }
    }
}
