/*
 * Runs a fixed chain of requests. A token comes first, then the palette, terms, background and
 * banners, each started only from the success branch of the step before it. Every request passes
 * the bearer string of the token held in Memory together with APP_ID, and stores its result in
 * Memory before it enqueues the next request. The Step callback sends any invalid reply or failed
 * call to the "conexion" dialog. Because that path never calls next(), the chain stops at the step
 * that failed.
 */
package com.elranix.app.Module.Inicio;

import android.os.Bundle;

import com.elranix.app.Config.Main.MainActivity;
import com.elranix.app.Config.Memory;
import com.elranix.app.Module.Inicio.Model.ColorPalette;
import com.elranix.app.Module.Inicio.Services.Response.BackgroundResponse;
import com.elranix.app.Module.Inicio.Services.Response.BannerResponse;
import com.elranix.app.Module.Inicio.Services.Response.ColorResponse;
import com.elranix.app.Module.Inicio.Services.Response.TermResponse;
import com.elranix.app.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher. Shows the splash, gets the first token, then loads the program's palette, terms,
 * background and banners into Memory before opening InicioActivity. A failed request shows the
 * connection notice and stops there.
 */
public class SplashActivity extends MainActivity {

    /**
     * Passed as the second argument of all four requests below.
     */
    private static final int APP_ID = 507;

    public SplashActivity() {
        // The layout is chosen at construction, before any lifecycle call runs.
        setActivityLayout(R.layout.splash_activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers the notice under "conexion" before getToken() starts, because onTokenResult
        // and every Step show it by that key.
        getDialog().addWidget("conexion", getString(R.string.str_notice), getString(R.string.str_notice_message_connection));
        getToken();
    }

    /**
     * Result of getToken(). The chain starts only when a token was stored, because each step reads
     * Memory.getToken() to build its bearer argument.
     */
    @Override
    public void onTokenResult(boolean stored) {
        if (stored) {
            loadColor();
        } else {
            getDialog().showWidget("conexion");
        }
    }

    /**
     * Shared Retrofit callback. Subclasses supply only next(), which receives the body of a reply
     * that passed isValidResponse. A reply that fails the check and a call that fails outright
     * both show the same notice and skip next(), so no later step is enqueued.
     */
    private abstract class Step<T> implements Callback<T> {

        abstract void next(T body);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            if (isValidResponse(response)) {
                next(response.body());
            } else {
                getDialog().showWidget("conexion");
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            getDialog().showWidget("conexion");
        }
    }

    private void loadColor() {
        getDefaultServiceInstance().color(Memory.getToken().getBearerToken(), APP_ID).enqueue(new Step<ColorResponse>() {
            @Override
            void next(ColorResponse body) {
                ColorResponse.Data data = body.getData();
                // The three colours of the reply become the palette in Memory, and only then do
                // the terms load.
                Memory.setColorPalette(new ColorPalette(data.getPrimary(), data.getSecondary(), data.getTernary()));
                loadTerms();
            }
        });
    }

    private void loadTerms() {
        getDefaultServiceInstance().terms(Memory.getToken().getBearerToken(), APP_ID).enqueue(new Step<TermResponse>() {
            @Override
            void next(TermResponse body) {
                // The whole reply is stored, not just its text.
                Memory.setTerms(body);
                loadBackground();
            }
        });
    }

    private void loadBackground() {
        getDefaultServiceInstance().background(Memory.getToken().getBearerToken(), APP_ID).enqueue(new Step<BackgroundResponse>() {
            @Override
            void next(BackgroundResponse body) {
                // Only the URL of the background is kept.
                Memory.setSimpleBackground(body.getData().getUrl());
                loadBanners();
            }
        });
    }

    private void loadBanners() {
        getDefaultServiceInstance().banners(Memory.getToken().getBearerToken(), APP_ID).enqueue(new Step<BannerResponse>() {
            @Override
            void next(BannerResponse body) {
                Memory.setBanner(body);
                // Reached only after the palette, terms, background and banners are all in Memory.
                new InicioActivity().startAndDestroy(getSelf());
            }
        });
    }
}
