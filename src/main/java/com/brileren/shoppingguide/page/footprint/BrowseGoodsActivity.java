/*
 * Shows and keeps a browsing history of goods. record puts an item at the head of a JSON list in
 * the "footprint" preferences, and load reads that list back for the activity's one-column grid.
 * The activity loads it on create and again on restart, so items recorded while it was stopped
 * appear when the user returns. record keeps one entry per id, and nothing here trims the list.
 */
package com.brileren.shoppingguide.page.footprint;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.brileren.shoppingguide.model.NormGoodsBean;
import com.brileren.shoppingguide.ui.adapter.GoodsAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The footprint: goods the user opened, newest first, kept as JSON in SharedPreferences. */
public class BrowseGoodsActivity extends Activity {
    private GoodsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recycler = new RecyclerView(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GoodsAdapter(this, load(this));
        recycler.setAdapter(adapter);
        setContentView(recycler);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Replaces the adapter's data with a fresh read, taking in goods opened on other screens
        // since the last load.
        adapter.setData(load(this));
    }

    /**
     * Reads, changes and rewrites the whole list. Any entry with the same id is removed and the
     * new bean goes first: a list of a, b, c with b opened becomes b, a, c.
     */
    public static void record(Context context, NormGoodsBean bean) {
        List<NormGoodsBean> list = load(context);
        for (Iterator<NormGoodsBean> it = list.iterator(); it.hasNext(); ) {
            // TextUtils.equals also treats two null ids as equal, so those entries collapse into
            // one.
            if (TextUtils.equals(it.next().getId(), bean.getId())) {
                it.remove();
            }
        }
        list.add(0, bean);
        // The whole list is serialized again under the key "goods"; apply writes it
        // asynchronously.
        prefs(context).edit().putString("goods", new Gson().toJson(list)).apply();
    }

    public static List<NormGoodsBean> load(Context context) {
        String json = prefs(context).getString("goods", null);
        // No stored key yields a new empty list, so a first record starts from nothing.
        if (json == null) {
            return new ArrayList<>();
        }
        // The TypeToken keeps the element type, so Gson builds NormGoodsBean objects rather than
        // generic maps.
        return new Gson().fromJson(json, new TypeToken<List<NormGoodsBean>>() {
        }.getType());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("footprint", Context.MODE_PRIVATE);
    }
}
