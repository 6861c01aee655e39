/*
 * Fills a home category grid with a banner header and goods, four per request, in the sort chosen
 * on the sort view. loadGoodsList sets up the adapter once and then reloads page 1. Scrolling down
 * to the last item loads the next page while the server reports more and no request is in flight.
 * goodsCall doubles as the in-flight flag: load sets it and loaded clears it on success or
 * failure. The total from the latest response feeds the float counter through setPosition.
 */
package com.brileren.shoppingguide.page.index.home.presenter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brileren.shoppingguide.model.NormGoodsBean;
import com.brileren.shoppingguide.net.ApiClient;
import com.brileren.shoppingguide.net.ApiParams;
import com.brileren.shoppingguide.page.index.home.GoodsListView;
import com.brileren.shoppingguide.page.index.home.bean.HomePageModulesDataBean;
import com.brileren.shoppingguide.ui.adapter.GoodsAdapter;
import com.brileren.shoppingguide.util.device.DensityUtils;
import com.brileren.shoppingguide.util.device.LogUtil;
import com.dataoke.shoppingguide.app668912.R;

import java.util.ArrayList;
import java.util.Map;

import rx.Subscription;

/** Home category page presenter: the category's goods in the chosen sort, page by page, under its banners. */
public class HomeCategoryPresenterImpl implements HomeCategoryPresenter {
    private final GoodsListView view;
    private final GridScroll floats;
    private final LinearLayout banner;
    private GoodsAdapter adapter;
    /**
     * A running request is unsubscribed before a new one of the same kind starts, so a stale
     * response cannot overwrite newer data.
     */
    private Subscription goodsCall, bannerCall;
    /**
     * position is the last visible item, page the last page loaded, and total the count the server
     * last reported.
     */
    private int position, page, total;
    private boolean hasMore;

    public HomeCategoryPresenterImpl(GoodsListView view) {
        this.view = view;
        floats = new GridScroll(view.getRecyclerView(), view.getFloatBtnLayout(), view.getFloatBtnNumLayout(),
                view.getFloatBtnNumCurrentView(), view.getFloatBtnNumTotalView(), view.getFloatToTopLayout()) {
            @Override
            public void onScrolled(RecyclerView list, int dx, int dy) {
                GridLayoutManager grid = (GridLayoutManager) list.getLayoutManager();
                // findLastVisibleItemPosition gives -1 (NO_POSITION) on an empty grid, so it is
                // floored at 0.
                setPosition(Math.max(grid.findLastVisibleItemPosition(), 0));
                // Only downward scrolls count: after page 2 has loaded, fully showing the last
                // item loads page 3, unless hasMore is false or a request is running.
                if (dy > 0 && grid.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1 && hasMore && goodsCall == null) {
                    load(page + 1);
                }
            }
        };
        // One banner row that is kept across reloads; loadBanner replaces only its children.
        banner = new LinearLayout(view.getHostActivity());
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
        floats.show(position, total);
    }

    @Override
    public void loadGoodsList() {
        if (adapter == null) {
            adapter = new GoodsAdapter(view.getHostActivity(), new ArrayList<NormGoodsBean>());
            adapter.setHeader(banner);
            view.getGridLayoutManager().setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Position 0 spans 2 columns and every other position 1, so the header can
                    // take a whole row while goods fill single cells.
                    return position == 0 ? 2 : 1;
                }
            });
            view.getRecyclerView().setAdapter(adapter);
            // A sort change reloads from page 1 in the new sort.
            view.getOrderByView().setOnSortChangeListener(sortType -> loadGoodsList());
            view.getErrorReloadButton().setOnClickListener(v -> {
                view.getErrorReloadLayout().setVisibility(View.GONE);
                // Retry reruns the first-load path, fetching both goods and banners again.
                fetchData(70002);
            });
        }
        load(1);
    }

    @Override
    public void loadBanner() {
        if (bannerCall != null) bannerCall.unsubscribe();
        bannerCall = ApiClient.onMain(ApiClient.create(ApiClient.BASE_URL).getBanners(params("home/banner")))
                .subscribe(response -> {
                    banner.removeAllViews();
                    for (HomePageModulesDataBean item : response.getData()) {
                        TextView title = new TextView(view.getHostActivity());
                        title.setText(item.getTitle());
                        title.setBackgroundResource(R.drawable.shape_goods_placeholder);
                        // Each cell gets width 0 and weight 1, so the entries share the row
                        // equally: three entries take a third each.
                        banner.addView(title, new LinearLayout.LayoutParams(0, DensityUtils.dp2px(100), 1));
                    }
                }, throwable -> LogUtil.error("HomeCategoryPresenterImpl-loadBanner-->" + throwable));
    }

    /** 70002 the first load, 70001 a pull-to-refresh (its own animation shows the load): both from page 1. */
    @Override
    public void fetchData(int code) {
        loadGoodsList();
        loadBanner();
        // load has just shown the loading layout; a refresh hides it again, leaving only the
        // pull-to-refresh animation.
        if (code == 70001) view.getLoadingLayout().setVisibility(View.GONE);
    }

    private Map<String, Object> params(String route) {
        Map<String, Object> params = ApiParams.route(route, view.getHostActivity());
        // Every request made through this helper is limited to this page's category.
        params.put("cid", ApiParams.encode(view.getCategoryId()));
        return params;
    }

    private void load(int toPage) {
        if (goodsCall != null) goodsCall.unsubscribe();
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        Map<String, Object> params = params("goods/list");
        params.put("sort", ApiParams.encode(String.valueOf(view.getOrderByView().getSortType())));
        params.put("page", ApiParams.encode(String.valueOf(toPage)));
        // Asks for four goods per page.
        params.put("size", ApiParams.encode("4"));
        goodsCall = ApiClient.onMain(ApiClient.create(ApiClient.BASE_URL).getGoodsList(params))
                .subscribe(response -> {
                    // loaded runs first on both paths, which clears goodsCall so the next scroll
                    // can page again.
                    loaded();
                    page = toPage;
                    total = response.getTotal();
                    hasMore = response.hasMore();
                    // Page 1 replaces the list and jumps to the top; later pages are appended.
                    if (toPage == 1) {
                        adapter.setData(response.getData());
                        view.getRecyclerView().scrollToPosition(0);
                    } else {
                        adapter.addData(response.getData());
                    }
                    // Redraws the counter with the new total at the kept position.
                    setPosition(position);
                }, throwable -> {
                    loaded();
                    LogUtil.error("HomeCategoryPresenterImpl-load-->" + throwable);
                    // A failed later page only ends the loading state; page stays the same, so the
                    // next scroll to the end asks for that page again.
                    if (toPage == 1) view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                });
    }

    private void loaded() {
        goodsCall = null;
        view.getLoadingLayout().setVisibility(View.GONE);
        // Ends a pull-to-refresh spinner whether or not one was running.
        view.getRefreshLayout().setRefreshing(false);
    }
}
