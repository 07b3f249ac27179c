/*
 * Declares the one portal call: a form-encoded POST built from a caller-supplied field map, with
 * the JSON reply read into GetLockedBalanceResponseBean.
 */
package com.pelteZo.web_service;

import com.pelteZo.web_service.model.GetLockedBalanceResponseBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface APIService {

    @FormUrlEncoded
    @POST("ApiServices/Mobile/App_Api.aspx")
    Call<GetLockedBalanceResponseBean> getGetLockedBalance(@FieldMap Map<String, String> requestBody);
}
