/*
 * Callback receiving the position of a tab that is unselected or selected.
 */
package com.ixlevio.landing.landingdashboard.listener;

public interface PageChangeListener {
  void onTabUnselected(int position);
  void onTabSelected(int position);
}
