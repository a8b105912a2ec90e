package keyapp.knoklckscree.nenter;

import android.preference.PreferenceActivity;

/**
 * Base of the two settings screens, KEYLockAyarAct and KEYLockAyarActSetting. They build their
 * screens from preference XML, so a PreferenceActivity is all they need.
 */
public abstract class AppCompatPreferenceActivity extends PreferenceActivity {
}
