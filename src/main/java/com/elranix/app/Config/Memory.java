/*
 * Keeps the session data that every screen shares in static fields: the login reply, the OAuth
 * token and when it was stored, the social-login flag, the location, terms, banner and position,
 * background URL, brand id, stores, roulette images and the membership reward version. Each getter
 * hands back the stored object itself, not a copy. So a change made through one, such as
 * LoginResponse.Data.setRouletteActive or a put into getRuletas(), is seen by every later reader.
 * Nothing here is saved to storage, so the values last only as long as the process. getDeviceId
 * works only after App.onCreate has run.
 */
package com.elranix.app.Config;

import android.location.Location;
import android.provider.Settings;

import com.elranix.app.App;
import com.elranix.app.Module.Inicio.Model.ColorPalette;
import com.elranix.app.Module.Inicio.Model.RuletaObjeto;
import com.elranix.app.Module.Inicio.Services.Response.AuthTokenResponse;
import com.elranix.app.Module.Inicio.Services.Response.BannerResponse;
import com.elranix.app.Module.Inicio.Services.Response.LoginResponse;
import com.elranix.app.Module.Inicio.Services.Response.TermResponse;
import com.elranix.app.Module.Principal.Services.Response.StoreResponse;
import com.elranix.app.Module.Principal.Services.Response.VersionMembershipRewardResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Static state shared by every screen for the life of the process. The color palette starts with
 * the defaults of ColorPalette and the roulette map starts empty; everything else starts null,
 * zero or false.
 */
public class Memory {

    /**
     * Null until setLogin is called, so code that reads getLogin().getData() has to handle that
     * case.
     */
    private static LoginResponse login = null;
    private static AuthTokenResponse token = null;
    /**
     * Kept next to token, and both are in milliseconds. A token stored at 1,000,000 with
     * expires_in 3600 runs to 1,000,000 + 3,600,000 = 4,600,000. Set this together with setToken,
     * or the new token's age is counted from the old start.
     */
    private static long startToken = 0;
    private static ColorPalette colorPalette = new ColorPalette();
    private static Location location = null;
    private static boolean socialLogin = false;
    private static TermResponse terms = null;
    private static BannerResponse banner = null;
    private static int bannerPosition = 0;
    private static String simpleBackground = null;
    private static int brandId = 0;
    private static StoreResponse stores = null;
    /**
     * There is no setter. Entries are added and read through the live map that getRuletas()
     * returns, keyed for example "7" for brand id 7.
     */
    private static Map<String, RuletaObjeto> ruletas = new HashMap<>();
    private static VersionMembershipRewardResponse versionMembershipReward = null;

    public static LoginResponse getLogin() {
        return login;
    }

    public static void setLogin(LoginResponse login) {
        Memory.login = login;
    }

    public static AuthTokenResponse getToken() {
        return token;
    }

    public static void setToken(AuthTokenResponse token) {
        Memory.token = token;
    }

    /**
     * When the current token was stored, in milliseconds since the epoch.
     */
    public static long getStartToken() {
        return startToken;
    }

    public static void setStartToken(long startToken) {
        Memory.startToken = startToken;
    }

    public static ColorPalette getColorPalette() {
        return colorPalette;
    }

    public static void setColorPalette(ColorPalette colorPalette) {
        Memory.colorPalette = colorPalette;
    }

    public static Location getLocation() {
        return location;
    }

    public static void setLocation(Location location) {
        Memory.location = location;
    }

    /**
     * The device's ANDROID_ID, read each time from the application's content resolver.
     */
    public static String getDeviceId() {
        // Throws NullPointerException while App.getInstance() is still null, which it is until
        // App.onCreate has set the instance.
        return Settings.Secure.getString(App.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isSocialLogin() {
        return socialLogin;
    }

    public static void setSocialLogin(boolean socialLogin) {
        Memory.socialLogin = socialLogin;
    }

    public static TermResponse getTerms() {
        return terms;
    }

    public static void setTerms(TermResponse terms) {
        Memory.terms = terms;
    }

    public static BannerResponse getBanner() {
        return banner;
    }

    public static void setBanner(BannerResponse banner) {
        Memory.banner = banner;
    }

    public static int getBannerPosition() {
        return bannerPosition;
    }

    public static void setBannerPosition(int bannerPosition) {
        Memory.bannerPosition = bannerPosition;
    }

    /**
     * URL of the background image of the login and registration screens.
     */
    public static String getSimpleBackground() {
        return simpleBackground;
    }

    public static void setSimpleBackground(String simpleBackground) {
        Memory.simpleBackground = simpleBackground;
    }

    public static int getBrandId() {
        return brandId;
    }

    public static void setBrandId(int brandId) {
        Memory.brandId = brandId;
    }

    public static StoreResponse getStores() {
        return stores;
    }

    public static void setStores(StoreResponse stores) {
        Memory.stores = stores;
    }

    /**
     * Roulette images keyed by brand id as a string.
     */
    public static Map<String, RuletaObjeto> getRuletas() {
        return ruletas;
    }

    public static VersionMembershipRewardResponse getVersionMembershipReward() {
        return versionMembershipReward;
    }

    public static void setVersionMembershipReward(VersionMembershipRewardResponse versionMembershipReward) {
        Memory.versionMembershipReward = versionMembershipReward;
    }
}
