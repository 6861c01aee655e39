/*
 * Models a paged response: page, size and total counts, an int status, a long server_time, a
 * cac_id string, and a DataBean whose total_saving list holds TotalSavingBean entries, each
 * pairing a coupon_num with a time. Values are reached through
 * response.getData().getTotal_saving(). Nothing is initialized, so data and the list can each be
 * null.
 */
package com.brileren.shoppingguide.page.index.home.bean;

import java.util.List;

public class ResponseGetCouponTimes {
    private DataBean data;
    private int page;
    private int size;
    private int status;
    private int total;

    /**
     * A long rather than an int, like TotalSavingBean.time, so it holds values beyond the 32-bit
     * int range.
     */
    private long server_time;

    private String cac_id;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public long getServer_time() {
        return server_time;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

    public String getCac_id() {
        return cac_id;
    }

    public void setCac_id(String cac_id) {
        this.cac_id = cac_id;
    }

    /**
     * Static nested class, so it can be created without an enclosing ResponseGetCouponTimes
     * instance.
     */
    public static class DataBean {
        private List<TotalSavingBean> total_saving;

        public List<TotalSavingBean> getTotal_saving() {
            return total_saving;
        }

        public void setTotal_saving(List<TotalSavingBean> total_saving) {
            this.total_saving = total_saving;
        }

        public static class TotalSavingBean {
            /**
             * Both fields are long; an unset entry reads as 0 for each.
             */
            private long coupon_num;
            private long time;

            public long getCoupon_num() {
                return coupon_num;
            }

            public void setCoupon_num(long coupon_num) {
                this.coupon_num = coupon_num;
            }

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }
        }
    }
}
