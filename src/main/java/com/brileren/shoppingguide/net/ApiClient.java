/*
 * Builds Retrofit services that share one OkHttpClient, with Gson for bodies and RxJava 1
 * Observables for calls. onMain then moves the request work to the io scheduler and delivers
 * results on the Android main thread. Callers create a service, call a method, and wrap the
 * Observable with onMain before subscribing.
 */
package com.brileren.shoppingguide.net;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Builds the API service; the system property api.base.url, when set, replaces the base URL. */
public class ApiClient {
    public static final String BASE_URL = "http://mapi.example/";
    /**
     * One client for every service built here, so they all share its connection pool and threads.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    /**
     * Each call builds a new Retrofit and service, and reads the property afresh each time.
     * Retrofit rejects a base URL that does not end in a slash.
     */
    public static ApiService create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", baseUrl))
                .client(HTTP)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /** Runs the request on the io scheduler and hands its reply to the main thread. */
    public static <T> Observable<T> onMain(Observable<T> request) {
        // subscribeOn decides where the request runs and observeOn where subscribers get the
        // reply, so view updates in callers run on the main thread.
        return request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
