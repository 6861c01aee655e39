/*
 * Pairs a list of NormGoodsBean goods with a long saving value; list stays null and saving stays 0
 * until set.
 */
package com.brileren.shoppingguide.page.index.home.bean;

import com.brileren.shoppingguide.model.NormGoodsBean;

import java.util.List;

public class HomePickGoods {
    private long saving;

    private List<NormGoodsBean> list;
    public List<NormGoodsBean> getList() {
        return list;
    }

    public long getSaving() {
        return saving;
    }

    public void setSaving(long saving) {
        this.saving = saving;
    }

    public void setList(List<NormGoodsBean> list) {
        this.list = list;
    }
}
