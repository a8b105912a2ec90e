/*
 * Runs a two-step knock-code setup in which the user taps a sequence on four digit buttons (1, 3,
 * 5, 7), then taps it again to confirm. Each tap appends to `kilit_int` and adds a `*` to the
 * display. The continue button walks the `contin` state through 0 (store the first entry), 1
 * (compare the second entry with it) and 2 (pass the confirmed code and its length to
 * `KEYLockKurtarma`). On Android M and above it also asks for the draw-over-other-apps permission
 * and closes the screen if that is refused. Cancel closes the screen, and when opened with
 * `change` = 2 it first blanks the stored code entries in the "code" preferences.
 */
package keyapp.knoklckscree.nenter.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import keyapp.knoklckscree.nenter.R;

public class KEYLockGiris extends AppCompatActivity {

    /**
     * Request code that `testPermission` sends and `onActivityResult` matches to recognise the
     * return from the overlay settings screen.
     */
    public static int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 5469;
    private static final int PERMISSION_REQUEST_CODE = 2;
    Button digitOneButton;
    Button digitThreeButton;
    Button digitFiveButton;
    Button digitSevenButton;
    Button cancelbut;
    TextView codelockgost;
    SharedPreferences sharewallp;
    SharedPreferences sharedsayi;
    SharedPreferences sharewallpp;
    SharedPreferences.Editor editorwallp;
    SharedPreferences.Editor editorwallpp;
    SharedPreferences.Editor editsayi;
    Intent kurtarma_act;
    Button devambutonu;
    /**
     * Number of digits tapped in the current entry; capped at 8 and reset whenever an entry is
     * stored or rejected.
     */
    int basma = 0;
    /**
     * Read from the "change" extra; stays 0 when the screen is opened without extras, and only the
     * value 2 makes cancel wipe the saved code.
     */
    int change_code;
    /**
     * Step of the setup flow: 0 = first entry, 1 = confirmation entry, 2 = confirmed and waiting
     * for the final tap.
     */
    int contin = 0;
    /**
     * Digits tapped so far in the current entry, as a string such as "1573".
     */
    String kilit_int = "";
    /**
     * First entry kept while the user types it again, so step 1 can compare the two strings.
     */
    String kilit_tut = "";
    private Context context;
    private Vibrator vibrater;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keyactivity_knock_key_giris);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            change_code = bundle.getInt("change");
        }
        context = getApplicationContext();
        activity = this;
        // `initUtil` and `initView` must run before the listeners below, which use the editors,
        // the vibrator and the views.
        initUtil();
        initView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            testPermission();

        }

        digitOneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap is accepted while `basma` is 0 through 7, so an entry holds at most 8
                // digits; further taps are ignored.
                if (basma <= 7) {
                    // If the display still shows a prompt text rather than stars, it is cleared
                    // first so the stars start from an empty field.
                    if (codelockgost.getText().toString().equals(getString(R.string.codegir))
                            | codelockgost.getText().toString().equals(getString(R.string.codeoner))) {
                        codelockgost.setText("");
                    }
                    // For example, tapping 1 then 5 then 7 leaves `kilit_int` = "157", `basma` = 3
                    // and the display "***".
                    kilit_int = kilit_int + "1";
                    basma++;
                    codelockgost.setText(codelockgost.getText().toString() + "*");
                    vibrater.vibrate(50);
                }
            }
        });
        digitThreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (basma <= 7) {

                    if (codelockgost.getText().toString().equals(getString(R.string.codegir))
                            | codelockgost.getText().toString().equals(getString(R.string.codeoner))) {
                        codelockgost.setText("");
                    }
                    kilit_int = kilit_int + "3";
                    basma++;
                    vibrater.vibrate(50);
                    codelockgost.setText(codelockgost.getText().toString() + "*");
                }
            }
        });
        digitFiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (basma <= 7) {
                    if (codelockgost.getText().toString().equals(getString(R.string.codegir))
                            | codelockgost.getText().toString().equals(getString(R.string.codeoner))) {
                        codelockgost.setText("");
                    }
                    kilit_int = kilit_int + "5";
                    basma++;
                    vibrater.vibrate(50);
                    codelockgost.setText(codelockgost.getText().toString() + "*");


                }

            }
        });
        digitSevenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (basma <= 7) {
                    if (codelockgost.getText().toString().equals(getString(R.string.codegir))
                            | codelockgost.getText().toString().equals(getString(R.string.codeoner))) {
                        codelockgost.setText("");
                    }
                    kilit_int = kilit_int + "7";
                    basma++;
                    vibrater.vibrate(50);
                    codelockgost.setText(codelockgost.getText().toString() + "*");
                }
            }
        });
        cancelbut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With `change` = 2, the stored knock code, the recovery value and their counters
                // are blanked before closing. Each `putX` is committed on its own.
                if (change_code == 2) {
                    editorwallp.putString("knockcode", "");
                    editorwallp.commit();
                    editorwallp.putInt("codesay", 0);
                    editorwallp.commit();
                    editorwallp.putString("kurtarma", "");
                    editorwallp.commit();
                    editorwallp.putInt("kursay", 0);
                    editorwallp.commit();
                    editorwallp.putInt("setsay", 0);
                    editorwallp.commit();
                }
                finish();
            }
        });
        devambutonu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap of the continue button advances or resets the two-entry flow depending
                // on `contin`.
                switch (contin) {
                    case 0:
                        // Entries shorter than 3 digits are ignored, so the user stays on step 0
                        // until they have tapped at least three times.
                        if (basma >= 3) {
                            // The first entry is parked in `kilit_tut`, and the entry buffer,
                            // counter and display are reset for the confirmation entry.
                            kilit_tut = kilit_int;
                            codelockgost.setText("");
                            kilit_int = "";
                            basma = 0;
                            contin = 1;
                            vibrater.vibrate(50);
                        }
                        break;
                    case 1:
                        // On a match, the digit buttons are made unclickable so the confirmed
                        // entry cannot change before step 2 sends it.
                        if (kilit_int.equals(kilit_tut)) {
                            codelockgost.setText(getString(R.string.codeonayla));
                            digitOneButton.setClickable(false);
                            digitThreeButton.setClickable(false);
                            digitFiveButton.setClickable(false);
                            digitSevenButton.setClickable(false);
                            contin = 2;
                            devambutonu.setText(getString(R.string.confirm_button));
                        } else {
                            // On a mismatch, both entries are dropped and the flow returns to step
                            // 0. The 500 ms vibration marks the failure, unlike the 50 ms tap
                            // buzz.
                            basma = 0;
                            contin = 0;
                            kilit_int = "";
                            kilit_tut = "";
                            vibrater.vibrate(500);
                            codelockgost.setText(getString(R.string.codegir));
                        }
                        break;
                    case 2:
                        // `basma` here is the length of the confirmation entry, which equals the
                        // first entry's length because the strings matched.
                        kurtarma_act.putExtra("knock", kilit_int);
                        kurtarma_act.putExtra("basilan", basma);
                        startActivity(kurtarma_act);
                        finish();
                        break;
                    default:
                        break;

                }
            }
        });
    }

    /**
     * On M and above, if overlay drawing is not yet allowed, opens the system screen for this
     * package; the outcome arrives in `onActivityResult`.
     */
    public void testPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Checks the permission again after the settings screen returns, rather than relying on
        // `resultCode`. If it is still not granted, a toast is shown and this screen closes.
        if (requestCode == ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    Toast.makeText(this,
                            "Android 6 and above are required for phones." +
                                    " The lock screen will be disabled if not allowed.",
                            Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }
    }

    /**
     * Builds a non-cancelable dialog: "Yes" opens the general overlay-permission settings screen,
     * and "No" dismisses the dialog and closes this activity.
     */
    private void izinSor() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("Draw On Other Applications Permission");
        alertDialogBuilder
                .setMessage("Android 6 and above are required for phones." +
                        " The lock screen will be disabled if not allowed.")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
                    }
                })

                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();

                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @SuppressWarnings("ConstantConditions")
    private void initView() {
        digitOneButton = (Button) findViewById(R.id.button1);
        digitThreeButton = (Button) findViewById(R.id.button2);
        digitFiveButton = (Button) findViewById(R.id.button3);
        digitSevenButton = (Button) findViewById(R.id.button4);
        cancelbut = (Button) findViewById(R.id.knockkeycancelbut);

        devambutonu = (Button) findViewById(R.id.knockkeydevambut);

        codelockgost = (TextView) findViewById(R.id.knockkeyGirisTextView);
    }

    /**
     * Opens the "code", "sayi" and "walpfile" preference files and prepares the `KEYLockKurtarma`
     * intent and the vibrator used by the tap handlers.
     */
    private void initUtil() {

        sharewallp = getSharedPreferences("code", MODE_PRIVATE);
        editorwallp = sharewallp.edit();
        sharedsayi = getSharedPreferences("sayi", MODE_PRIVATE);
        editsayi = sharedsayi.edit();
        sharewallpp = getSharedPreferences("walpfile", MODE_PRIVATE);
        editorwallpp = sharewallp.edit();
        // Created once here and filled with extras only at step 2 of the continue button.
        kurtarma_act = new Intent(this, KEYLockKurtarma.class);

        vibrater = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    }

}
