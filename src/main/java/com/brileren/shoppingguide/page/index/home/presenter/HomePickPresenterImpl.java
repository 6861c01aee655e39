/*
 * Loads the pick goods into the home pick grid and keeps the float buttons in step. The first
 * response creates the adapter, and later ones, as after a pull to refresh, replace its data.
 * Scrolling reports a one-based count of the last visible item. The total shown is the adapter's
 * item count, which is 0 before any load.
 */
package com.brileren.shoppingguide.page.index.home.presenter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.brileren.shoppingguide.net.ApiClient;
import com.brileren.shoppingguide.net.ApiParams;
import com.brileren.shoppingguide.page.index.home.RecyclerListView;
import com.brileren.shoppingguide.ui.adapter.GoodsAdapter;
import com.brileren.shoppingguide.util.device.LogUtil;

import java.util.Map;


/** Home pick page presenter: the pick goods in the two-column grid, with the float buttons. */
public class HomePickPresenterImpl implements HomePickPresenter {
    private final RecyclerListView view;
    private final GridScroll floats;
    private GoodsAdapter adapter;
    private int position;

    public HomePickPresenterImpl(RecyclerListView view) {
        this.view = view;
        floats = new GridScroll(view.getRecyclerView(), view.getFloatBtnLayout(), view.getFloatBtnNumLayout(),
                view.getFloatBtnNumCurrentView(), view.getFloatBtnNumTotalView(), view.getFloatToTopLayout()) {
            @Override
            public void onScrolled(RecyclerView list, int dx, int dy) {
                // Adding 1 turns the zero-based index into a count: a last visible index of 5
                // shows 6, and an empty grid (-1) shows 0.
                setPosition(((GridLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() + 1);
            }
        };
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
        // setPosition can run before the first response, so a missing adapter counts as 0 items.
        floats.show(position, adapter == null ? 0 : adapter.getItemCount());
    }

    @Override
    public void fetchData() {
        Map<String, Object> params = ApiParams.route("home/pick", view.getHostActivity());
        ApiClient.onMain(ApiClient.create(ApiClient.BASE_URL).getHomePick(params))
                .subscribe(response -> {
                    // Refreshing stops on both success and failure.
                    view.getRefreshLayout().setRefreshing(false);
                    if (adapter == null) {
                        adapter = new GoodsAdapter(view.getHostActivity(), response.getData().getList());
                        view.getRecyclerView().setAdapter(adapter);
                    } else {
                        adapter.setData(response.getData().getList());
                    }
                    // Redraws the counter with the new item count at the kept position.
                    setPosition(position);
                }, throwable -> {
                    view.getRefreshLayout().setRefreshing(false);
                    LogUtil.error("HomePickPresenterImpl-fetchData-->" + throwable);
                });
    }
}
