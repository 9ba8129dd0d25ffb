/*
 * Lets a web-page landing tab take a URL from outside and report whether its page finished
 * loading. UrlFeatureGate reads the general_vahan_info flag on every call, and getFragment builds
 * a new VahanInfoFragment each time.
 */
package com.ixlevio.landing.injection.vehicle;

import androidx.fragment.app.Fragment;

import com.ixlevio.appconfig.FeatureGatingManager;

/**
 * A landing tab that shows a web page, such as the Vahan info tab; a deep link can load another
 * URL into it.
 */
public interface UrlLoadable {

  void loadUrl(String url);

  boolean isUrlLoaded();

  /**
   * Whether the Vahan info tab is shown, and the fragment that shows it.
   */
  class UrlFeatureGate {

    public static boolean isEnabled() {
      return FeatureGatingManager.Companion.getInstance().isFeatureEnabled("general_vahan_info");
    }

    public static Fragment getFragment() {
      return VahanInfoFragment.newInstance();
    }
  }
}
