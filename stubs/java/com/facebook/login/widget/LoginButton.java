// Stand-in for the Facebook SDK (com.facebook), whose login and Graph API need Facebook's servers.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain button with the word "Facebook". A click starts the login on the hosting activity, an
 * intent with the action ACTION_LOGIN and the read permissions in EXTRA_PERMISSIONS, for request
 * code 64206; the account comes back in the result intent's extras EXTRA_ID, EXTRA_NAME and
 * EXTRA_EMAIL.
 */
public class LoginButton extends Button {

    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final String EXTRA_PERMISSIONS = "com.facebook.login.PERMISSIONS";
    public static final String EXTRA_ID = "com.facebook.login.ID";
    public static final String EXTRA_NAME = "com.facebook.login.NAME";
    public static final String EXTRA_EMAIL = "com.facebook.login.EMAIL";

    /** The Facebook SDK's request code for login. */
    private static final int REQUEST_CODE = 64206;

    private ArrayList<String> permissions = new ArrayList<>();

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Facebook");
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context host = getContext();
                while (!(host instanceof Activity)) {
                    host = ((ContextWrapper) host).getBaseContext();
                }
                ((Activity) host).startActivityForResult(
                        new Intent(ACTION_LOGIN).putStringArrayListExtra(EXTRA_PERMISSIONS, permissions),
                        REQUEST_CODE);
            }
        });
    }

    public void setReadPermissions(List<String> permissions) {
        this.permissions = new ArrayList<>(permissions);
    }

    /**
     * Ends the login through the callback: an account in the result succeeds, a cancelled result
     * cancels, and any other result fails.
     */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else if (data != null && data.hasExtra(EXTRA_ID)) {
                    callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra(EXTRA_ID),
                            data.getStringExtra(EXTRA_NAME), data.getStringExtra(EXTRA_EMAIL))));
                } else {
                    callback.onError(new FacebookException("No se pudo iniciar sesión con Facebook."));
                }
            }
        });
    }
}
