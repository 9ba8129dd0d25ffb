// Stand-in for Fabric Crashlytics (com.crashlytics.android.Crashlytics, not served by Maven Central): keeps the user identity and writes log lines and caught exceptions to android.util.Log under the tag "Crashlytics".
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
  private static final String TAG = "Crashlytics";
  private static String userIdentifier;
  private static String userEmail;
  private static String userName;

  /**
   * Written to logcat here; the library keeps such lines only for its next report.
   */
  public static void log(String msg) {
    Log.d(TAG, msg);
  }

  public static void logException(Throwable throwable) {
    Log.w(TAG, "non-fatal for user " + userIdentifier + " (" + userName + ", " + userEmail + ")", throwable);
  }

  public static void setUserIdentifier(String identifier) {
    userIdentifier = identifier;
  }

  public static void setUserEmail(String email) {
    userEmail = email;
  }

  public static void setUserName(String name) {
    userName = name;
  }
}
