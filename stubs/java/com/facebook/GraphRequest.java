// Stand-in for the Facebook SDK (com.facebook), whose login and Graph API need Facebook's servers.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Graph API request. Only /me is known: it is answered from the token's account.
 */
public class GraphRequest {

    /** Told of the JSON object the request gave, or null. */
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Answers later on the main thread: the asked "fields" (id and name by default) that the
     * account has, among id, name and email; null without a token.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(me(), new GraphResponse());
            }
        });
    }

    private JSONObject me() {
        if (accessToken == null) {
            return null;
        }
        JSONObject me = new JSONObject();
        for (String field : parameters.getString("fields", "id,name").split(",")) {
            String value = "id".equals(field) ? accessToken.userId
                    : "name".equals(field) ? accessToken.name
                    : "email".equals(field) ? accessToken.email : null;
            try {
                me.putOpt(field, value);
            } catch (JSONException e) {
                throw new FacebookException(e.getMessage());
            }
        }
        return me;
    }
}
