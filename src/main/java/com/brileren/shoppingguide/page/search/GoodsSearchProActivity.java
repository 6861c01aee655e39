/*
 * Hosts the search flow in one container. The search page is added on first creation, and
 * showResults stacks a results page on top of it. Pressing back pops the results page and shows
 * the search page again.
 */
package com.brileren.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.dataoke.shoppingguide.app668912.R;

/** Hosts the search page; takes the Goods_Search_Hot_New extra "intent_search_data_from" and the word extra "intent_search_keyword". */
public class GoodsSearchProActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_search_pro);
        // Skipped on recreation, where the fragment manager restores the pages itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.search_container, DtkSearchFragment.newInstance("search")).commit();
        }
    }

    /** A "intent_search_keyword" extra opens the results for that word at once. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        String word = getIntent().getStringExtra("intent_search_keyword");
        // Runs only on first creation, so a restored activity does not stack a second results
        // page.
        if (savedInstanceState == null && word != null) {
            showResults(word);
        }
    }

    /** Shows the results page for the word over the search page; back returns to the search page. */
    public void showResults(String word) {
        FragmentManager fm = getSupportFragmentManager();
        AllSearchFragment results = AllSearchFragment.newInstance("search");
        // Hiding rather than replacing keeps the search page's state for the return.
        fm.beginTransaction().hide(fm.findFragmentById(R.id.search_container))
                .add(R.id.search_container, results).addToBackStack(null).commit();
        // Runs the transaction now so the results fragment is attached before its keyword is set.
        fm.executePendingTransactions();
        results.setSearchKeyword(word);
    }
}
