/*
 * Shows the personal tab of the home screen and routes its actions to a presenter. The fragment
 * inflates its layout and has ButterKnife fill the view fields. In initViews it then wires one
 * click listener to twelve rows, lets the presenter set up the views, starts the title-bar scroll
 * handling and marks itself prepared. Visibility callbacks from the base class record page start
 * and end with two statistics services, and the first prepared visible pass sends a logged-out
 * user to the login screen. The presenter reads and changes the views through the
 * IndexPersonalView getters, and clicks pass it numeric page codes.
 */
package com.brileren.shoppingguide.page.index.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app668912.R;
import com.brileren.shoppingguide.page.index.personal.presenter.IndexPersonalPresenter;
import com.brileren.shoppingguide.page.index.personal.presenter.IndexPersonalPresenterImpl;
import com.brileren.shoppingguide.page.personal.login.UserLoginActivity;
import com.brileren.shoppingguide.page.personal.setting.UserSettingActivity;
import com.brileren.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.brileren.shoppingguide.ui.widget.NotifyingScrollView;
import com.brileren.shoppingguide.util.PageStatUtil;
import com.brileren.shoppingguide.util.ScrollTitleHelper;
import com.brileren.shoppingguide.util.device.LogUtil;
import com.brileren.shoppingguide.util.device.LoginUtil;
import com.xckj.stat.sdk.tracking.StatAgent;

/**
 * 首页 - “我的”页面
 */
public class IndexPersonalFragment extends BaseChildFragment implements View.OnClickListener, IndexPersonalView {
    /**
     * Title bar whose look ScrollTitleHelper updates as the page scrolls; it gets no click
     * listener here.
     */
    @Bind(R.id.linear_personal_title_base)
    LinearLayout linear_personal_title_base; // 标题栏

    @Bind(R.id.linear_personal_to_setting)
    LinearLayout linear_personal_to_setting; // 设置

    /**
     * Its scroll callbacks drive the title bar; see initScrollListener.
     */
    @Bind(R.id.scroll_personal)
    NotifyingScrollView scrollPersonal; // 可滑动的容器

    @Bind(R.id.img_personal_user_logo)
    ImageView img_personal_user_logo;

    @Bind(R.id.tv_personal_login_register)
    TextView tv_personal_login_register;

    @Bind(R.id.tv_personal_user_name)
    TextView tv_personal_user_name;

    @Bind(R.id.linear_personal_save_money_base) // 节省金额
            LinearLayout linear_personal_save_money_base;

    @Bind(R.id.tv_personal_save_money_value)
    TextView tv_personal_save_money_value;

    @Bind(R.id.linear_to_my_order)
    LinearLayout linearToMyOrder;   // 我的订单

    @Bind(R.id.linear_to_my_car)
    LinearLayout linearToMyCar;  // 我的购物车

    @Bind(R.id.linear_personal_favorite)
    LinearLayout linear_personal_favorite;

    @Bind(R.id.linear_personal_foot)
    LinearLayout linearPersonalFoot;

    @Bind(R.id.linear_personal_suggestion)
    LinearLayout linearPersonalSuggestion;

    @Bind(R.id.linear_personal_service)
    LinearLayout linearPersonalService;

    @Bind(R.id.linear_personal_help)
    LinearLayout linear_personal_help;

    @Bind(R.id.linear_personal_share)
    LinearLayout linearPersonalShare;

    /**
     * Start of two parallel update groups, old and pro, each with its own case in onClick; the
     * presenter reaches both through the getters.
     */
    @Bind(R.id.linear_personal_update_old)
    LinearLayout linearPersonalUpdateOld;

    @Bind(R.id.linear_version_name_old)
    LinearLayout linearVersionNameOld;

    @Bind(R.id.tv_personal_version_name_remind_old)
    TextView tvPersonalVersionNameRemindOld;

    @Bind(R.id.tv_personal_version_name_old)
    TextView tvPersonalVersionNameOld;

    @Bind(R.id.tv_personal_version_name_notification_old) // 版本提示文字
            TextView tvPersonalVersionNameNotificationOld;

    @Bind(R.id.linear_personal_update_pro)  // 版本检测
            LinearLayout linearPersonalUpdatePro;

    @Bind(R.id.linear_version_name_pro)  // 版本名称
            LinearLayout linearVersionNamePro;

    @Bind(R.id.tv_personal_version_name_remind_pro)
    TextView tvPersonalVersionNameRemindPro; // 版本提醒

    @Bind(R.id.tv_personal_version_name_pro)
    TextView tvPersonalVersionNamePro; // 版本名称

    @Bind(R.id.tv_personal_version_name_notification_pro)
    TextView tvPersonalVersionNameNotificationPro;

    @Bind(R.id.linear_download_status) // 下载状态
            LinearLayout linearDownloadStatusPro;

    @Bind(R.id.tv_personal_app_update_download_status)
    TextView tv_personal_app_update_download_status;

    @Bind(R.id.linear_personal_about_us)
    LinearLayout linearPersonalAboutUs; // 关于我们


    /**
     * Created in initPresenter. Every use below dereferences it without a null check, and
     * onDestroyView does so unconditionally, so initPresenter must have run before any of these
     * callers.
     */
    private IndexPersonalPresenter presenter;
    /**
     * Set to true on the first prepared visible pass whatever the login state, so the login screen
     * opens at most once per fragment instance; a new instance starts at false again.
     */
    private boolean loginPrompted = false; // 是否已检查过登录状态

    private void initScrollListener() {
        scrollPersonal.setOnScrollChangedListener(new NotifyingScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Passes the new and previous vertical offsets, with the title bar, to the helper,
                // which decides how the bar changes; the horizontal values are not passed on.
                ScrollTitleHelper.updateTitleBar(getContext(), y, oldy, linear_personal_title_base);
            }
        });
    }

    private void checkLogin() {
        if (!loginPrompted) {
            // Only a logged-out user is sent to UserLoginActivity. A logged-in user just marks the
            // check as done, so logging out later does not bring the prompt back on this instance.
            if (!LoginUtil.isLoggedIn(getContext())) {
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(intent);
                loginPrompted = true;
            } else {
                loginPrompted = true;
            }
        }
    }

    /**
     * Opens settings straight from the fragment, without the presenter and with no login check.
     */
    private void openSettings() {
        Intent intent = new Intent(getActivity(), UserSettingActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Returns false only for the back key code and true for every other code; for example,
     * KEYCODE_MENU gives true.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取实例  带标签参数的
     */
    public static IndexPersonalFragment newInstance(String tag) {
        // The tag goes into the arguments Bundle rather than a field, so the system keeps it when
        // it recreates the fragment through the no-argument constructor.
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexPersonalFragment fragment = new IndexPersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before initViews sets isPrepared, the view fields and presenter setup are not ready, so
        // the presenter is left alone; after that, every resume asks it to handle a visible page.
        if (isPrepared) {
            presenter.onPageVisible();
        }
        LogUtil.debug("IndexPersonalFragment-onResume->");
    }

    @Override
    public void initPresenter() {
        presenter = new IndexPersonalPresenterImpl(this);
    }

    @Override
    protected void loadDataIfReady() {
        // Loads only when the base class reports the page visible and initViews has finished.
        // initViews calls this itself, so the first load happens once both conditions hold. Any
        // exception from loadData is logged and swallowed, so a failed load does not crash the
        // page.
        if (isVisible && isPrepared) {
            try {
                presenter.loadData();
                isVisible = true;
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Nothing runs until isPrepared. The page-start calls use the same page name as the
        // page-end calls in onInvisible, and Baidu StatService pairs start and end by that name.
        // checkLogin() runs after the page start is recorded.
        if (isPrepared) {
            presenter.onPageVisible();
            LogUtil.debug("IndexPersonalFragment-onVisible->");
            StatService.onPageStart(getActivity(), "我的页面");
            StatAgent.onPageStart(this.getClass().getSimpleName() + "_" + "我的页面");
            // 检测登录状态
            checkLogin();
            // Counts a view of this page under its own name, apart from the paired page start and
            // end above.
            PageStatUtil.recordPageView(getContext(),"我的");
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isPrepared) {
            LogUtil.debug("IndexPersonalFragment-onInvisible->");
            // A failure in either statistics call is logged at debug level and swallowed, so
            // hiding the page never throws from here. StatAgent.onPageEnd takes no page name,
            // unlike its start call.
            try {
                StatService.onPageEnd(getActivity(), "我的页面");
                StatAgent.onPageEnd();
            } catch (Exception e) {
                LogUtil.debug("IndexPersonalFragment-->" + e.toString());
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills every @Bind field from the returned view through the generated binder; an id
        // missing from that view throws here.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * This and the other get methods implement IndexPersonalView by returning bound fields
     * unchanged. They hold views only between bind in onCreateView and unbind in onDestroyView,
     * and return null outside that span.
     */
    @Override
    public TextView getSaveMoneyValue() {
        return tv_personal_save_money_value;
    }

    @Override
    public LinearLayout getUpdateOldLayout() {
        return linearPersonalUpdateOld;
    }

    @Override
    public TextView getVersionNameOld() {
        return tvPersonalVersionNameOld;
    }

    @Override
    public TextView getVersionNameNotificationOld() {
        return tvPersonalVersionNameNotificationOld;
    }

    @Override
    protected void initViews() {

        // Twelve rows share this fragment as their listener and are told apart by id in onClick.
        // The title bar, scroll view, logo, texts and save-money row get no listener here.
        linear_personal_to_setting.setOnClickListener(this);
        linearToMyOrder.setOnClickListener(this);
        linearToMyCar.setOnClickListener(this);
        linear_personal_favorite.setOnClickListener(this);
        linearPersonalFoot.setOnClickListener(this);
        linearPersonalSuggestion.setOnClickListener(this);
        linearPersonalService.setOnClickListener(this);
        linearPersonalAboutUs.setOnClickListener(this);
        linear_personal_help.setOnClickListener(this);
        linearPersonalShare.setOnClickListener(this);
        linearPersonalUpdateOld.setOnClickListener(this);
        linearPersonalUpdatePro.setOnClickListener(this);
        // The order matters. presenter.initView() needs the presenter from initPresenter(), or
        // it throws NullPointerException. isPrepared must be true before loadDataIfReady(), whose
        // guard skips the load otherwise.
        presenter.initView();
        initScrollListener();
        isPrepared = true;
        loadDataIfReady();
    }

    @Override
    public ImageView getUserLogo() {
        return img_personal_user_logo;
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; the result is stored in the base class field rootView.
        rootView = inflater.inflate(R.layout.fragment_index_personal_new, container, false);
    }

    @Override
    public TextView getLoginRegister() {
        return tv_personal_login_register;
    }

    @Override
    public TextView getUserName() {
        return tv_personal_user_name;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown but before unbind, so anything the presenter touches while
        // cancelling still finds the view fields set.
        presenter.cancel();
        ButterKnife.unbind(this);
    }

    @Override
    public LinearLayout getSaveMoneyBase() {
        return linear_personal_save_money_base;
    }

    @Override
    public LinearLayout getShareLayout() {
        return linearPersonalShare;
    }

    @Override
    public TextView getVersionNameRemindOld() {
        return tvPersonalVersionNameRemindOld;
    }

    @Override
    public LinearLayout getUpdateProLayout() {
        return linearPersonalUpdatePro;
    }

    @Override
    public LinearLayout getVersionNameLayoutPro() {
        return linearVersionNamePro;
    }

    /**
     * One listener serves all rows and dispatches on view id. Only ids registered in
     * initViews() reach here. The numeric codes are passed unchanged to the presenter, which
     * owns their meaning. Unlisted ids fall to default and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_personal_to_setting: // 设置
                openSettings();
                break;
            case R.id.linear_personal_favorite: // 我的 - 我的收藏
                presenter.toPersonalPage(20005);
                break;
            case R.id.linear_personal_foot: // 我的 - 我的足迹
                presenter.toPersonalPage(20006);
                break;
            case R.id.linear_personal_suggestion: // 我的 - 意见反馈
                presenter.toPersonalPage(20007);
                break;
            case R.id.linear_personal_service: // 我的 - 联系客服
                presenter.toPersonalPage(20008);
                break;
            case R.id.linear_personal_help: // 我的 - 帮助中心
                presenter.toPersonalPage(20010);
                break;
            case R.id.linear_personal_share: // 我的 - 分享APP
                presenter.shareApp();
                break;
            case R.id.linear_personal_update_old: // 版本检测
                presenter.onUpdateOldClick();
                break;
            case R.id.linear_personal_update_pro: // 版本检测
                presenter.onUpdateProClick();
                break;
            case R.id.linear_personal_about_us: // 我的 - 关于我们
                presenter.toPersonalPage(20009);
                break;
            case R.id.linear_to_my_order: // 我的订单
                // Order and cart go to toTradePage with 3xxxx codes, while the other rows use
                // toPersonalPage with 2xxxx codes.
                presenter.toTradePage(30002);
                break;
            case R.id.linear_to_my_car: // 我的购物车
                presenter.toTradePage(30001);
                break;
            default:
                break;
        }
    }

    @Override
    public TextView getVersionNameRemindPro() {
        return tvPersonalVersionNameRemindPro;
    }

    @Override
    public TextView getVersionNamePro() {
        return tvPersonalVersionNamePro;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("IndexPersonalFragment-onPause->");
    }

    @Override
    public TextView getVersionNameNotificationPro() {
        return tvPersonalVersionNameNotificationPro;
    }

    @Override
    public LinearLayout getDownloadStatusLayout() {
        // linearDownloadStatusPro is bound from the id linear_download_status. The presenter
        // reaches that row through this getter and its text through getDownloadStatusText.
        return linearDownloadStatusPro;
    }

    @Override
    public TextView getDownloadStatusText() {
        return tv_personal_app_update_download_status;
    }
}
