/*
 * Drives the results page. The search icon turns the input into a word; search records that word
 * in the shared history, hides the keyboard and shows the keyword. setSearchKeyword then swaps in
 * a goods list for it. The view has to be a support Fragment, whose child fragment manager holds
 * the list.
 */
package com.brileren.shoppingguide.page.search.presenter;

import android.support.v4.app.Fragment;
import android.view.View;

import com.brileren.shoppingguide.model.db.Goods_Search_Hot_New;
import com.brileren.shoppingguide.page.search.AllSearchView;
import com.brileren.shoppingguide.ui.fragment.GoodsListFragment;
import com.brileren.shoppingguide.util.device.KeyboardUtil;
import com.dataoke.shoppingguide.app668912.R;

import java.util.HashMap;

/** Results page presenter: the goods matching the keyword under the bar, searched again from the bar. */
public class AllSearchPresenterImpl implements AllSearchPresenter {
    private final AllSearchView view;

    public AllSearchPresenterImpl(AllSearchView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        view.getLinearRightIconSearchAll().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(DtkSearchPresenterImpl.word(view.getEdtSearchKeyword().getText().toString()));
            }
        });
    }

    @Override
    public void search(Goods_Search_Hot_New keyword) {
        // recordSearch rejects a null or blank word with a toast, and the current results stay as
        // they are.
        if (!DtkSearchPresenterImpl.recordSearch(view.getHostActivity(), keyword.getName())) return;
        KeyboardUtil.hideSoftInput(view.getEdtSearchKeyword(), 0);
        view.getTvSearchKeyword().setText(keyword.getName().trim());
        setSearchKeyword(keyword);
    }

    @Override
    public void setSearchKeyword(Goods_Search_Hot_New keyword) {
        HashMap<String, String> query = new HashMap<>();
        // The keyword is trimmed, so "  shoes " queries shoes; each call replaces the previous
        // list.
        query.put("keyword", keyword.getName().trim());
        ((Fragment) view).getChildFragmentManager().beginTransaction()
                .replace(R.id.frame_search_goods, GoodsListFragment.newInstance(query)).commit();
    }
}
