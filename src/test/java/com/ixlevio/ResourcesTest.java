/*
 * Inflates the splash layout with the application wrapped in AppTheme, so the theme attributes the
 * layout uses must resolve. It checks that splash_image is an ImageView, and that the package's
 * own R class and the imported R give the same layout id.
 */
package com.ixlevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bharattrackingais.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void splashLayoutInflatesUnderTheAppTheme() {
        ContextThemeWrapper themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        View root = LayoutInflater.from(themed).inflate(R.layout.activity_splash, null);
        assertTrue(root.findViewById(R.id.splash_image) instanceof ImageView);
        assertEquals(com.ixlevio.R.layout.activity_splash, R.layout.activity_splash);
    }
}
