/*
 * Binds NormGoodsBean items into item_goods cards, with an optional header view at adapter
 * position 0 that shifts every data index by one. The adapter keeps its own ArrayList: the
 * constructor and setData copy the caller's list, while addData and getData work on that copy.
 * When a set of checked ids is supplied, each card shows a check box that writes straight into
 * that same Set object, so the caller reads the selection from the set it passed in.
 */
package com.brileren.shoppingguide.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brileren.shoppingguide.model.NormGoodsBean;
import com.brileren.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.dataoke.shoppingguide.app668912.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/** The goods list every page shares; a tap records the goods in the footprint and opens its link. */
public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.ViewHolder> {
    private final Activity activity;
    /**
     * Always a private ArrayList, so addData can append even when the caller handed in a list that
     * cannot grow.
     */
    private List<NormGoodsBean> data;
    private View header;
    private Set<String> checkedIds;

    public GoodsAdapter(Activity activity, List<NormGoodsBean> data) {
        this.activity = activity;
        this.data = new ArrayList<>(data);
    }

    public void setData(List<NormGoodsBean> data) {
        this.data = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    /** Puts a view (view type 10005) at the head of the list. */
    public void setHeader(View header) {
        this.header = header;
        notifyDataSetChanged();
    }

    public void addData(List<NormGoodsBean> more) {
        // Taken before appending, and it counts the header, so with a header and 10 items the new
        // rows start at adapter position 11, which is exactly where they land.
        int start = getItemCount();
        data.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    public List<NormGoodsBean> getData() {
        return data;
    }

    /** Shows a check box on each item that adds its id to the set or takes it out; null hides them. */
    public void setCheckedIds(Set<String> checkedIds) {
        this.checkedIds = checkedIds;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the header gets 10005 and every goods card shares 0, so a recycled header holder is
        // never handed a goods item or the reverse.
        return header != null && position == 0 ? 10005 : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header view itself becomes the holder's view; it is not inflated.
        if (viewType == 10005) return new ViewHolder(header);
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The header is filled by whoever supplied it, so no goods fields are bound on it.
        if (holder.itemView == header) return;
        // With a header, adapter position 3 reads data index 2; without one it reads index 3.
        final NormGoodsBean bean = data.get(header == null ? position : position - 1);
        double coupon = bean.getCoupon_value();
        holder.title.setText(bean.getTitle());
        // Locale.US keeps a dot as the decimal separator, so a price of 9.9 shows as ¥9.90.
        holder.price.setText(String.format(Locale.US, "¥%.2f", bean.getPrice()));
        // Whole coupon values drop the fraction, so 5.0 shows as 5 and 5.5 stays 5.5.
        holder.coupon.setText("券 " + (coupon == (long) coupon ? String.valueOf((long) coupon) : String.valueOf(coupon)) + "元");
        holder.sales.setText("已售 " + bean.getSales());
        // Overwrites the title set above with a prefixed one when invalid is 1.
        if (bean.getInvalid() == 1) holder.title.setText("[已失效] " + bean.getTitle());
        holder.check.setVisibility(checkedIds == null ? View.GONE : View.VISIBLE);
        // Set on every bind because holders are recycled; without it a reused card would keep the
        // previous item's tick.
        holder.check.setChecked(checkedIds != null && checkedIds.contains(bean.getId()));
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changes the caller's set in place; the box is shown only when checkedIds is
                // non-null.
                if (((CheckBox) v).isChecked()) checkedIds.add(bean.getId());
                else checkedIds.remove(bean.getId());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is made before the launch, so it runs even if startActivity throws
                // for a link that no app can open.
                BrowseGoodsActivity.record(activity, bean);
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getLink())));
            }
        });
    }

    @Override
    public int getItemCount() {
        // One extra row for the header when one is set.
        return data.size() + (header == null ? 0 : 1);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title, price, coupon, sales;
        final CheckBox check;

        /**
         * Also used for the header; there the lookups may find nothing and return null, which is
         * harmless because onBindViewHolder returns before touching these fields.
         */
        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.item_goods_title);
            price = view.findViewById(R.id.item_goods_price);
            coupon = view.findViewById(R.id.item_goods_coupon);
            sales = view.findViewById(R.id.item_goods_sales);
            check = view.findViewById(R.id.item_goods_check);
        }
    }
}
