/*
 * Drives the personal page from the stored login token and a few API routes. Every call goes
 * through request, which adds the token when there is one and adds the subscription to one
 * CompositeSubscription that cancel clears. request passes the response map on only when the
 * status is 1. token records the token the page was last drawn for, so onPageVisible can notice a
 * login or logout made elsewhere, and money replies are dropped if the token changed in the
 * meantime. The version check runs silently on load; from the update rows it also reports the
 * result and starts or polls a single DownloadManager download.
 */
package com.brileren.shoppingguide.page.index.personal.presenter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brileren.shoppingguide.net.ApiClient;
import com.brileren.shoppingguide.net.ApiParams;
import com.brileren.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.brileren.shoppingguide.page.index.aindex.IndexActivity;
import com.brileren.shoppingguide.page.index.personal.IndexPersonalView;
import com.brileren.shoppingguide.page.personal.login.UserLoginActivity;
import com.brileren.shoppingguide.util.device.LogUtil;
import com.brileren.shoppingguide.util.device.LoginUtil;
import com.dataoke.shoppingguide.app668912.R;

import java.util.Map;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/** Personal page presenter: the user and saved money, the rows' pages, sharing and the version update. */
public class IndexPersonalPresenterImpl implements IndexPersonalPresenter {
    /**
     * Entry pages indexed by code offset: code 20007 opens "suggestion", 20008 "service", 20009
     * "about" and 20010 "help". The names are keys in the app/pages response.
     */
    private static final String[] PAGES = {"suggestion", "service", "about", "help"};
    private final IndexPersonalView view;
    /**
     * Token the page was last drawn for, as read by showUser. onPageVisible and loadMoney compare
     * against it, and request sends it.
     */
    private String token;
    /**
     * Id of the enqueued update download. It is -1 until the first download, after which taps
     * query that same download instead of enqueueing another.
     */
    private long downloadId = -1;
    /**
     * Holds every request's subscription so that cancel can drop them all together.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public IndexPersonalPresenterImpl(IndexPersonalView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        loadMoney();
        checkVersion(false);
    }

    @Override
    public void onPageVisible() {
        // TextUtils.equals treats two nulls as equal, so a page that stays logged out does not
        // redraw; a login, a logout or a change of account does.
        if (!TextUtils.equals(token, LoginUtil.getToken(view.getActivity()))) {
            showUser();
            loadMoney();
        }
    }

    @Override
    public void initView() {
        view.getLoginRegister().setOnClickListener(v ->
                view.getActivity().startActivity(new Intent(view.getActivity(), UserLoginActivity.class)));
        // Both version rows show the installed versionName; checkVersion only switches between the
        // rows and sets their notes.
        view.getVersionNameOld().setText(packageInfo().versionName);
        view.getVersionNamePro().setText(packageInfo().versionName);
        // showUser records the token that loadMoney and request read, so initView has to run
        // before loadData.
        showUser();
    }

    private void showUser() {
        Activity activity = view.getActivity();
        token = LoginUtil.getToken(activity);
        // One visibility value drives the user rows, and the login button gets the opposite value,
        // so exactly one of the two shows.
        int userVisibility = LoginUtil.isLoggedIn(activity) ? View.VISIBLE : View.GONE;
        view.getLoginRegister().setVisibility(userVisibility == View.VISIBLE ? View.GONE : View.VISIBLE);
        view.getUserName().setVisibility(userVisibility);
        view.getUserName().setText(LoginUtil.getName(activity));
        view.getSaveMoneyBase().setVisibility(userVisibility);
        // The money resets to 0.00 on every redraw and is filled in only when loadMoney's reply
        // arrives.
        view.getSaveMoneyValue().setText("0.00");
    }

    private void loadMoney() {
        if (LoginUtil.isLoggedIn(view.getActivity())) {
            // Captures the token at send time. The reply is applied only if the page still shows
            // the same token, so an answer meant for a previous account is dropped.
            String requestToken = token;
            request("user/save-money", m -> {
                if (requestToken.equals(token)) view.getSaveMoneyValue().setText(m.get("money"));
            });
        }
    }

    @Override
    public void toPersonalPage(int code) {
        // 20005 switches IndexActivity to its page 4, 20006 opens the browsing history, and higher
        // codes index PAGES starting from 20007.
        if (code == 20005) {
            ((IndexActivity) view.getActivity()).showPage(4);
        } else if (code == 20006) {
            view.getActivity().startActivity(new Intent(view.getActivity(), BrowseGoodsActivity.class));
        } else {
            openPage(PAGES[code - 20007]);
        }
    }

    @Override
    public void toTradePage(int code) {
        // 30001 opens the cart URL and any other code opens the orders URL, both read from
        // app/pages.
        openPage(code == 30001 ? "cart" : "orders");
    }

    private void openPage(String name) {
        // Fetches the page URLs on every open and views the one stored under name with
        // ACTION_VIEW.
        request("app/pages", m -> view.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(m.get(name)))));
    }

    @Override
    public void shareApp() {
        // The share text and link come from app/pages and go out as one plain-text line through a
        // chooser.
        request("app/pages", m -> view.getActivity().startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, m.get("share_text") + " " + m.get("share_link")), "分享")));
    }

    @Override
    public void onUpdateOldClick() {
        checkVersion(true);
    }

    @Override
    public void onUpdateProClick() {
        checkVersion(true);
    }

    /** Shows the pro row with the reminder when the latest version is newer; a tap also downloads it. */
    private void checkVersion(boolean download) {
        request("app/version", version -> {
            TextView[] notes = {view.getVersionNameNotificationOld(), view.getVersionNameNotificationPro()};
            // Compares the server's version_code with the installed versionCode; for example, a
            // remote 12 against an installed 12 counts as current. Only a tap (download true)
            // reports that result in both notes.
            if (Integer.parseInt(version.get("version_code")) <= packageInfo().versionCode) {
                if (download) for (TextView t : notes) t.setText("已是最新版本");
                return;
            }
            // A newer version hides the old row, shows the pro row with the reminder, and puts the
            // server's notification in both notes.
            view.getUpdateOldLayout().setVisibility(View.GONE);
            view.getUpdateProLayout().setVisibility(View.VISIBLE);
            view.getVersionNameRemindOld().setText("有新版本，当前 ");
            view.getVersionNameRemindPro().setText("有新版本，当前 ");
            for (TextView t : notes) t.setText(version.get("notification"));
            if (download) download(version.get("url"));
        });
    }

    private void download(String url) {
        Activity activity = view.getActivity();
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Enqueue happens only once per presenter; later taps skip it and only re-read the status
        // of the same download.
        if (downloadId < 0) {
            downloadId = dm.enqueue(new DownloadManager.Request(Uri.parse(url)).setTitle(activity.getString(R.string.app_name))
                    .setMimeType("application/vnd.android.package-archive"));
        }
        Cursor c = dm.query(new DownloadManager.Query().setFilterById(downloadId));
        // A missing row counts as failed. Any status other than successful or failed is shown as
        // in progress.
        int status = c.moveToFirst() ? c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) : DownloadManager.STATUS_FAILED;
        c.close();
        view.getDownloadStatusLayout().setVisibility(View.VISIBLE);
        view.getDownloadStatusText().setText(status == DownloadManager.STATUS_SUCCESSFUL ? "下载完成"
                : status == DownloadManager.STATUS_FAILED ? "下载失败" : "下载中");
    }

    private PackageInfo packageInfo() {
        try {
            // Reads this app's own package, so the not-found case is rethrown as an unchecked
            // exception rather than handled.
            return view.getActivity().getPackageManager().getPackageInfo(view.getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void request(String route, Action1<Map<String, String>> onData) {
        Map<String, Object> params = ApiParams.route(route, view.getActivity());
        // token as last recorded by showUser, encoded through ApiParams; while it is null the
        // route is sent without a token.
        if (token != null) {
            params.put("token", ApiParams.encode(token));
        }
        subscriptions.add(ApiClient.onMain(ApiClient.create(ApiClient.BASE_URL).getStrings(params))
                .subscribe(response -> {
                    // Only status 1 reaches the callback. Other statuses are dropped silently, and
                    // errors are only logged.
                    if (response.getStatus() == 1) onData.call(response.getData());
                }, e -> LogUtil.error("IndexPersonalPresenter-->" + e)));
    }

    @Override
    public void cancel() {
        // clear unsubscribes the pending requests but keeps the composite usable, so later calls
        // can still subscribe.
        subscriptions.clear();
    }
}
