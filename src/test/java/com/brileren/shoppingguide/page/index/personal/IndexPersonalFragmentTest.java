/*
 * Checks the personal page of IndexActivity (page 5) under Robolectric against the ApiStandIn
 * server: sign-in state, the saved-money figure, link rows, sharing, version check and download,
 * and the title bar fading with scroll. open rebuilds the activity and keeps its controller so
 * tests can pause and resume it to make the page re-read stored state. tap clicks a view and waits
 * for the next started activity, then pops it, so consecutive taps each read their own intent.
 */
package com.brileren.shoppingguide.page.index.personal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.brileren.shoppingguide.TestSupport.idleUntil;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.brileren.shoppingguide.TestSupport;
import com.brileren.shoppingguide.page.index.aindex.IndexActivity;
import com.brileren.shoppingguide.page.personal.setting.UserSettingActivity;
import com.brileren.shoppingguide.stub.ApiStandIn;
import com.brileren.shoppingguide.util.device.LoginUtil;
import com.dataoke.shoppingguide.app668912.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class IndexPersonalFragmentTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ApiStandIn api;
    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;

    @Before
    public void setUp() throws Exception {
        api = ApiStandIn.start();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private void open() {
        activity = (controller = Robolectric.buildActivity(IndexActivity.class).setup()).get();
        // Page 5 is the personal page.
        activity.showPage(5);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return TestSupport.shown(activity.findViewById(id));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private Intent tap(int id) {
        click(id);
        // Some rows start their activity only after a server reply, so the wait covers that before
        // the intent is taken.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent, so the next tap cannot see it again.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void signInShowsUserAndMoneySignOutClears() {
        open();
        assertTrue(shown(R.id.tv_personal_login_register));
        assertFalse(shown(R.id.linear_personal_save_money_base));
        assertTrue(tap(R.id.tv_personal_login_register).getComponent().getClassName().endsWith("UserLoginActivity"));
        // The login is saved behind the page's back, and the pause and resume make it show the
        // user and fetch the money figure.
        LoginUtil.save(app, "token-1001", "小明");
        controller.pause().resume();
        assertFalse(shown(R.id.tv_personal_login_register));
        assertEquals("小明", text(R.id.tv_personal_user_name));
        assertTrue(idleUntil(() -> text(R.id.tv_personal_save_money_value).equals("128.50")));
        UserSettingActivity setting = Robolectric.buildActivity(UserSettingActivity.class,
                tap(R.id.linear_personal_to_setting)).setup().get();
        // The settings screen's button1 finishes that screen, and on the next resume the personal
        // page shows the sign-in entry again.
        setting.findViewById(android.R.id.button1).performClick();
        assertTrue(setting.isFinishing());
        controller.pause().resume();
        assertTrue(shown(R.id.tv_personal_login_register));
    }

    @Test
    public void rowsOpenPagesAndShare() {
        open();
        int[] rows = {R.id.linear_personal_suggestion, R.id.linear_personal_service, R.id.linear_personal_about_us,
                R.id.linear_personal_help, R.id.linear_to_my_car, R.id.linear_to_my_order};
        String[] links = {"app.example/suggestion", "app.example/service", "app.example/about", "app.example/help",
                "trade.example/cart", "trade.example/orders"};
        for (int i = 0; i < rows.length; i++) {
            Intent opened = tap(rows[i]);
            // The action and link are joined into one string so a failure shows both for the row
            // at fault.
            assertEquals(Intent.ACTION_VIEW + " https://" + links[i], opened.getAction() + " " + opened.getDataString());
        }
        // Share starts a chooser whose wrapped EXTRA_INTENT carries the text.
        assertEquals("领券再下单，一起省钱购物 https://app.example/share", tap(R.id.linear_personal_share)
                .<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(tap(R.id.linear_personal_foot).getComponent().getClassName().endsWith("BrowseGoodsActivity"));
        click(R.id.linear_personal_favorite);
        // The favorite row starts no activity; it switches the index to page 4.
        assertEquals(4, activity.getCurrentPage());
    }

    @Test
    public void versionUpToDateOrNewerDownloadsOnce() {
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // With the installed code at 2 the server's version is not newer, so the check reports the
        // app as up to date.
        installed.versionCode = 2;
        open();
        click(R.id.linear_personal_update_old);
        assertTrue(idleUntil(() -> text(R.id.tv_personal_version_name_notification_old).equals("已是最新版本")));
        installed.versionCode = 1;
        // open is called again so the page reads the lowered version code of 1, which makes the
        // newer version show.
        open();
        assertTrue(idleUntil(() -> shown(R.id.linear_personal_update_pro)));
        assertEquals("1.0.0", text(R.id.tv_personal_version_name_pro));
        assertEquals("1.1.0：搜索更快，领券更省心", text(R.id.tv_personal_version_name_notification_pro));
        click(R.id.linear_personal_update_pro);
        assertTrue(idleUntil(() -> shown(R.id.tv_personal_app_update_download_status)));
        assertEquals("下载中", text(R.id.tv_personal_app_update_download_status));
        ShadowDownloadManager dm = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(api.url() + "download/app.apk", shadowOf(dm.getRequest(0)).getUri().toString());
        // Once the first request reports success, a second click shows the download as complete
        // instead of starting another one, so only one request exists.
        shadowOf(dm.getRequest(0)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        click(R.id.linear_personal_update_pro);
        assertTrue(idleUntil(() -> text(R.id.tv_personal_app_update_download_status).equals("下载完成")));
        assertEquals(1, dm.getRequestCount());
    }

    @Test
    public void serverDownOpensNothingThenReloads() throws Exception {
        LoginUtil.save(app, "token-1002", "小红");
        api.stop();
        open();
        click(R.id.linear_personal_help);
        // Waits half a second of wall time so that a late reply would already have started an
        // activity.
        long end = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(activity).getNextStartedActivity());
        api = ApiStandIn.start();
        assertEquals("https://app.example/help", tap(R.id.linear_personal_help).getDataString());
        // Leaving the page and coming back makes it fetch the money figure again from the
        // restarted server.
        activity.showPage(0);
        activity.showPage(5);
        assertTrue(idleUntil(() -> text(R.id.tv_personal_save_money_value).equals("36.00")));
    }

    @Test
    public void titleBarFollowsScroll() {
        open();
        View scroll = activity.findViewById(R.id.scroll_personal), bar = activity.findViewById(R.id.linear_personal_title_base);
        idleUntil(() -> scroll.getHeight() > 0);
        // Scrolling far down makes the title bar fully opaque at alpha 255, and scrolling back to
        // the top makes it clear at 0.
        scroll.scrollTo(0, 1000);
        assertEquals(255, ((ColorDrawable) bar.getBackground()).getAlpha());
        scroll.scrollTo(0, 0);
        assertEquals(0, ((ColorDrawable) bar.getBackground()).getAlpha());
    }
}
