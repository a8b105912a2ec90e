/*
 * Stores knock "1357" with recovery "2468" before each test, then drives KEYLockKnockOk. Five
 * wrong knocks swap the knock pad for the recovery pad, where a wrong code shows a message and the
 * right one closes the screen. A sticky battery broadcast sets the percent text and the icon.
 */
package keyapp.knoklckscree.nenter;

import static keyapp.knoklckscree.nenter.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import keyapp.knoklckscree.nenter.Activity.KEYLockKnockOk;

/** Job 8: KEYLockKnockOk's knock check, its failures and the recovery pad. */
@RunWith(RobolectricTestRunner.class)
public class KnockCheckTest {

    @Before
    public void storeTheLock() {
        // In KEYLockKnockOk the buttons but1 to but4 enter 1, 3, 5 and 7, so "1357" is one tap on
        // each.
        storeLock("1357", "2468");
    }

    private KEYLockKnockOk knockOk() {
        return Robolectric.buildActivity(KEYLockKnockOk.class).setup().get();
    }

    @Test
    public void theFifthWrongKnockShowsTheRecoveryPadWhoseCodePasses() {
        KEYLockKnockOk knockOk = knockOk();
        // Four wrong four-tap knocks leave the recovery pad hidden.
        for (int i = 0; i < 4; i++) {
            tap(knockOk, R.id.but1, R.id.but1, R.id.but1, R.id.but1);
        }
        assertEquals(View.GONE, knockOk.findViewById(R.id.rlnumeric).getVisibility());
        // The fifth wrong knock hides the knock pad and shows the recovery pad.
        tap(knockOk, R.id.but1, R.id.but1, R.id.but1, R.id.but1);
        assertEquals(View.GONE, knockOk.findViewById(R.id.rlknock).getVisibility());
        assertEquals(View.VISIBLE, knockOk.findViewById(R.id.rlnumeric).getVisibility());
        TextView entry = knockOk.findViewById(R.id.codegirisitext);
        // "24" is wrong, so the entry line shows a message and the screen stays open.
        tap(knockOk, R.id.bu2, R.id.bu4, R.id.ok);
        assertEquals("Entered the code wrong", entry.getText().toString());
        assertFalse(knockOk.isFinishing());
        // The next digit replaces the message instead of being appended to it.
        tap(knockOk, R.id.bu2);
        assertEquals("2", entry.getText().toString());
        tap(knockOk, R.id.bu4, R.id.bu6, R.id.bu8, R.id.ok);
        assertTrue(knockOk.isFinishing());
    }

    @Test
    public void theBatteryLevelPicksTheIcon() {
        KEYLockKnockOk knockOk = knockOk();
        ImageView icon = knockOk.findViewById(R.id.bateryimage);
        // Sticky, so the screen's battery receiver gets it; idle() runs the receiver.
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 35));
        idle();
        assertEquals("35%", ((TextView) knockOk.findViewById(R.id.bateryyuzde)).getText().toString());
        // Here 35% picks b5 and 75% picks b8, while the lock window in LockScreenTest shows b3 for
        // 35%.
        assertEquals(R.drawable.b5, shadowOf(icon.getDrawable()).getCreatedFromResId());
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 75));
        idle();
        assertEquals(R.drawable.b8, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
