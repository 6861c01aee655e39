/*
 * Retrofit interface whose methods all GET the same relative path "api" with a query map built by
 * ApiParams. The "r" value in that map picks the route on the server. The method chosen only fixes
 * how Gson parses the reply, so the route and the method must match. Each method returns a cold
 * RxJava Observable that sends the request when subscribed; callers wrap it with ApiClient.onMain.
 */
package com.brileren.shoppingguide.net;

import com.brileren.shoppingguide.model.NormGoodsBean;
import com.brileren.shoppingguide.model.db.Goods_Search_Hot_New;
import com.brileren.shoppingguide.model.db.Today_Classify;
import com.brileren.shoppingguide.page.index.category.bean.ResponseCategoryPro;
import com.brileren.shoppingguide.page.index.ddq.bean.DdqSession;
import com.brileren.shoppingguide.page.index.home.bean.HomePageModulesDataBean;
import com.brileren.shoppingguide.page.index.home.bean.HomePageModulesListBean;
import com.brileren.shoppingguide.page.index.home.bean.HomePickGoods;
import com.brileren.shoppingguide.page.index.home.bean.ResponseGetCouponTimes;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/** The app's API: GET requests on "api" whose "r" parameter names the route. */
public interface ApiService {
    /**
     * Parses into ResponseCategoryPro, which keeps only status and data, not the paging numbers
     * ApiResponse has.
     */
    @GET("api")
    Observable<ResponseCategoryPro> getCategoryPro(@QueryMap Map<String, Object> params);

    /**
     * The favourites presenter uses this for both the collect/list and the collect/delete routes,
     * reading both replies as the current favourites list.
     */
    @GET("api")
    Observable<ApiResponse<List<NormGoodsBean>>> getGoodsList(@QueryMap Map<String, Object> params);

    /**
     * The data here is one HomePickGoods object, not a list.
     */
    @GET("api")
    Observable<ApiResponse<HomePickGoods>> getHomePick(@QueryMap Map<String, Object> params);

    @GET("api")
    Observable<ApiResponse<List<HomePageModulesListBean>>> getHomeModules(@QueryMap Map<String, Object> params);

    /**
     * Like getCategoryPro, this uses its own reply type instead of ApiResponse.
     */
    @GET("api")
    Observable<ResponseGetCouponTimes> getCouponTimes(@QueryMap Map<String, Object> params);

    /** A category's banners (title, pic, link: the shape of a module entry). */
    @GET("api")
    Observable<ApiResponse<List<HomePageModulesDataBean>>> getBanners(@QueryMap Map<String, Object> params);

    @GET("api")
    Observable<ApiResponse<List<Goods_Search_Hot_New>>> getSearchWords(@QueryMap Map<String, Object> params);

    /**
     * getHomeClassify and getNineClass share a reply shape and differ only in the route the caller
     * puts under "r".
     */
    @GET("api")
    Observable<ApiResponse<List<Today_Classify>>> getHomeClassify(@QueryMap Map<String, Object> params);

    /**
     * The data is parsed as a flat map from string keys to string values.
     */
    @GET("api")
    Observable<ApiResponse<Map<String, String>>> getStrings(@QueryMap Map<String, Object> params);

    @GET("api")
    Observable<ApiResponse<List<DdqSession>>> getDdqSessions(@QueryMap Map<String, Object> params);

    @GET("api")
    Observable<ApiResponse<List<Today_Classify>>> getNineClass(@QueryMap Map<String, Object> params);
}
