/*
 * Builds its list view in code, a two-column grid backed by GoodsAdapter, and fills it page by
 * page from the goods list API using the query map carried in its arguments. load is the single
 * entry for fetching: reload asks for page 1, and the scroll listener asks for page + 1 whenever
 * the last card is on screen. The fields page, total, loading and hasMore are shared between those
 * callers and the response callbacks, and only a successful response moves page forward. Page 1
 * replaces the adapter data; later pages are appended.
 */
package com.brileren.shoppingguide.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brileren.shoppingguide.model.NormGoodsBean;
import com.brileren.shoppingguide.net.ApiClient;
import com.brileren.shoppingguide.net.ApiParams;
import com.brileren.shoppingguide.net.ApiResponse;
import com.brileren.shoppingguide.ui.adapter.GoodsAdapter;
import com.brileren.shoppingguide.util.device.LogUtil;
import com.dataoke.shoppingguide.app668912.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * One page of goods from the "goods/list" route with the given query (a category, a flash-sale
 * session, a price cap or a keyword), in two columns; scrolling to the end loads the next page.
 */
public class GoodsListFragment extends Fragment {
    private RecyclerView recyclerView;
    private GoodsAdapter adapter;
    /**
     * Last page that loaded successfully; 0 until the first response arrives.
     */
    private int page;
    /**
     * Count reported by the latest response, shown as the total by showFloat.
     */
    private int total;
    private boolean loading, hasMore = true;

    public static GoodsListFragment newInstance(HashMap<String, String> query) {
        Bundle args = new Bundle();
        // The map goes into the arguments Bundle as a Serializable, so load reads it from there on
        // every request.
        args.putSerializable("query", query);
        GoodsListFragment fragment = new GoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        final GridLayoutManager layoutManager = new GridLayoutManager(inflater.getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GoodsAdapter(getActivity(), new ArrayList<NormGoodsBean>());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Fires on every scroll step, so load's own guards keep this from sending
                // duplicate requests; with 20 cards, reaching position 19 asks for page 2.
                if (layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) load(page + 1);
            }
        });
        // Starts the first request as soon as the view exists.
        reload();
        return recyclerView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public int getTotal() {
        return total;
    }

    /** The float buttons of this list: off its top they show, the counter while it scrolls, else to top. */
    public void showFloat(View floatBtn, View num, View toTop) {
        boolean scrolling = recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE;
        floatBtn.setVisibility(recyclerView.canScrollVertically(-1) ? View.VISIBLE : View.GONE);
        num.setVisibility(scrolling ? View.VISIBLE : View.GONE);
        toTop.setVisibility(scrolling ? View.GONE : View.VISIBLE);
        // The counter shows position + 1, so the 40th card (position 39) reads 40 against the
        // total.
        int last = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        ((TextView) num.findViewById(R.id.tv_float_btn_num_current)).setText(String.valueOf(last + 1));
        ((TextView) num.findViewById(R.id.tv_float_btn_num_total)).setText(String.valueOf(total));
    }

    /** Loads the first page again. */
    public void reload() {
        // Clears an earlier end-of-list so page 1 can be fetched; if a request is already running,
        // load still returns without asking.
        hasMore = true;
        load(1);
    }

    private void load(final int toPage) {
        // Skips while a request is running, after the server has reported no more pages, or when
        // there is no activity to build the params from.
        if (loading || !hasMore || getActivity() == null) return;
        loading = true;
        @SuppressWarnings("unchecked")
        Map<String, String> query = (Map<String, String>) getArguments().getSerializable("query");
        Map<String, Object> params = ApiParams.route("goods/list", getActivity());
        // The page number and every query value pass through ApiParams.encode before being added
        // to the route params.
        params.put("page", ApiParams.encode(String.valueOf(toPage)));
        for (Map.Entry<String, String> e : query.entrySet()) params.put(e.getKey(), ApiParams.encode(e.getValue()));
        ApiClient.onMain(ApiClient.create(ApiClient.BASE_URL).getGoodsList(params))
                .subscribe(new Action1<ApiResponse<List<NormGoodsBean>>>() {
                    @Override
                    public void call(ApiResponse<List<NormGoodsBean>> response) {
                        loading = false;
                        // page moves only on success, so a page that failed is requested again on
                        // the next scroll.
                        page = toPage;
                        total = response.getTotal();
                        hasMore = response.hasMore();
                        if (toPage == 1) adapter.setData(response.getData());
                        else adapter.addData(response.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Clears the flag so a later scroll can retry; page and hasMore stay as
                        // they were.
                        loading = false;
                        LogUtil.error("GoodsListFragment-load-->" + throwable);
                    }
                });
    }
}
