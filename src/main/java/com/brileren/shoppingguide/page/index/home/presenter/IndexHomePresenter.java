/*
 * Drives the home screen: the category list behind the pager and tab strip, the hot search words
 * for the search bar, and the float ad. initPage sets the pager adapter over the pages list, which
 * loadData later fills before notifying the adapter and the tab layout. The loaded categories and
 * hot words are also stored in static fields shared by all instances. A failed category load shows
 * the error layout, and its retry reruns all three loads.
 */
package com.brileren.shoppingguide.page.index.home.presenter;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brileren.shoppingguide.model.db.Goods_Search_Hot_New;
import com.brileren.shoppingguide.model.db.Today_Classify;
import com.brileren.shoppingguide.net.ApiClient;
import com.brileren.shoppingguide.net.ApiParams;
import com.brileren.shoppingguide.page.index.home.HomeCategoryFragment;
import com.brileren.shoppingguide.page.index.home.HomePickFragment;
import com.brileren.shoppingguide.page.index.home.IndexHomeFragment;
import com.brileren.shoppingguide.page.index.home.IndexHomeViews;
import com.brileren.shoppingguide.page.search.GoodsSearchProActivity;
import com.dataoke.shoppingguide.app668912.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;


/** Home page presenter; the loaded categories and hot search words are shared statically. */
public class IndexHomePresenter {
    /**
     * Null until the first category load succeeds; replaced by each later load.
     */
    public static List<Today_Classify> todayClassifyList;
    /**
     * Starts empty and is replaced by each hot-word response.
     */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();
    private final IndexHomeViews view;
    /**
     * Backing list of the pager adapter; the same instance is kept, so the adapter sees new
     * entries after notifyDataSetChanged.
     */
    private final List<Today_Classify> pages = new ArrayList<>();
    /**
     * Marked hot word for the search bar; null until a loaded word has assign 1.
     */
    private Goods_Search_Hot_New hotWord;

    public IndexHomePresenter(IndexHomeViews view) {
        this.view = view;
    }

    public void loadData() {
        ApiClient.onMain(ApiClient.create(ApiClient.BASE_URL).getHomeClassify(ApiParams.route("home/classify", view.getHostActivity()))).subscribe(response -> {
            todayClassifyList = response.getData();
            // Cleared and refilled instead of reassigned, so the adapter's reference stays valid;
            // entry 0 then names the pick tab, so an empty response throws
            // IndexOutOfBoundsException.
            pages.clear();
            pages.addAll(todayClassifyList);
            ((TextView) view.getFragment().getView().findViewById(R.id.tv_tab_pick)).setText(pages.get(0).getName());
            view.getViewPager().getAdapter().notifyDataSetChanged();
            view.getTabLayout().notifyDataSetChanged();
            view.getErrorReloadLayout().setVisibility(View.GONE);
            // Runs only once the pages are filled, so push navigation finds its target pages.
            IndexHomeFragment.handlePushNavigation();
        }, e -> view.getErrorReloadLayout().setVisibility(View.VISIBLE));
    }

    /** Page 0 is the pick page, page i the category of entry i. */
    public void initPage() {
        view.getViewPager().setAdapter(new FragmentPagerAdapter(view.getFragment().getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                Today_Classify c = pages.get(i);
                // Position 0 is the pick page; any other position is a category page whose cid is
                // parsed as an int, which throws NumberFormatException on a non-numeric cid.
                return i == 0 ? HomePickFragment.newInstance(c.getName())
                        : HomeCategoryFragment.newInstance(c.getName(), Integer.parseInt(c.getCid()));
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int i) {
                return pages.get(i).getName();
            }
        });
        view.getTabLayout().setupWithViewPager(view.getViewPager());
        // Retry reruns all three loads, not only the one that failed.
        view.getErrorReloadLayout().findViewById(R.id.btn_error_reload).setOnClickListener(v -> {
            loadData();
            initTitle();
            initFloatAd();
        });
    }

    /**
     * Reads pages as it stands at call time; before the first successful load the grid is empty.
     */
    public void initClassifyGrid() {
        List<String> names = new ArrayList<>();
        for (Today_Classify c : pages) {
            names.add(c.getName());
        }
        view.getTodayGridView().setAdapter(new ArrayAdapter<>(view.getHostActivity(), R.layout.item_today_classify, names));
    }

    public void initTitle() {
        ApiClient.onMain(ApiClient.create(ApiClient.BASE_URL).getSearchWords(ApiParams.route("search/hot-words", view.getHostActivity()))).subscribe(response -> {
            hotSearchList = response.getData();
            for (Goods_Search_Hot_New word : hotSearchList) {
                // When several words have assign 1, the last one wins, both as hotWord and as the
                // shown text.
                if (word.getAssign() == 1) {
                    hotWord = word;
                    view.getSearchKeywordView().setText(word.getName());
                }
            }
        }, e -> {
        });
    }

    public void toSearch() {
        Goods_Search_Hot_New word = hotWord;
        // With no marked word yet, a placeholder word is built so the search screen always
        // receives one.
        if (word == null) {
            word = new Goods_Search_Hot_New();
            word.setName("搜索");
            word.setDescribe("搜索");
            word.setAssign(1);
        }
        // putExtra accepts this object only as a Serializable or Parcelable, so
        // Goods_Search_Hot_New must be one of them.
        view.getHostActivity().startActivity(new Intent(view.getHostActivity(), GoodsSearchProActivity.class)
                .putExtra("intent_search_data_from", word));
    }

    public void initFloatAd() {
        ApiClient.onMain(ApiClient.create(ApiClient.BASE_URL).getStrings(ApiParams.route("home/float", view.getHostActivity()))).subscribe(response -> {
            Map<String, String> ad = response.getData();
            // A response with no data leaves the float view as it was.
            if (ad == null) {
                return;
            }
            view.getDragFloatView().setVisibility(View.VISIBLE);
            view.getFloatImageView().setOnClickListener(v -> view.getHostActivity()
                    .startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.get("link")))));
            // Close only hides the view; a later successful initFloatAd shows it again.
            view.getFloatCloseLayout().setOnClickListener(v -> view.getDragFloatView().setVisibility(View.GONE));
        }, e -> {
        });
    }
}
