/*
 * Fetches the 9.9 category list and builds the page from it: a horizontal navigation row, a tab
 * strip bound to the ViewPager, and one goods-list fragment per category capped at 9.9. The shared
 * categories list backs both adapters, so a later fetch only refills it and notifies them. The
 * pager adapter tracks the page in front and moves one scroll listener onto that page's
 * RecyclerView, which keeps the floating to-top and count buttons in step with it. loadData and
 * the error panel's reload button show the loading panel first; refresh relies on the swipe layout
 * and also reloads the page in front.
 */
package com.brileren.shoppingguide.page.index.nine.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brileren.shoppingguide.model.db.Today_Classify;
import com.brileren.shoppingguide.net.ApiClient;
import com.brileren.shoppingguide.net.ApiParams;
import com.brileren.shoppingguide.net.ApiResponse;
import com.brileren.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.brileren.shoppingguide.page.index.nine.IndexNineView;
import com.brileren.shoppingguide.ui.fragment.GoodsListFragment;
import com.brileren.shoppingguide.util.device.LogUtil;
import com.dataoke.shoppingguide.app668912.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/** 9.9 page presenter: the 9.9 categories fill the navigation, the tab strip and one goods page (9.9 or less) each. */
public class IndexNinePresenterImpl implements IndexNinePresenter {
    private final IndexNineView view;
    /**
     * Backs both the navigation adapter and the pager adapter. show clears and refills this same
     * instance, so both adapters always read the current categories.
     */
    private final List<Today_Classify> categories = new ArrayList<>();
    /**
     * Set only in PageAdapter.setPrimaryItem. A refresh reloads it, and showFloat hands it the
     * float buttons.
     */
    private GoodsListFragment shownPage;
    /**
     * The list that currently carries floatListener. finishUpdate compares against it so the
     * listener moves only when the page in front has a different list.
     */
    private RecyclerView shownList;
    /**
     * A single listener instance, so it can be removed from the old list before it is added to the
     * new one. Every scroll-state change and every scroll step re-evaluates the float buttons.
     */
    private final RecyclerView.OnScrollListener floatListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView list, int state) {
            showFloat();
        }

        @Override
        public void onScrolled(RecyclerView list, int dx, int dy) {
            showFloat();
        }
    };

    public IndexNinePresenterImpl(IndexNineView view) {
        this.view = view;
        // The error panel's button reruns the full load, which hides the error panel and shows the
        // loading panel again.
        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(70002);
            }
        });
    }

    @Override
    public void loadData(int code) {
        // Swap the error panel for the loading panel before the request; both callbacks hide the
        // loading panel again.
        view.getLinearErrorReload().setVisibility(View.GONE);
        view.getLinearLoading().setVisibility(View.VISIBLE);
        loadCategories(false);
    }

    @Override
    public void refresh() {
        loadCategories(true);
    }

    /**
     * One request serves both paths. refresh only adds the reload of the page in front; only
     * loadData shows the loading panel.
     */
    private void loadCategories(final boolean refresh) {
        Map<String, Object> params = ApiParams.route("nine/class", view.getHostActivity());
        ApiClient.onMain(ApiClient.create(ApiClient.BASE_URL).getNineClass(params))
                .subscribe(new Action1<ApiResponse<List<Today_Classify>>>() {
                    @Override
                    public void call(ApiResponse<List<Today_Classify>> response) {
                        view.getLinearLoading().setVisibility(View.GONE);
                        // The page is built or updated from the new categories before the page in
                        // front reloads, so the reload runs against the current set.
                        show(response.getData());
                        if (refresh) {
                            shownPage.reload();
                        }
                        // Stops the swipe indicator on success as well, whichever of loadData or
                        // refresh started the request.
                        view.getSwipeToLoadLayout().setRefreshing(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the loading and refresh indicators stop and the error panel
                        // with its reload button appears; categories shown by an earlier fetch
                        // stay in place.
                        view.getLinearLoading().setVisibility(View.GONE);
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        view.getLinearErrorReload().setVisibility(View.VISIBLE);
                        LogUtil.error("IndexNinePresenterImpl-loadCategories-->" + throwable);
                    }
                });
    }

    private void show(List<Today_Classify> data) {
        categories.clear();
        categories.addAll(data);
        RecyclerView navigation = view.getRecyclerNineNewNavigation();
        ViewPager pager = view.getViewPager();
        // A pager that already has an adapter means an earlier fetch built the page. The adapters
        // read categories directly, so notifying them and the tab strip is enough and nothing is
        // re-created.
        if (pager.getAdapter() != null) {
            navigation.getAdapter().notifyDataSetChanged();
            pager.getAdapter().notifyDataSetChanged();
            view.getCustomTabLayout().notifyDataSetChanged();
            return;
        }
        // First fetch: the navigation scrolls horizontally, and the tab strip takes its titles
        // from PageAdapter.getPageTitle through the pager.
        navigation.setLayoutManager(new LinearLayoutManager(view.getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
        navigation.setAdapter(new NavigationAdapter());
        pager.setAdapter(new PageAdapter(view.getPagerFragmentManager()));
        view.getCustomTabLayout().setupWithViewPager(pager);
        // The to-top button scrolls the list that finishUpdate last attached to back to its start,
        // expands the app bar and hides the float buttons.
        IndexNineNewFragment.getLinearFloatBtnToTop().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shownList.scrollToPosition(0);
                IndexNineNewFragment.appBarLayout.setExpanded(true);
                IndexNineNewFragment.getRelativeFloatBtn().setVisibility(View.GONE);
            }
        });
    }

    /**
     * The page in front decides the float buttons' state; the button views come from
     * IndexNineNewFragment's static accessors.
     */
    private void showFloat() {
        shownPage.showFloat(IndexNineNewFragment.getRelativeFloatBtn(), IndexNineNewFragment.getLinearFloatBtnNum(),
                IndexNineNewFragment.getLinearFloatBtnToTop());
    }

    /**
     * Horizontal row of category names. It shares its indices with the pager, so tapping row 3
     * selects page 3.
     */
    private class NavigationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_nine_navigation, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.tv_nine_navigation_name)).setText(categories.get(position).getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition reads the holder's position at tap time rather than the
                    // position it was bound at, so a row that was rebound or moved still selects
                    // the right page.
                    view.getViewPager().setCurrentItem(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }

    /** One goods page per category, kept across refreshes (a refresh reloads the shown one). */
    private class PageAdapter extends FragmentPagerAdapter {
        PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Query for one page: the category's cid plus max_price 9.9. For example, position 2
            // lists category 2's goods at 9.9 or less. FragmentPagerAdapter calls getItem only
            // when no fragment exists yet for a position, so existing pages keep their query
            // across refreshes.
            HashMap<String, String> query = new HashMap<>();
            query.put("cid", categories.get(position).getCid());
            query.put("max_price", "9.9");
            return GoodsListFragment.newInstance(query);
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).getName();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // The pager calls this with the fragment now in front; this is the only place
            // shownPage is assigned.
            shownPage = (GoodsListFragment) object;
        }

        /** The float buttons follow the shown page's list. */
        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
            // finishUpdate runs after every pager update, so it returns early when the page in
            // front's list already carries the listener.
            if (shownPage.getRecyclerView() == shownList) {
                return;
            }
            // Detach from the previous page's list so pages that are no longer in front stop
            // driving the float buttons.
            if (shownList != null) {
                shownList.removeOnScrollListener(floatListener);
            }
            shownList = shownPage.getRecyclerView();
            shownList.addOnScrollListener(floatListener);
            // Update the buttons for the newly shown list at once, before any scroll happens.
            showFloat();
        }
    }
}
