/*
 * Callback receiving a FacebookResponse on success or the FacebookException on failure.
 */
package com.elranix.app.Util.Interfaz;

import com.elranix.app.Module.Inicio.Services.Response.FacebookResponse;
import com.facebook.FacebookException;

public interface OnFacebookConnect {

    void onSuccess(FacebookResponse facebookResponse);

    void onError(FacebookException e);

}
