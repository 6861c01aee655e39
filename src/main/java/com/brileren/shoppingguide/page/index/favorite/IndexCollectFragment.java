/*
 * Shows the user's favorites list as a child page and acts as the view side of a CollectPresenter.
 * The many getters hand the bound widgets to CollectPresenterImpl, which fills and toggles them.
 * Setup goes through inflateLayout, ButterKnife binding in onCreateView, and initViews. initViews
 * marks the fragment prepared, initializes the presenter and requests a first load. Later loads
 * come from onVisible, onResume while visible, and pull-to-refresh. The first prepared, visible
 * pass also sends a user who is not logged in to the login screen, at most once per instance.
 */
package com.brileren.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app668912.R;
import com.brileren.shoppingguide.page.favorite.CollectView;
import com.brileren.shoppingguide.page.favorite.presenter.CollectPresenter;
import com.brileren.shoppingguide.page.favorite.presenter.CollectPresenterImpl;
import com.brileren.shoppingguide.page.personal.login.UserLoginActivity;
import com.brileren.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.brileren.shoppingguide.util.device.LogUtil;
import com.brileren.shoppingguide.util.device.LoginUtil;
import com.brileren.shoppingguide.util.PageStatUtil;

/**
 *
 * 首页碎片收藏页
 *
 */

public class IndexCollectFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener, CollectView {


    /* Presenter */
    private CollectPresenter presenter;

    /* View */
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;

    @Bind(R.id.linear_collect_manage) LinearLayout linear_collect_manage;
    @Bind(R.id.tv_collect_manage) TextView tv_collect_manage;

    @Bind(R.id.linear_invalid_base) LinearLayout linear_invalid_base;
    @Bind(R.id.linear_invalid_cbx) LinearLayout linear_invalid_cbx;
    @Bind(R.id.checkbox_collect_invalid) CheckBox checkbox_collect_invalid;
    @Bind(R.id.tv_collect_invalid_remind) TextView tv_collect_invalid_remind;
    @Bind(R.id.tv_collect_invalid_bracket1) TextView tv_collect_invalid_bracket1;
    @Bind(R.id.tv_collect_invalid_num) TextView tv_collect_invalid_num;
    @Bind(R.id.tv_collect_invalid_bracket2) TextView tv_collect_invalid_bracket2;

    @Bind(R.id.linear_all_base) LinearLayout linear_all_base;
    @Bind(R.id.linear_all_cbx) LinearLayout linear_all_cbx;
    @Bind(R.id.checkbox_collect_all) CheckBox checkbox_collect_all;
    @Bind(R.id.tv_collect_all_remind) TextView tv_collect_all_remind;
    @Bind(R.id.tv_collect_all_bracket1) TextView tv_collect_all_bracket1;
    @Bind(R.id.tv_collect_all_num) TextView tv_collect_all_num;
    @Bind(R.id.tv_collect_all_bracket2) TextView tv_collect_all_bracket2;

    @Bind(R.id.linear_collect_delete) LinearLayout linear_collect_delete;

    /**
     * The favorites list lives here; getRecyclerView passes it to the presenter.
     */
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;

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
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;

    /**
     * getNotLoginLayout exposes this container to the presenter.
     */
    @Bind(R.id.linear_not_login) LinearLayout linear_not_login;
    @Bind(R.id.btn_to_login) TextView btn_to_login;

    /* 页面标题 */
    private String title = "Title";

    protected rx.subscriptions.CompositeSubscription subscriptions;

    /* 控制登录 */
    private boolean loginChecked = false;

    /**
     * Each getter returns the bound view, so it is null before ButterKnife.bind and after
     * onDestroyView; the presenter should only use them in between.
     */
    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout(){
        return mSwipeToLoadLayout;
    }

    @Override
    public Activity getHostActivity() {
        // getActivity is null while the fragment is detached, so callers of getHostActivity must
        // handle null.
        return getActivity();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public TextView getAllRemindText() {
        return tv_collect_all_remind;
    }

    @Override
    public TextView getAllNumText() {
        return tv_collect_all_num;
    }


    @Override
    public TextView getAllBracket1Text() {
        return tv_collect_all_bracket1;
    }

    @Override
    public TextView getAllBracket2Text() {
        return tv_collect_all_bracket2;
    }

    @Override
    public TextView getInvalidRemindText() {
        return tv_collect_invalid_remind;
    }

    @Override
    public TextView getInvalidNumText() {
        return tv_collect_invalid_num;
    }

    @Override
    public TextView getInvalidBracket1Text() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getInvalidBracket2Text() {
        return tv_collect_invalid_bracket2;
    }

    @Override
    public CheckBox getCheckboxAll() {
        return checkbox_collect_all;
    }

    @Override
    public CheckBox getInvalidCheckbox() {
        return checkbox_collect_invalid;
    }

    @Override
    public TextView getCollectManageText() {
        return tv_collect_manage;
    }

    @Override
    public LinearLayout getCollectManageLayout() {
        return linear_collect_manage;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public LinearLayout getAllBaseLayout() {
        return linear_all_base;
    }

    @Override
    public LinearLayout getInvalidBaseLayout() {
        return linear_invalid_base;
    }

    @Override
    public LinearLayout getAllCbxLayout() {
        return linear_all_cbx;
    }

    @Override
    public LinearLayout getInvalidCheckboxLayout() {
        return linear_invalid_cbx;
    }

    @Override
    public LinearLayout getCollectDeleteLayout() {
        return linear_collect_delete;
    }

    @Override
    public LinearLayout getNotLoginLayout() {
        return linear_not_login;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public TextView getLoadingMessageText() {
        return tvLoadingMessage;
    }

    /**
     * The presenter receives this fragment as its view. initViews and onVisible dereference
     * presenter, so this method must have run before either of them.
     */
    @Override
    public void initPresenter() {
        presenter = new CollectPresenterImpl(this);
    }

    /**
     * 登录检测
     *
     * 只检测一次，未登录时跳转到登录页
     */
    private void checkLogin(){
        // loginChecked becomes true on both branches, so LoginUtil is consulted only on the first
        // call; nothing in this class resets it. Example: the first visible pass without a login
        // opens UserLoginActivity. If the user backs out without logging in, later onVisible calls
        // do not redirect again.
        if (!loginChecked) {
            if (!LoginUtil.isLoggedIn(getContext())) {
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(intent);
                loginChecked = true;
            } else {
                loginChecked = true;
            }
        }
    }

    /**
     * 创建碎片
     * 
     * @param tag 标签
     * @return 碎片
     */
    public static IndexCollectFragment newInstance(String tag) {
        // The tag goes into the arguments Bundle, which the framework keeps when it recreates the
        // fragment through its no-argument constructor.
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexCollectFragment fragment = new IndexCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both flags must hold before checkLogin runs. An exception, such as a null activity in
     * checkLogin, is logged instead of being rethrown, so it cannot crash the host.
     */
    @Override
    protected void loadDataIfReady() {
        if (isVisible && isPrepared) {
            try {
                checkLogin();
                isVisible = true;
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void onVisible() {
        // isPrepared is only set in initViews, the same method that sets title. The page view
        // recorded below therefore always uses that title, not the "Title" default.
        super.onVisible();
        // isPrepared guards this block so the presenter and bound views are not touched before the
        // fragment has been set up.
        if (isPrepared) {
            presenter.loadData(70001);

            LogUtil.debug("IndexCollectFragment-onVisible->");

            /* 检测是否登录 */
            checkLogin();

            // 页面展示
            PageStatUtil.recordPageView(getContext(), title);

        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isPrepared) {
            LogUtil.debug("IndexCollectFragment-onInvisible->");
        }
    }

    /**
     * Returning from UserLoginActivity resumes this fragment. Reloading here while it is visible
     * refreshes the list after a login.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isPrepared) {
            if (isVisible) presenter.loadData(70001);
        }

        LogUtil.debug("IndexCollectFragment-onResume->");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("IndexCollectFragment-onPause->");
    }


    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false because the fragment manager adds the
        // view to the container itself; the result is stored in the base class's rootView.
        rootView = inflater.inflate(R.layout.fragment_index_collect, container, false);
        // A new CompositeSubscription is created on every inflation, so it never outlives the view it was made
        // for.
        subscriptions = new rx.subscriptions.CompositeSubscription();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding follows super.onCreateView because that call produces the inflated view that
        // ButterKnife searches.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind every @Bind field is null, so presenter work that finishes after this point
        // gets null from the getters.
        ButterKnife.unbind(this);

    }

    @Override
    protected void initViews() {

        // isPrepared is set before loadDataIfReady runs at the end of this method, so its check can
        // pass on the first call.
        isPrepared = true;
        // Pull-down gestures on this layout call onRefresh.
        mSwipeToLoadLayout.setOnRefreshListener(this);

        title = "我的收藏";

        tvGoodsListTitle.setText(title);

        // init is called before the first loadData, and this first load passes 70002 where all
        // other loads here pass 70001.
        presenter.init();
        presenter.loadData(70002);


        // Called last, after isPrepared is set, so the login check can run during setup if the
        // fragment is already visible.
        loadDataIfReady();
    }


    @Override
    public void onRefresh() {
        // A manual refresh uses the same request code as the visibility and resume reloads.
        presenter.loadData(70001);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }
    }




}
