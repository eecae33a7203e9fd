/*
 * Declares the Retrofit calls to the authorization server. token posts the form fields scope and
 * grant_type and parses an AuthTokenResponse. revocation posts a token with its type hint and
 * returns the raw body. The caller builds the Authorization header value for both.
 */
package com.elranix.app.Config.Services;

import com.elranix.app.Module.Inicio.Services.Response.AuthTokenResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ElranixAuthWS {

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("connect/token")
    Call<AuthTokenResponse> token(@Header("Authorization") String authorization, @Field("scope") String scope, @Field("grant_type") String grant_type);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("connect/revocation")
    Call<ResponseBody> revocation(@Header("Authorization") String authorization, @Field("token_type_hint") String token_type_hint, @Field("token") String token);
}
