/*
 * Drives the favourites page through CollectView. init sets up a two-column grid with
 * GoodsAdapter, the float buttons and all click handlers; it must run before loadData, since it
 * sets activity and adapter. loadData checks sign-in, fetches the list from the collect/list route
 * and shows it. delete sends the checked ids to collect/delete and shows the list returned. Manage
 * mode lives in checkedIds: null means off, and a set means on. The adapter holds the same set, so
 * selections made here appear in the grid.
 */
package com.brileren.shoppingguide.page.favorite.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.brileren.shoppingguide.model.NormGoodsBean;
import com.brileren.shoppingguide.net.ApiClient;
import com.brileren.shoppingguide.net.ApiParams;
import com.brileren.shoppingguide.net.ApiResponse;
import com.brileren.shoppingguide.page.favorite.CollectView;
import com.brileren.shoppingguide.page.personal.login.UserLoginActivity;
import com.brileren.shoppingguide.ui.adapter.GoodsAdapter;
import com.brileren.shoppingguide.util.device.LoginUtil;
import com.dataoke.shoppingguide.app668912.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscription;

/** Favourites presenter: the signed-in user's favourites, manage mode (select all / expired, delete) and the float buttons. */
public class CollectPresenterImpl implements CollectPresenter {
    private final CollectView view;
    private Activity activity;
    private GoodsAdapter adapter;
    /**
     * Null outside manage mode. The adapter gets this same instance, so clear and add here change
     * what the adapter sees.
     */
    private Set<String> checkedIds;
    /**
     * The running list request, unsubscribed before a new one starts so that an older reply cannot
     * overwrite a newer one.
     */
    private Subscription loadCall;

    public CollectPresenterImpl(CollectView view) {
        this.view = view;
    }

    @Override
    public void init() {
        activity = view.getHostActivity();
        final RecyclerView recycler = view.getRecyclerView();
        final GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        recycler.setLayoutManager(layoutManager);
        adapter = new GoodsAdapter(activity, new ArrayList<NormGoodsBean>());
        recycler.setAdapter(adapter);
        // The float button views are looked up in the swipe layout's parent, so the page layout
        // must place them there.
        View frame = (View) view.getSwipeToLoadLayout().getParent();
        final View floatBtn = frame.findViewById(R.id.relative_float_btn);
        final View floatNum = frame.findViewById(R.id.linear_float_btn_num);
        final View floatTop = frame.findViewById(R.id.linear_float_btn_to_top);
        final TextView current = frame.findViewById(R.id.tv_float_btn_num_current);
        final TextView total = frame.findViewById(R.id.tv_float_btn_num_total);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // The float button appears once the first visible item is past position 0. The
                // counter shows the last visible position plus one: positions 0 to 5 visible out
                // of 40 items reads 6 and 40.
                floatBtn.setVisibility(layoutManager.findFirstVisibleItemPosition() > 0 ? View.VISIBLE : View.GONE);
                current.setText(String.valueOf(layoutManager.findLastVisibleItemPosition() + 1));
                total.setText(String.valueOf(adapter.getItemCount()));
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int state) {
                // While a scroll runs, the position counter shows; when it settles, the
                // back-to-top button takes its place.
                floatNum.setVisibility(state == RecyclerView.SCROLL_STATE_IDLE ? View.GONE : View.VISIBLE);
                floatTop.setVisibility(state == RecyclerView.SCROLL_STATE_IDLE ? View.VISIBLE : View.GONE);
            }
        });
        floatTop.setOnClickListener(v -> recycler.scrollToPosition(0));
        view.getNotLoginLayout().findViewById(R.id.btn_to_login).setOnClickListener(
                v -> activity.startActivity(new Intent(activity, UserLoginActivity.class)));
        // Retry passes 70002 so that the full loading layout shows again.
        view.getErrorReloadButton().setOnClickListener(v -> loadData(70002));
        // checkedIds being null means manage mode is off, so one click turns it on and the next
        // turns it off.
        view.getCollectManageLayout().setOnClickListener(v -> setManage(checkedIds == null));
        // Each box passes itself first, so select reads the state the click just set and unchecks
        // the other box.
        view.getCheckboxAll().setOnClickListener(v -> select(view.getCheckboxAll(), view.getInvalidCheckbox(), false));
        view.getInvalidCheckbox().setOnClickListener(v -> select(view.getInvalidCheckbox(), view.getCheckboxAll(), true));
        view.getCollectDeleteLayout().setOnClickListener(v -> delete());
    }

    @Override
    public void loadData(int code) {
        boolean signedIn = LoginUtil.isLoggedIn(activity);
        view.getNotLoginLayout().setVisibility(signedIn ? View.GONE : View.VISIBLE);
        view.getErrorReloadLayout().setVisibility(View.GONE);
        // Cancelled before the sign-in check, so signing out during a load drops the late reply.
        if (loadCall != null) loadCall.unsubscribe();
        if (!signedIn) {
            view.getSwipeToLoadLayout().setRefreshing(false);
            // Signed out: leave manage mode and show an empty list, so both counts read 0.
            setManage(false);
            show(new ArrayList<NormGoodsBean>());
            return;
        }
        // Only 70002 shows the full loading layout; a refresh relies on the swipe spinner alone.
        if (code == 70002) view.getLoadingLayout().setVisibility(View.VISIBLE);
        // Success and failure both clear the loading layout and the spinner first. A failure shows
        // the reload layout, whose button calls loadData(70002).
        loadCall = request("collect/list", null).subscribe(response -> {
            loaded();
            show(response.getData());
        }, e -> {
            loaded();
            view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        });
    }

    /**
     * Every request carries the route, the version and the encoded token, plus ids only when
     * deleting. A new service is built for each call.
     */
    private Observable<ApiResponse<List<NormGoodsBean>>> request(String route, String ids) {
        Map<String, Object> params = ApiParams.route(route, activity);
        params.put("token", ApiParams.encode(LoginUtil.getToken(activity)));
        if (ids != null) params.put("ids", ApiParams.encode(ids));
        return ApiClient.onMain(ApiClient.create(ApiClient.BASE_URL).getGoodsList(params));
    }

    private void loaded() {
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
    }

    private void show(List<NormGoodsBean> list) {
        int expired = 0;
        // Counts expired items by summing the flags: flags 0, 1, 1 give 2 expired out of 3.
        for (NormGoodsBean bean : list) expired += bean.getInvalid();
        view.getAllNumText().setText(String.valueOf(list.size()));
        view.getInvalidNumText().setText(String.valueOf(expired));
        adapter.setData(list);
        // A new list may lack earlier ids, so manage mode restarts with an empty set and both
        // boxes unchecked.
        if (checkedIds != null) setManage(true);
    }

    private void setManage(boolean manage) {
        // Turning manage mode on always makes a new set, so earlier selections are dropped.
        checkedIds = manage ? new HashSet<String>() : null;
        view.getCollectManageText().setText(manage ? "完成" : "管理");
        int visibility = manage ? View.VISIBLE : View.GONE;
        view.getAllBaseLayout().setVisibility(visibility);
        view.getInvalidBaseLayout().setVisibility(visibility);
        view.getCollectDeleteLayout().setVisibility(visibility);
        view.getCheckboxAll().setChecked(false);
        view.getInvalidCheckbox().setChecked(false);
        // The adapter gets the same set while managing, or null when manage mode is off.
        adapter.setCheckedIds(checkedIds);
    }

    /** Selects every item, or only the expired ones, when box is checked, and none when it is not. */
    private void select(CheckBox box, CheckBox other, boolean expiredOnly) {
        // At most one select box stays checked at a time.
        other.setChecked(false);
        // Starts from empty, so unchecking a box leaves nothing selected.
        checkedIds.clear();
        for (NormGoodsBean bean : adapter.getData()) {
            // Example: with the expired box checked and items flagged 0 and 1, only the second id
            // is added.
            if (box.isChecked() && (!expiredOnly || bean.getInvalid() == 1)) checkedIds.add(bean.getId());
        }
        adapter.notifyDataSetChanged();
    }

    private void delete() {
        // The delete layout is visible only in manage mode, where checkedIds is set; with nothing
        // selected no request is sent.
        if (checkedIds.isEmpty()) return;
        // Ids are joined with commas, so a and b go as "a,b" before encoding. The reply replaces
        // the grid and, through show, restarts manage mode with an empty selection. This call is
        // not kept in loadCall, so loadData does not cancel it.
        request("collect/delete", TextUtils.join(",", checkedIds)).subscribe(response -> show(response.getData()),
                e -> Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show());
    }
}
