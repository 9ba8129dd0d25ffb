/*
 * Shows a web page in a WebView built for each view and tracks whether the latest load that
 * reached it has finished. A URL asked for while no view exists waits in pendingUrl. When
 * onCreateView runs, that URL is loaded in place of the default address, and a system property can
 * override the default.
 */
package com.ixlevio.landing.injection.vehicle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.SearchView;

import com.bharattrackingais.R;
import com.ixlevio.common.base.BaseFragment2;

/**
 * The Vahan info tab: the vehicle registration lookup page in a web view.
 */
public class VahanInfoFragment extends BaseFragment2 implements UrlLoadable {

  private WebView webView;
  private boolean urlLoaded;
  private String pendingUrl;

  public static VahanInfoFragment newInstance() {
    return new VahanInfoFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    webView = new WebView(inflater.getContext());
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        urlLoaded = true;
      }
    });
    // Example: a deep link that arrives before the tab is first shown is loaded here instead of
    // vahan_info_url; with nothing waiting, a recreated view reloads the default, not the last
    // page.
    loadUrl(pendingUrl != null ? pendingUrl
        : System.getProperty("ixlevio.vahan_info.url", getString(R.string.vahan_info_url)));
    return webView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // With the view gone, loadUrl only stores the URL until the next onCreateView.
    webView = null;
  }

  /**
   * Before the view exists the URL is kept and loaded once it is made.
   */
  @Override
  public void loadUrl(String url) {
    if (webView == null) {
      pendingUrl = url;
      return;
    }
    urlLoaded = false;
    pendingUrl = null;
    webView.loadUrl(url);
  }

  @Override
  public boolean isUrlLoaded() {
    return urlLoaded;
  }

  @Override
  public String getScreenName() {
    return "Vahan_Info";
  }

  @Override
  public void initSearch(SearchView searchView) {
  }
}
