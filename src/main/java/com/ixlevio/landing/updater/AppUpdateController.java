package com.ixlevio.landing.updater;

/**
 * Update prompt controller; gets its dependencies from the app component.
 */
public class AppUpdateController {
}
