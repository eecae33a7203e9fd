/*
 * Shows one web address in an embedded WebView, with a loading widget from the activity's progress
 * holder covering each page load. The caller creates the fragment, calls setUrl and then runs its
 * transaction. onViewReady configures the view and loads the address only when it is non-empty.
 * The page client hides the WebView while a page starts and shows it again when loading finishes.
 */
package com.elranix.app.Module.Contacto.Fragments;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elranix.app.Config.Main.MainFragment;
import com.elranix.app.R;

public class GatewayContactoFragment extends MainFragment {

    private WebView web;
    /**
     * Starts empty, so nothing is loaded unless setUrl is called before the view is ready.
     */
    private String url = "";

    public GatewayContactoFragment() {
        setViewId(R.id.fragmentContacto);
        setLayoutView(R.layout.contacto_fragment_gateway);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onViewReady() {
        web = getUi().getWebView(R.id.webView);
        web.getSettings().setUseWideViewPort(true);
        web.getSettings().setBuiltInZoomControls(true);
        web.getSettings().setLoadWithOverviewMode(true);
        // The widget is registered once under the key that the page client below uses to show and
        // dismiss it.
        getActivityBase().getProgress().addWidget("cargarWebview", getString(R.string.str_loading), getString(R.string.str_loading_msg));

        if (CookieManager.getInstance() != null)
        {
            try
            {
                // From Lollipop on, third-party cookies are allowed per WebView. Older versions
                // only have the global accept switch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    CookieManager.getInstance().setAcceptThirdPartyCookies(web, true);
                }
                else
                {
                    CookieManager.getInstance().setAcceptCookie(true);
                }
            }
            catch (Exception e)
            {
                // Cookie setup failures are ignored
            }
        }

        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                getActivityBase().getProgress().showWidget("cargarWebview");

                // The view is hidden so a partly drawn page stays out of sight behind the loading
                // widget.
                web.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                getActivityBase().getProgress().dismissWidget("cargarWebview");
                Log.e("urlGateway", url);
                // It becomes visible again only here, so a load that never finishes leaves the
                // view hidden.
                web.setVisibility(View.VISIBLE);
            }

        };

        web.setWebViewClient(webViewClient);
        web.setWebChromeClient(new WebChromeClient());
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);
        web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        web.getSettings().setBlockNetworkLoads(false);

        // The check runs after every setting and client is attached, so the first load already
        // uses them.
        if (!getUrl().isEmpty())
            web.loadUrl(getUrl());
    }


    @Override
    public boolean onBack() {
        return true;
    }
}
