package com.brileren.shoppingguide.page.index.category1;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brileren.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.brileren.shoppingguide.page.index.category1.bean.CategoryLevel2Base;
import com.dataoke.shoppingguide.app668912.R;

/** One category page: header, banner and sub-category cells, top to bottom. */
public class CategoryLevel2Fragment extends Fragment {
    private float density;

    public static CategoryLevel2Fragment newInstance(CategoryLevel2Base base) {
        Bundle args = new Bundle();
        args.putSerializable("level2", base);
        CategoryLevel2Fragment fragment = new CategoryLevel2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        density = context.getResources().getDisplayMetrics().density;
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        CategoryLevel2Base base = (CategoryLevel2Base) getArguments().getSerializable("level2");
        for (CategoryLevel2 item : base.getCategoryLevel2()) {
            if (item.getItem_type() == 2) {
                list.addView(image(context, item.getPic()), new LinearLayout.LayoutParams(-1, px(100)));
                continue;
            }
            TextView title = new TextView(context);
            title.setText(item.getTitle());
            title.setGravity(Gravity.CENTER_VERTICAL);
            title.setPadding(px(12), px(8), px(12), px(8));
            if (item.getItem_type() == 4) {
                title.setTypeface(Typeface.DEFAULT_BOLD);
                list.addView(title);
            } else {
                LinearLayout cell = new LinearLayout(context);
                cell.setGravity(Gravity.CENTER_VERTICAL);
                cell.setPadding(px(12), px(4), 0, px(4));
                cell.addView(image(context, item.getPic()), new LinearLayout.LayoutParams(px(40), px(40)));
                cell.addView(title);
                list.addView(cell);
            }
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        return scroll;
    }

    private ImageView image(Context context, String pic) {
        ImageView image = new ImageView(context);
        image.setBackgroundResource(R.drawable.shape_goods_placeholder);
        image.setTag(pic);
        image.setContentDescription(pic);
        return image;
    }

    private int px(int dp) {
        return (int) (dp * density + 0.5f);
    }
}
