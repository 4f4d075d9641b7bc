/*
 * Retrofit GET endpoints for ad configuration and ad price; each sends caller-built header and
 * query maps and emits the response body as a String Observable.
 */
package com.minovex.adsdk;

import java.util.Map;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;

interface IAdRequestService {

    @GET("/matrix/v4/adconfig/getADConfig")
    Observable<String> getConfigV4(@HeaderMap Map<String, String> header, @QueryMap Map<String, String> query);

    @GET("/matrix/v4/adconfig/getADPrice")
    Observable<String> getPriceV4(@HeaderMap Map<String, String> header, @QueryMap Map<String, String> query);
}
