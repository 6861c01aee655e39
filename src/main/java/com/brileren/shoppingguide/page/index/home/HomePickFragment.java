/*
 * Shows the home pick list in a two-column pull-to-refresh grid and acts as the RecyclerListView
 * for HomePickPresenterImpl, which reaches the widgets through the getters here. Views are bound
 * in onCreateView. initView reads the page name, sets up the grid, marks the fragment prepared,
 * requests the first load through lazyLoad and only then attaches the refresh listener. Loads
 * happen only when the page is visible and prepared, and the adapter's presence tells a first load
 * from a return visit. A refresh also reloads IndexHomeFragment and the hosting IndexActivity's
 * header and extra data.
 */
package com.brileren.shoppingguide.page.index.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app668912.R;
import com.brileren.shoppingguide.page.index.aindex.IndexActivity;
import com.brileren.shoppingguide.page.index.home.presenter.HomePickPresenter;
import com.brileren.shoppingguide.page.index.home.presenter.HomePickPresenterImpl;
import com.brileren.shoppingguide.ui.fragment.base.BaseFragment;
import com.brileren.shoppingguide.util.device.LogUtil;
import com.brileren.shoppingguide.util.PageStatUtil;
import com.brileren.shoppingguide.util.recycler.HomeSpaceItemDecoration;
import com.xckj.stat.sdk.tracking.StatAgent;

public class HomePickFragment extends BaseFragment implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, OnRefreshListener, RecyclerListView {
    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    private GridLayoutManager layoutManager;
    private HomePickPresenter presenter;
    /**
     * These three flags are set to true in lazyLoad. isShowTop is cleared again in onInvisible;
     * the other two are never reset in this class. In this file they are read only in log lines.
     */
    private boolean isOtherBuyTimerStart = false;
    private boolean isShowTop = false;
    private boolean isDataLoaded = false;
    /**
     * Holds the argument that newInstance writes under "page_name"; it is null until initView
     * reads it, and onVisible passes it to PageStatUtil.
     */
    private String pageName;

    /**
     * @return 获得当前类的实例
     */
    public static HomePickFragment newInstance(String pageName) {
        // The name is stored as given, so a null name stays null and reaches
        // PageStatUtil.recordPageView as null.
        Bundle bundle = new Bundle();
        bundle.putString("page_name", pageName);
        HomePickFragment fragment = new HomePickFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the two flags only; onResume changes no state here.
        LogUtil.log("HomePickFragment_onResume-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
    }

    @Override
    protected void onInvisible() {
        LogUtil.log("HomePickFragment_onInvisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
        super.onInvisible();
        // Cleared before the statistics check, so the flag drops even when no page start was
        // recorded.
        isShowTop = false;
        // hostActivity is checked because getApplicationContext is called on it. The "首页" name has to
        // match the one used in onVisible.
        if (isStatPageStarted && null != hostActivity) {
            //百度页面统计   StatService 事件统计
            StatAgent.onPageEnd();
            StatService.onPageEnd(hostActivity.getApplicationContext(), "首页");
        }
    }

    @Override
    protected void lazyLoad() {
        // Runs only once initView has set isPrepared and the page is visible; each such pass sets
        // all three flags.
        if (isVisibleToUser && isPrepared) {
            presenter.setPosition(1);
            isOtherBuyTimerStart = true;
            isDataLoaded = true;
            isShowTop = true;
            // A missing adapter means the first load, so fetchData is called; on later visits the
            // position is taken from the grid's last visible item instead of 1.
            if (null == recyclerNewsArrival.getAdapter()) {
                presenter.fetchData();
            } else {
                presenter.setPosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initView() {
        // Read here rather than in inflateRootView, so pageName stays null until initView runs.
        pageName = getArguments().getString("page_name");
        //设置优化项
        recyclerNewsArrival.setHasFixedSize(true);
        // Two columns; the presenter reaches this manager through getGridLayoutManager, and
        // lazyLoad reads the last visible position from it.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerNewsArrival.setLayoutManager(layoutManager);
        //添加分隔线
        recyclerNewsArrival.addItemDecoration(new HomeSpaceItemDecoration(getActivity().getApplicationContext(), 5));
        // isPrepared must be true before lazyLoad or nothing loads. The refresh listener is
        // attached only after the first load request.
        isPrepared = true;
        lazyLoad();
        //下拉刷新相关
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void initPresenter() {
        //初始化Presenter
        presenter = new HomePickPresenterImpl(this);
    }


    @Override
    public Activity getHostActivity() {
        return hostActivity;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerNewsArrival;
    }

    @Override
    public SwipeToLoadLayout getRefreshLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        return IndexHomeFragment.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return IndexHomeFragment.getFloatBtnNumLayout();
    }

    @Override
    public TextView getFloatBtnNumCurrentView() {
        return IndexHomeFragment.getFloatBtnNumCurrentView();
    }

    @Override
    public TextView getFloatBtnNumTotalView() {
        return IndexHomeFragment.getFloatBtnNumTotalView();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return IndexHomeFragment.getFloatToTopLayout();
    }

    @Override
    public View getDividerView() {
        return IndexHomeFragment.getDividerView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //绑定
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPageScrollStateChanged(int value) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public GridLayoutManager getGridLayoutManager() {
        return layoutManager;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.log("HomePickFragment_onVisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
        // Skips both the flag and all statistics when no host activity is set; the StatService
        // name must match the "首页" used in onInvisible.
        if (null != hostActivity) {
            isShowTop = true;
            //百度页面统计   StatService 事件统计
            StatAgent.onPageStart("首页列表_精选");
            StatService.onPageStart(hostActivity.getApplicationContext(), "首页");
            // pageName is still null if this runs before initView has read the argument.
            PageStatUtil.recordPageView(getContext(), pageName);
        }
    }

    @Override
    public void onPageSelected(int value) {

    }

    @Override
    protected void inflateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; unlike the category page, no arguments are read here.
        rootView = inflater.inflate(R.layout.fragment_today_news_arrival, container, false);
    }

    @Override
    public void onDestroyView() {
        // After super.onDestroyView, unbinding nulls all six view fields.
        super.onDestroyView();
        //解绑
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Refresh reloads the home container's data, then this list, then the host's header and
        // extra data, in that order.
        IndexHomeFragment.reloadData();
        presenter.fetchData();
        // The host is cast to IndexActivity, so this refresh path needs the fragment to sit in an
        // IndexActivity; any other host throws ClassCastException.
        IndexActivity activity = (IndexActivity) getActivity();
        activity.refreshHeaderData();
        activity.refreshExtraData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("HomePickFragment_onPause-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
    }
}
