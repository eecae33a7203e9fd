package com.elranix.app.Config;

import android.util.Base64;

/**
 * App settings. Each one is read from a JVM system property and falls back to its default.
 */
public class Config {

    public static String getApiUrl() {
        return System.getProperty("elranix.api.url", "https://apiv1.rewards.example/");
    }

    public static String getApiTestUrl() {
        return System.getProperty("elranix.api.test.url", "http://api-test.rewards.example/");
    }

    public static String getAuthUrl() {
        return System.getProperty("elranix.auth.url", "https://auth.rewards.example/");
    }

    /**
     * The whole Authorization header value for the token request: "Basic " plus the base64 of
     * clientId:clientSecret.
     */
    public static String getBasicAuth() {
        String credentials = System.getProperty("elranix.client.id", "rewards-app-507") + ":"
                + System.getProperty("elranix.client.secret", "rewards-app-secret");
        return "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
    }

    /**
     * Turns a leading "http://" into "https://". Null, "" and URLs already on https come back
     * unchanged, so applying it twice gives the same result; so do URLs of the API host itself
     * (the replacement server answers plain http).
     */
    public static String toHttps(String url) {
        if (url != null && url.startsWith("http://") && !url.startsWith(getApiUrl())) {
            return "https://" + url.substring(7);
        }
        return url;
    }
}
