/*
 * Starts the app through its own launcher intent and checks the home screen. It checks what the
 * screen shows, that it has no ads, that back closes it, and which settings screen each button
 * opens.
 */
package keyapp.knoklckscree.nenter;

import static keyapp.knoklckscree.nenter.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import keyapp.knoklckscree.nenter.Activity.KEYLockAyarAct;
import keyapp.knoklckscree.nenter.Activity.KEYLockAyarActSetting;
import keyapp.knoklckscree.nenter.Activity.KEYLockHomeActivity;

/** Jobs 1 and 2: the launcher's home screen and where its two buttons lead. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Asserts the launcher intent resolves to KEYLockHomeActivity before building it, then setup()
     * drives it to a resumed, visible state.
     */
    private KEYLockHomeActivity launch() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(KEYLockHomeActivity.class.getName(), startedClass(launch));
        return Robolectric.buildActivity(KEYLockHomeActivity.class, launch).setup().get();
    }

    @Test
    public void theLauncherOpensTheHomeScreenWithoutAdsAndBackClosesIt() {
        KEYLockHomeActivity home = launch();
        assertEquals(View.VISIBLE, home.findViewById(R.id.main).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.settinig).getVisibility());
        // No ad view may have been added to the container.
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.native_ad_container)).getChildCount());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void theButtonsOpenTheLockAndThemeSettings() {
        KEYLockHomeActivity home = launch();
        // Each tap must start exactly the expected screen: main leads to lock settings, settinig
        // to theme settings.
        tap(home, R.id.main);
        assertEquals(KEYLockAyarAct.class.getName(), startedClass(nextStarted()));
        tap(home, R.id.settinig);
        assertEquals(KEYLockAyarActSetting.class.getName(), startedClass(nextStarted()));
    }
}
