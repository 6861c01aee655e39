/*
 * Hosts the six index pages as fragments tagged index_page_0 to index_page_5; each is added on its
 * first tab click and then shown or hidden. A push or category jump arrives as the extra
 * push_category_id. readPush stores it in CategoryIdStore and sets the static pushNavigate flag,
 * and the home page is then shown. When a new intent arrives and the home categories are already
 * loaded, the home fragment is asked to navigate at once. The back key is offered to the current
 * page first. Two refresh methods fetch home modules and coupon times and write the results into
 * pick page views when present.
 */
package com.brileren.shoppingguide.page.index.aindex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brileren.shoppingguide.cache.prefs.CategoryIdStore;
import com.brileren.shoppingguide.net.ApiClient;
import com.brileren.shoppingguide.net.ApiParams;
import com.brileren.shoppingguide.page.index.category1.IndexCategoryPro1Fg;
import com.brileren.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.brileren.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.brileren.shoppingguide.page.index.home.IndexHomeFragment;
import com.brileren.shoppingguide.page.index.home.bean.HomePageModulesListBean;
import com.brileren.shoppingguide.page.index.home.bean.ResponseGetCouponTimes;
import com.brileren.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.brileren.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.brileren.shoppingguide.page.index.personal.IndexPersonalFragment;
import com.brileren.shoppingguide.util.device.ClipboardUtil;
import com.brileren.shoppingguide.util.device.LogUtil;
import com.dataoke.shoppingguide.app668912.R;


import rx.Observable;
import rx.functions.Action1;

/** The start screen: the six index pages behind a bottom tab bar, one shown at a time. */
public class IndexActivity extends FragmentActivity {
    /**
     * The order fixes each page index: tab i shows createPage(i), so reordering must stay in step
     * with createPage and pageTakesKey.
     */
    private static final int[] TAB_IDS = {R.id.index_tab_home, R.id.index_tab_category, R.id.index_tab_ddq,
            R.id.index_tab_nine, R.id.index_tab_collect, R.id.index_tab_personal};
    /**
     * Static and public so other classes can read it; this class only ever sets it to true.
     */
    public static boolean pushNavigate;
    /**
     * Index of the shown page, used to route the back key.
     */
    private int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        ClipboardUtil.init(getApplicationContext());
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Copied into a final local so each listener keeps its own tab index.
            final int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPage(index);
                }
            });
        }
        // The push id is stored before the home page is created, so that page can see it on its
        // first load.
        readPush(getIntent());
        showPage(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent.
        setIntent(intent);
        // Only an intent carrying push_category_id switches to the home page.
        if (readPush(intent)) {
            showPage(0);
            // Once the categories are there nothing reloads them, so the switch happens here.
            if (IndexHomePresenter.todayClassifyList != null) {
                IndexHomeFragment.handlePushNavigation();
            }
        }
    }

    private boolean readPush(Intent intent) {
        String id = intent.getStringExtra("push_category_id");
        // No extra means no push; the stored id and the flag stay as they were.
        if (id == null) {
            return false;
        }
        CategoryIdStore.set(id);
        pushNavigate = true;
        return true;
    }

    /** Adds the page the first time, shows it and hides the other pages (which turns into onHiddenChanged). */
    public void showPage(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // One pass adds or shows the chosen page and hides the rest. A first tap on index 2 adds
        // page 2 and hides pages already added. Each tab label gets the first colour when selected
        // and the second otherwise.
        for (int i = 0; i < TAB_IDS.length; i++) {
            Fragment page = fm.findFragmentByTag("index_page_" + i);
            if (i == index && page == null) {
                ft.add(R.id.index_container, createPage(i), "index_page_" + i);
            } else if (i == index) {
                ft.show(page);
            } else if (page != null) {
                ft.hide(page);
            }
            ((TextView) findViewById(TAB_IDS[i])).setTextColor(i == index ? 0xFFFF5A3C : 0xFF333333);
        }
        // Commits at once so findFragmentByTag sees the added page on the next call. Allowing
        // state loss lets the commit run even after state is saved.
        ft.commitNowAllowingStateLoss();
        currentPage = index;
    }

    private Fragment createPage(int index) {
        switch (index) {
            case 0:
                return IndexHomeFragment.newInstance("home");
            case 1:
                return IndexCategoryPro1Fg.newInstance();
            case 2:
                return IndexDdqNewFragment.newInstance("ddq");
            case 3:
                return IndexNineNewFragment.newInstance("nine");
            case 4:
                return IndexCollectFragment.newInstance("collect");
            // Index 5, and any other value, gives the personal page.
            default:
                return IndexPersonalFragment.newInstance("personal");
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is offered; a page returning true consumes it.
        if (keyCode == KeyEvent.KEYCODE_BACK && pageTakesKey(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean pageTakesKey(int keyCode, KeyEvent event) {
        switch (currentPage) {
            case 0:
                return IndexHomeFragment.handleBackKey(keyCode, event);
            case 1:
                return IndexCategoryPro1Fg.isNotBackKey(keyCode, event);
            case 2:
                return IndexDdqNewFragment.isNotBackKey(keyCode, event);
            case 3:
                return IndexNineNewFragment.isNotBackKey(keyCode, event);
            case 5:
                return IndexPersonalFragment.isNotBackKey(keyCode, event);
            // Index 4, favourites, has no handler, so back always goes to the activity there.
            default:
                return false;
        }
    }

    /** Reloads the home modules; the pick page shows each visible module's title. */
    public void refreshHeaderData() {
        load(ApiClient.create(ApiClient.BASE_URL).getHomeModules(ApiParams.route("home/modules", this)), response -> {
            StringBuilder titles = new StringBuilder();
            for (HomePageModulesListBean module : response.getData()) {
                // Only modules with title_visible 1 count. Titles A, hidden B and C give "A  C",
                // joined by two spaces.
                if (module.getModule_info().getTitle_visible() == 1) {
                    titles.append(titles.length() == 0 ? "" : "  ").append(module.getModule_info().getTitle());
                }
            }
            showOnPick(R.id.tv_pick_modules, titles);
        });
    }

    /** Reloads the coupon times; the pick page shows the latest total saving. */
    public void refreshExtraData() {
        load(ApiClient.create(ApiClient.BASE_URL).getCouponTimes(ApiParams.route("home/coupon-times", this)), response -> {
            ResponseGetCouponTimes.DataBean.TotalSavingBean latest = null;
            // Keeps the saving with the largest time; on ties the earlier entry stays.
            for (ResponseGetCouponTimes.DataBean.TotalSavingBean saving : response.getData().getTotal_saving()) {
                if (latest == null || saving.getTime() > latest.getTime()) latest = saving;
            }
            showOnPick(R.id.tv_pick_saving, "已为用户节省 " + latest.getCoupon_num() + " 元");
        });
    }

    /**
     * Errors are only logged, so a failed refresh leaves the views as they were.
     */
    private <T> void load(Observable<T> call, Action1<T> show) {
        ApiClient.onMain(call)
                .subscribe(show, throwable -> LogUtil.error("IndexActivity-refresh-->" + throwable));
    }

    private void showOnPick(int id, CharSequence text) {
        TextView view = findViewById(id);
        // The target views live on the pick page; if it is not in the layout, findViewById returns
        // null and nothing is shown.
        if (view != null) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }
}
