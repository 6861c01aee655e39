/*
 * Shows the goods of one category in a two-column pull-to-refresh grid and acts as the
 * GoodsListView for HomeCategoryPresenterImpl, which reaches every widget it drives through the
 * getters here. The category id and name come from the arguments that newInstance writes, and
 * inflateRootView reads them. The views are bound in onCreateView; initView then builds the grid,
 * marks the fragment prepared and calls lazyLoad. Loading happens only when the page is both
 * visible and prepared, and a first load is told apart from later visits by whether the list
 * already has an adapter. Page statistics start in onVisible and end in onInvisible.
 */
package com.brileren.shoppingguide.page.index.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.brileren.shoppingguide.page.index.home.presenter.HomeCategoryPresenter;
import com.brileren.shoppingguide.page.index.home.presenter.HomeCategoryPresenterImpl;
import com.brileren.shoppingguide.ui.fragment.base.BaseFragment;
import com.brileren.shoppingguide.ui.widget.GoodsListOrderByView;
import com.brileren.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.brileren.shoppingguide.util.device.LogUtil;
import com.brileren.shoppingguide.util.PageStatUtil;
import com.brileren.shoppingguide.util.recycler.SpaceItemDecoration;
import com.xckj.stat.sdk.tracking.StatAgent;

/**
 * 首页分类
 */
public class HomeCategoryFragment extends BaseFragment implements OnRefreshListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, GoodsListView {

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    private GridLayoutManager layoutManager;
    private HomeCategoryPresenter presenter;
    /**
     * These stay empty strings when the matching argument is missing or empty, so neither is ever
     * null.
     */
    private String categoryId = "";
    private String categoryName = "";

    public static HomeCategoryFragment newInstance(String categoryName, int categoryId) {
        Bundle bundle = new Bundle();
        // Both values are stored as strings: an id of 12 becomes "12", and a null name becomes the
        // text "null" through the concatenation, which then passes the emptiness check in
        // inflateRootView.
        bundle.putString("category_id", categoryId + "");
        bundle.putString("category_name", categoryName + "");
        HomeCategoryFragment fragment = new HomeCategoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Ends the page only when BaseFragment recorded a start, and uses categoryName as the
        // name, the same one onVisible passes to StatService.onPageStart.
        if (isStatPageStarted) {
            //百度页面统计   StatService 事件统计
            StatAgent.onPageEnd();
            StatService.onPageEnd(hostActivity.getApplicationContext(), categoryName);
        }
    }

    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && isPrepared) {
            // Position 1 is set first and is kept only on the first load; on a return visit it is
            // replaced by the grid's last visible item.
            presenter.setPosition(1);
            // No adapter yet means nothing has been loaded, so the list, the banner and the data
            // are all requested; fetchData gets 70002 here, while onRefresh passes 70001.
            if (null == recyclerGoodsList.getAdapter()) {
                presenter.loadGoodsList();
                presenter.loadBanner();
                presenter.fetchData(70002);
            } else {
                presenter.setPosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initView() {
        //设置优化项
        recyclerGoodsList.setHasFixedSize(true);
        // Two columns; the presenter reaches this manager through getGridLayoutManager, and
        // lazyLoad reads positions from it.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        //间距
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10005, 5));
        //下拉刷新监听
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // Must be set before lazyLoad, otherwise its guard skips the first load.
        isPrepared = true;
        //加载数据
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        //初始化Presenter
        presenter = new HomeCategoryPresenterImpl(this);
    }


    @Override
    public Activity getHostActivity() {
        return hostActivity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public SwipeToLoadLayout getRefreshLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getGridLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        // The floating button views are shared with the other home pages through
        // IndexHomeFragment's static getters and are not owned by this fragment.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding fills the @Bind fields from the returned view; they stay null until this runs.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //绑定
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onItemClick(int position) {

    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return IndexHomeFragment.getFloatToTopLayout();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public GoodsListOrderByView getOrderByView() {
        return orderView;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public View getDividerView() {
        return IndexHomeFragment.getDividerView();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The StatAgent name joins a fixed prefix, an underscore and the category, so a category
        // named Shoes is reported as 首页列表_Shoes.
        StatAgent.onPageStart("首页列表" + "_" + categoryName);
        //百度页面统计   StatService 事件统计
        StatService.onPageStart(hostActivity.getApplicationContext(), categoryName);
        PageStatUtil.recordPageView(getContext(), categoryName);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void inflateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_toady_category, container, false);
        //获取ID与名称
        String id = getArguments().getString("category_id");
        // Keeps the default empty string when the argument is absent or empty.
        if (!TextUtils.isEmpty(id))
            categoryId = id;
        String name = getArguments().getString("category_name");
        if (!TextUtils.isEmpty(name))
            categoryName = name;
        LogUtil.log("HomeCategoryFragment_inflateRootView--categoryID-->" + categoryId);
        LogUtil.log("HomeCategoryFragment_inflateRootView--categoryName-->" + categoryName);
    }


    @Override
    public void onDestroyView() {
        // After the super call, unbinding nulls every bound field, so no view reference outlives
        // the view hierarchy.
        super.onDestroyView();
        //解绑
        ButterKnife.unbind(this);
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh calls only fetchData, with 70001 instead of the 70002 used on first
        // load; the list and banner are not requested again here.
        presenter.fetchData(70001);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
