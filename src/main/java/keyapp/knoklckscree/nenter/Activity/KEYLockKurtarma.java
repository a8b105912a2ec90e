/*
 * Saves a new lock once the user confirms a non-empty recovery code. onCreate keeps the incoming
 * knock and tap count in fields and opens editors on two preference files. The confirm listener
 * reads those fields later. It writes the code data to the first file, commits it, then sets the
 * on flag in the second file and starts the knock service. An empty entry stops the listener
 * before anything is written.
 */
package keyapp.knoklckscree.nenter.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import keyapp.knoklckscree.nenter.R;
import keyapp.knoklckscree.nenter.Services.KEYLockKnockService;

/**
 * Recovery code step, opened by KEYLockGiris with the knock code ("knock") and its tap count
 * ("basilan"). Confirming a recovery code stores both codes, turns the lock on and starts
 * KEYLockKnockService.
 */
public class KEYLockKurtarma extends AppCompatActivity {

    /**
     * Holds the knock, its tap count, the recovery code and its length, and the set count.
     */
    SharedPreferences sharewallp;
    /**
     * Holds only the on flag PREF_SETMI, which boot and the settings screen read back as
     * "setchect".
     */
    SharedPreferences sharewallpp;
    SharedPreferences.Editor editorwallp;
    SharedPreferences.Editor editorwallpp;
    EditText kurtarmagirisi;
    Button onaybutonu;
    /**
     * Without extras these stay null and 0, and the listener stores them unchanged.
     */
    String kilit_gelen;
    int basma_gelen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keylockkurtarma);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            kilit_gelen = bundle.getString("knock");
            // Tap count of the knock; for "1357" it is 4.
            basma_gelen = bundle.getInt("basilan");
        }
        sharewallp = getSharedPreferences(KEYLockAyarAct.PREF_CODE, MODE_PRIVATE);
        editorwallp = sharewallp.edit();
        sharewallpp = getSharedPreferences(KEYLockAyarAct.PREF_WALP, MODE_PRIVATE);
        editorwallpp = sharewallpp.edit();
        kurtarmagirisi = (EditText) findViewById(R.id.kurtarmaedit);
        onaybutonu = (Button) findViewById(R.id.kurtarmaonaybut);

        onaybutonu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String kurtarma = kurtarmagirisi.getText().toString();
                // An empty recovery code would let an empty entry on the numeric pad unlock.
                if (kurtarma.isEmpty()) {
                    Toast.makeText(KEYLockKurtarma.this, getString(R.string.kurtarmabos),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                editorwallp.putString(KEYLockAyarAct.PREF_KNOCK, kilit_gelen);
                editorwallp.putInt(KEYLockAyarAct.PREF_CODE_SAY, basma_gelen);
                editorwallp.putString(KEYLockAyarAct.PREF_KURTARMA, kurtarma);
                // Length is stored next to the code; "2468" gives 4 and "9" gives 1.
                editorwallp.putInt(KEYLockAyarAct.PREF_KURSAY, kurtarma.length());
                // KEYLockGiris's cancel sets this back to 0 when it wipes the code.
                editorwallp.putInt(KEYLockAyarAct.PREF_SETSAY, 1);
                // commit writes at once rather than in the background, so the code is saved before
                // the on flag is set and the service starts.
                editorwallp.commit();
                editorwallpp.putInt(KEYLockAyarAct.PREF_SETMI, 1);
                editorwallpp.commit();
                // This service registers the screen receiver that brings the lock up on screen
                // off.
                startService(new Intent(KEYLockKurtarma.this, KEYLockKnockService.class));
                finish();
            }
        });
    }
}
