/*
 * Collects the helpers the tests share for seeding and reading preferences, clicking views and
 * preference rows, and reading which activities were started. Each click helper ends by idling the
 * main looper, so posted work and dialogs are finished before a test asserts. Started intents are
 * consumed from a queue, so each call to nextStarted returns the next intent in start order, or
 * null once the queue is empty.
 */
package keyapp.knoklckscree.nenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

/** What the tests share: the stored preferences, taps, preference clicks and started screens. */
final class TestSupport {

    private TestSupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs(String name) {
        return app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Stores a lock as KEYLockKurtarma leaves it. */
    static void storeLock(String knock, String recovery) {
        // The length counts are stored next to each code, and the "setchect" flag sits in a
        // different file, "walpfile", so both files must be written for a screen to find a
        // complete lock.
        prefs("code").edit().putString("knockcode", knock).putInt("codesay", knock.length())
                .putString("kurtarma", recovery).putInt("kursay", recovery.length())
                .putInt("setsay", 1).commit();
        prefs("walpfile").edit().putInt("setchect", 1).commit();
    }

    static void tap(Activity activity, int... ids) {
        tap(activity.getWindow().getDecorView(), ids);
    }

    /**
     * Clicks run in the given order, and the looper is idled once at the end, not after each
     * click.
     */
    static void tap(View root, int... ids) {
        for (int id : ids) {
            root.findViewById(id).performClick();
        }
        idle();
    }

    /** Clicks a preference's row in the list, as a user does. */
    static void clickPreference(PreferenceActivity activity, String key) {
        ListView list = activity.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows are matched by object identity against findPreference; a key that is missing or
            // has no visible row ends in the AssertionError below.
            if (adapter.getItem(i) == activity.findPreference(key)) {
                // No row view is passed, so the click reaches the list's item click handling only
                // through position and id.
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no preference " + key);
    }

    static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    static String startedClass(Intent intent) {
        // Null-safe, so a test can compare against null when no activity was started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
