package com.brileren.shoppingguide.net;

import com.brileren.shoppingguide.model.NormGoodsBean;
import com.brileren.shoppingguide.model.db.Today_Classify;
import com.brileren.shoppingguide.page.index.category.bean.ResponseCategoryPro;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/** The app's API: GET requests on "api" whose "r" parameter names the route. */
public interface ApiService {
    @GET("api")
    Observable<ResponseCategoryPro> getCategoryPro(@QueryMap Map<String, Object> params);

    @GET("api")
    Observable<ApiResponse<List<NormGoodsBean>>> getGoodsList(@QueryMap Map<String, Object> params);

    @GET("api")
    Observable<ApiResponse<List<Today_Classify>>> getNineClass(@QueryMap Map<String, Object> params);
}
