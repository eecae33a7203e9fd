/*
 * Declares the Retrofit calls to the program's REST API, grouped by app area: start-up data and
 * account access, the main rewards, cards, stores and notifications screens, profile editing, and
 * banner media. Each method returns an unexecuted Call, which the caller runs once with execute or
 * enqueue. Relative paths resolve against the base URL of the Retrofit instance that creates the
 * implementation. Every call takes the Authorization header value as a parameter, so the caller
 * picks the token for each request. @Path values are percent-encoded into the URL and a null one
 * makes Retrofit throw, while a null @Query value is left out.
 */
package com.elranix.app.Config.Services;

import com.elranix.app.Module.Inicio.Services.Request.LoginRequest;
import com.elranix.app.Module.Inicio.Services.Request.LoginSocialRequest;
import com.elranix.app.Module.Inicio.Services.Request.Register2Request;
import com.elranix.app.Module.Inicio.Services.Request.RegisterSocialTestRequest;
import com.elranix.app.Module.Inicio.Services.Request.ResetPasswordRequest;
import com.elranix.app.Module.Inicio.Services.Response.BackgroundResponse;
import com.elranix.app.Module.Inicio.Services.Response.BannerResponse;
import com.elranix.app.Module.Inicio.Services.Response.ColorResponse;
import com.elranix.app.Module.Inicio.Services.Response.LoginResponse;
import com.elranix.app.Module.Inicio.Services.Response.MenuButtonsResponse;
import com.elranix.app.Module.Inicio.Services.Response.PolicyResponse;
import com.elranix.app.Module.Inicio.Services.Response.ProgramsResponse;
import com.elranix.app.Module.Inicio.Services.Response.RegisterResponse;
import com.elranix.app.Module.Inicio.Services.Response.RegisterSocialResponse;
import com.elranix.app.Module.Inicio.Services.Response.ResetPasswordResponse;
import com.elranix.app.Module.Inicio.Services.Response.TermResponse;
import com.elranix.app.Module.Inicio.Services.Response.VersionResponse;
import com.elranix.app.Module.Perfil.Services.Request.EditPasswordRequest;
import com.elranix.app.Module.Perfil.Services.Request.EditUserRequest;
import com.elranix.app.Module.Perfil.Services.Request.UserDataUpdateRequest;
import com.elranix.app.Module.Perfil.Services.Response.EditPasswordResponse;
import com.elranix.app.Module.Perfil.Services.Response.EditUserResponse;
import com.elranix.app.Module.Perfil.Services.Response.MembershipResponse;
import com.elranix.app.Module.Principal.Services.Request.AddFavoriteStoreRequest;
import com.elranix.app.Module.Principal.Services.Request.AvailableRewardRequest;
import com.elranix.app.Module.Principal.Services.Request.LevelRequest;
import com.elranix.app.Module.Principal.Services.Request.SupportRequest;
import com.elranix.app.Module.Principal.Services.Request.VirtualCardRequest;
import com.elranix.app.Module.Principal.Services.Response.AddFavoriteStoreResponse;
import com.elranix.app.Module.Principal.Services.Response.AvailableRewardResponse;
import com.elranix.app.Module.Principal.Services.Response.FavoriteStoreResponse;
import com.elranix.app.Module.Principal.Services.Response.GenericResponse;
import com.elranix.app.Module.Principal.Services.Response.LRAssignResponse;
import com.elranix.app.Module.Principal.Services.Response.LevelResponse;
import com.elranix.app.Module.Principal.Services.Response.MembershipLevelResponse;
import com.elranix.app.Module.Principal.Services.Response.NotificationResponse;
import com.elranix.app.Module.Principal.Services.Response.RewardLevelResponse;
import com.elranix.app.Module.Principal.Services.Response.RewardResponse;
import com.elranix.app.Module.Principal.Services.Response.RewardsListResponse;
import com.elranix.app.Module.Principal.Services.Response.StatementResponse;
import com.elranix.app.Module.Principal.Services.Response.StoreResponse;
import com.elranix.app.Module.Principal.Services.Response.SupportResponse;
import com.elranix.app.Module.Principal.Services.Response.VersionMembershipRewardResponse;
import com.elranix.app.Module.Principal.Services.Response.VirtualCardResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ElranixWS {


    //////////////////////////////////////////////////////////////////////////////////////////////////////
    // INICIO
    //////////////////////////////////////////////////////////////////////////////////////////////////////

    @GET("programs")
    Call<ProgramsResponse> programs(@Header("Authorization") String authorization, @Query("brandId") int brandId);

    /**
     * color, policy and terms share the programData/{APP_ID} prefix and differ only in the last
     * segment. The int id is written into the path as its decimal string, e.g. 12 gives
     * programData/12/color.
     */
    @GET("programData/{APP_ID}/color")
    Call<ColorResponse> color(@Header("Authorization") String authorization, @Path("APP_ID") int APP_ID);

    @GET("programData/{APP_ID}/policy")
    Call<PolicyResponse> policy(@Header("Authorization") String authorization, @Path("APP_ID") int APP_ID);

    @GET("programData/{APP_ID}/terms")
    Call<TermResponse> terms(@Header("Authorization") String authorization, @Path("APP_ID") int APP_ID);

    /**
     * login and loginSocial post to the same login path and differ in body type and query
     * parameters; here programCode, appSource and loginVersion are appended as a query string.
     * Unlike the other calls, Authorization comes fourth in the parameter list.
     */
    @POST("login")
    Call<LoginResponse> login(@Query("programCode") int programCode, @Query("appSource") int appSource, @Query("loginVersion") String loginVersion, @Header("Authorization") String authorization, @Body LoginRequest request);

    /**
     * Social login sends programId as a String query value rather than the int codes used by the
     * password login.
     */
    @POST("login")
    Call<LoginResponse> loginSocial(@Header("Authorization") String authorization, @Body LoginSocialRequest request, @Query("programId") String programId);

    @POST("register")
    Call<RegisterResponse> register(@Header("Authorization") String authorization, @Body Register2Request request);

    /**
     * Social sign-up has its own path and request type, separate from register.
     */
    @POST("registersocialnetwork")
    Call<RegisterSocialResponse> registerSocial(@Header("Authorization") String authorization, @Body RegisterSocialTestRequest request);

    @POST("ResetPassword")
    Call<ResetPasswordResponse> resetPassword(@Header("Authorization") String authorization, @Body ResetPasswordRequest request);

    /**
     * programCode is a String here while login takes it as an int; both end up as the same query
     * text.
     */
    @POST("support")
    Call<SupportResponse> support(@Header("Authorization") String authorization, @Query("programCode") String code, @Body SupportRequest request);

    @GET("stores")
    Call<StoreResponse> store(@Header("Authorization") String authorization, @Query("programCode") String code);

    /**
     * MEMBER_NUMBER fills one path segment, and Retrofit percent-encodes any '/' or space in it
     * instead of splitting the path.
     */
    @GET("cardNumber/Statement/{MEMBER_NUMBER}")
    Call<StatementResponse> memberNumber(@Header("Authorization") String authorization, @Path(value = "MEMBER_NUMBER") String MEMBER_NUMBER);

    //////////////////////////////////////////////////////////////////////////////////////////////////////
    // MAIN
    //////////////////////////////////////////////////////////////////////////////////////////////////////

    @POST("VirtualCard")
    Call<VirtualCardResponse> virtualCard(@Header("Authorization") String authorization, @Body VirtualCardRequest request);

    /**
     * Card number, program id and brand id are all Strings placed in fixed slots of the path, so
     * their argument order must match the template.
     */
    @GET("UserNotification/cardNumber/{CARD_NUMBER}/programID/{PROGRAM_ID}/brandID/{BRAND_ID}")
    Call<NotificationResponse> notifications(@Header("Authorization") String authorization, @Path(value = "CARD_NUMBER") String cardNumber, @Path(value = "PROGRAM_ID") String programID, @Path(value = "BRAND_ID") String brandID);

    /**
     * All ids travel in a single path segment, so several ids must be joined into one string
     * before the call.
     */
    @PUT("UserNotification/{IDS}")
    Call<GenericResponse> notificationsIds(@Header("Authorization") String authorization, @Path(value = "IDS") String ids);

    /**
     * Uses the same programData/{APP_ID} prefix as color, policy and terms.
     */
    @GET("programData/{APP_ID}/menuButtons")
    Call<MenuButtonsResponse> menuButtons(@Header("Authorization") String authorization, @Path(value = "APP_ID") int appID);

    /**
     * The int member id fills the path, e.g. 42 gives membership/42/rewards.
     */
    @GET("membership/{MEMBER_ID}/rewards")
    Call<RewardResponse> cupones(@Header("Authorization") String authorization, @Path(value = "MEMBER_ID") int memberID);



    /**
     * Lists rewards by brand id alone, whereas getRewards keys on both program and brand.
     */
    @GET("AppRewards/{BRAND_ID}")
    Call<RewardLevelResponse> rewards(@Header("Authorization") String authorization, @Path(value = "BRAND_ID") int brandID);

    /**
     * The trailing slash is part of the relative path, so the request goes to AppRewards/level/
     * exactly, with LevelRequest serialized as the body by the instance's converter.
     */
    @POST("AppRewards/level/")
    Call<LevelResponse> level(@Header("Authorization") String authorization, @Body LevelRequest request);

    /**
     * levelAssign and levelReward fill the same three path slots but differ in method and tail:
     * this one POSTs to .../level/version/v2 with no body, while the next GETs .../level.
     */
    @POST("AppRewards/{CARD_NUMBER}/{PROGRAM_CODE}/{BRAND_CODE}/level/version/v2")
    Call<LRAssignResponse> levelAssign(@Header("Authorization") String authorization, @Path(value = "CARD_NUMBER") String CARD_NUMBER, @Path(value = "PROGRAM_CODE") String PROGRAM_CODE, @Path(value = "BRAND_CODE") String BRAND_CODE);
    @GET("AppRewards/{CARD_NUMBER}/{PROGRAM_CODE}/{BRAND_CODE}/level")
    Call<LRAssignResponse> levelReward(@Header("Authorization") String authorization, @Path(value = "CARD_NUMBER") String CARD_NUMBER, @Path(value = "PROGRAM_CODE") String PROGRAM_CODE, @Path(value = "BRAND_CODE") String BRAND_CODE);
    @POST("availablerewards/")
    Call<AvailableRewardResponse> availablerewards(@Header("Authorization") String authorization, @Body AvailableRewardRequest request);

    /**
     * Adding a favorite posts to store/favoriteStores, while listing and deleting address the
     * member's collection under store/membership/{MEMBER_ID}/favoriteStores.
     */
    @POST("store/favoriteStores")
    Call<AddFavoriteStoreResponse> favoriteStores(@Header("Authorization") String authorization, @Body AddFavoriteStoreRequest request);

    @GET("store/membership/{MEMBER_ID}/favoriteStores")
    Call<FavoriteStoreResponse> getFavoriteStores(@Header("Authorization") String authorization, @Path(value = "MEMBER_ID") int memberID);

    /**
     * Removes one store from the member's favorites, e.g. member 5 and store 9 give
     * store/membership/5/favoriteStores/9.
     */
    @DELETE("store/membership/{MEMBER_ID}/favoriteStores/{STORE_ID}")
    Call<GenericResponse> deleteFavoriteStores(@Header("Authorization") String authorization, @Path(value = "MEMBER_ID") int MEMBER_ID, @Path(value = "STORE_ID") int STORE_ID);

    /**
     * Program id comes before brand id in the path, e.g. 3 and 7 give
     * AppRewards/3/brandId/7/version.
     */
    @GET("AppRewards/{PROGRAM_ID}/brandId/{BRAND_ID}/version")
    Call<RewardsListResponse> getRewards(@Header("Authorization") String authorization, @Path(value = "PROGRAM_ID") int programID, @Path(value = "BRAND_ID") int brandID);



    //////////////////////////////////////////////////////////////////////////////////////////////////////
    // PERFIL
    //////////////////////////////////////////////////////////////////////////////////////////////////////

    @GET("member/{MEMBER_ID}/membership")
    Call<MembershipResponse> membership(@Header("Authorization") String authorization, @Path(value = "MEMBER_ID") int memberID);
    /**
     * Keyed by the membership number as a String, while membership above takes the int member id.
     */
    @GET("membership/{MEMBERSHIP_NUMBER}/level")
    Call<MembershipLevelResponse> membershipLevel(@Header("Authorization") String authorization, @Path(value = "MEMBERSHIP_NUMBER") String membershipNumber);

    /**
     * Password and profile edits both PUT to the user's resource, keyed by the int user id rather
     * than the member id.
     */
    @PUT("user/{USER_ID}/password")
    Call<EditPasswordResponse> editPassword(@Header("Authorization") String authorization, @Path(value = "USER_ID") int userID, @Body EditPasswordRequest request);

    @PUT("user/{USER_ID}")
    Call<EditUserResponse> editUser(@Header("Authorization") String authorization, @Path(value = "USER_ID") int userID, @Body EditUserRequest request);

    /**
     * Birth date, first name and last name travel as path segments, each percent-encoded, so a
     * date containing '/' or a name with spaces stays inside its own segment. This PUT has no
     * body.
     */
    @PUT("member/{MEMBER_ID}/BirthDate/{BIRTHDATE}/{FIRST_NAME}/{LAST_NAME}/update")
    Call<GenericResponse> memberUpdate(@Header("Authorization") String authorization, @Path(value = "MEMBER_ID") int memberID, @Path(value = "BIRTHDATE") String birthDate, @Path(value = "FIRST_NAME") String firstName, @Path(value = "LAST_NAME") String lastName);

    /**
     * Sends its update as a request body rather than as path segments, unlike memberUpdate.
     */
    @POST("UserDataUpdate")
    Call<GenericResponse> userDataUpdate(@Header("Authorization") String authorization, @Body UserDataUpdateRequest request);

    /**
     * All four filters are query values, and any that is null is dropped from the URL rather than
     * sent empty.
     */
    @GET("VersionMembershipReward")
    Call<VersionMembershipRewardResponse> versionMembershipReward(@Header("Authorization") String authorization, @Query("brandId") String brandId, @Query("programId") String programId, @Query("resource") String resource, @Query(value = "membershipnumber") String membershipnember);
    /**
     * Returns the raw ResponseBody, so the caller reads and parses the orders itself and must
     * close the body.
     */
    @GET("membership/{MEMBER_ID}/orders")
    Call<ResponseBody> historial(@Header("Authorization") String authorization, @Path(value = "MEMBER_ID") int memberID);

    //////////////////////////////////////////////////////////////////////////////////////////////////////
    // BANNER
    //////////////////////////////////////////////////////////////////////////////////////////////////////

    @GET("media/programData/{APP_ID}/version")
    Call<VersionResponse> version(@Header("Authorization") String authorization, @Path(value = "APP_ID") int APP_ID);

    /**
     * version, banners and background share the media/programData/{APP_ID} prefix, and banners
     * uses the v2 path.
     */
    @GET("media/programData/{APP_ID}/banners/v2")
    Call<BannerResponse> banners(@Header("Authorization") String authorization, @Path(value = "APP_ID") int APP_ID);

    @GET("media/programData/{APP_ID}/background")
    Call<BackgroundResponse> background(@Header("Authorization") String authorization, @Path(value = "APP_ID") int APP_ID);
}
