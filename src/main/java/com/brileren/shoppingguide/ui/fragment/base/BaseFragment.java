/*
 * Runs subclass pages through a set order: inflateRootView fills rootView, the presenter and then
 * the views are set up once the activity exists, and each later change of hidden state or
 * user-visible hint goes through visibilityChanged. That method records the visibility and then
 * either calls onVisible, which marks the stat page as started and calls lazyLoad, or calls
 * onInvisible and clears that mark. isPrepared is cleared when the view is destroyed.
 */
package com.brileren.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Base of the home pager pages and the search pages: the same lazy-load pattern as BaseChildFragment. */
public abstract class BaseFragment extends Fragment {
    protected View rootView;
    protected Activity hostActivity;
    /**
     * isVisibleToUser starts true, so a fragment that is never hidden and never given a hint
     * counts as visible.
     */
    protected boolean isVisibleToUser = true, isPrepared, isStatPageStarted;

    protected abstract void inflateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView();

    public abstract void initPresenter();

    protected abstract void lazyLoad();

    protected void onVisible() {
        isStatPageStarted = true;
        lazyLoad();
    }

    protected void onInvisible() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateRootView(inflater, container, savedInstanceState);
        // inflateRootView must assign rootView, since that field is what gets returned.
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isHidden()) {
            isVisibleToUser = false;
        }
        // The presenter is set up before the views so initView can use it.
        initPresenter();
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only a subclass sets isPrepared, so between here and the next time it does, any check of
        // it in lazyLoad reads false.
        isPrepared = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        visibilityChanged(!hidden);
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Before attach, a hint is only stored; after attach, it drives onVisible or onInvisible.
        if (hostActivity == null) {
            isVisibleToUser = visible;
        } else {
            visibilityChanged(visible);
        }
    }

    private void visibilityChanged(boolean visible) {
        isVisibleToUser = visible;
        if (visible) {
            onVisible();
        } else {
            onInvisible();
            // Cleared after onInvisible so that hook still sees the page as started.
            isStatPageStarted = false;
        }
    }
}
