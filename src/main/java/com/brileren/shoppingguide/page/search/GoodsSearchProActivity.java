package com.brileren.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dataoke.shoppingguide.app668912.R;

/** Hosts the search page; takes the Goods_Search_Hot_New extra "intent_search_data_from". */
public class GoodsSearchProActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_search_pro);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.search_container, DtkSearchFragment.newInstance("search")).commit();
        }
    }
}
