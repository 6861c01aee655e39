/*
 * Pages a ViewPager through the per-category data, building a fresh CategoryLevel2Fragment from
 * the list entry at each position.
 */
package com.brileren.shoppingguide.page.index.category1.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.brileren.shoppingguide.page.index.category1.CategoryLevel2Fragment;
import com.brileren.shoppingguide.page.index.category1.bean.CategoryLevel2Base;

import java.util.List;

/** The category pages: one CategoryLevel2Fragment per first-level category. */
public class CategoryLevel2FgAdapter extends FragmentStatePagerAdapter {
    private List<CategoryLevel2Base> data;

    public CategoryLevel2FgAdapter(FragmentManager fm, List<CategoryLevel2Base> data) {
        super(fm);
        this.data = data;
    }

    /**
     * After the list is swapped, notifyDataSetChanged makes the pager ask getItemPosition again
     * for every live fragment.
     */
    public void setData(List<CategoryLevel2Base> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int i) {
        return CategoryLevel2Fragment.newInstance(data.get(i));
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Answering POSITION_NONE for every fragment makes the pager destroy and rebuild all pages
        // after setData, so no page keeps data from the old list.
        return POSITION_NONE;
    }
}
