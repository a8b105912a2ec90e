/*
 * Shows a lock screen that asks for the stored knock code before letting the caller go on, with
 * the wallpaper, time, date and battery level drawn behind it. Four knock buttons add the digits
 * 1, 3, 5 and 7 to a running entry, and the entry is checked once the number of presses reaches
 * the stored code length. After the fifth wrong knock entry the knock panel is swapped for a
 * numeric keypad that checks the recovery code instead. Either correct code runs gosterme, which
 * acts on the "change" extra: it starts KEYLockGiris or wipes the stored codes, then finishes. The
 * battery receiver is registered in onCreate and removed in onDestroy.
 */
package keyapp.knoklckscree.nenter.Activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import keyapp.knoklckscree.nenter.R;
import keyapp.knoklckscree.nenter.Services.KEYLockKnockService;

public class KEYLockKnockOk extends Activity {
	Intent serviceIntent;
	/**
	 * Started by gosterme only when change_code is 1.
	 */
	Intent knock_act;
	/**
	 * Stored knock code read from key "knockcode"; it holds the literal string "null" when no code
	 * was saved.
	 */
	String kilit_gelen;
	/**
	 * Expected number of knocks from key "codesay". With the default 0 no press count ever
	 * matches, so no knock entry gets checked.
	 */
	int basma_gelen;
	/**
	 * The ok handler acts only while this is 0; the code shown only ever sets it back to 0.
	 */
	int contin=0;
	/**
	 * Count of failed knock entries for this activity instance; the keypad fallback is triggered
	 * when it reaches exactly 5.
	 */
	int hatali=0;
	/**
	 * Knock digits gathered in the current attempt; the keypad handlers reuse it to hold a copy of
	 * the entry text.
	 */
	String kilit_int="";
	String kilit_tut="";
	/**
	 * Recovery code from key "kurtarma", compared with the whole keypad entry when ok is pressed.
	 */
	String kurtarma_gelen;
	int kurtarma_sayi;
	TextView codegirisi;
	private LinearLayout wifilayout,seslayout,ayarlayout;
	private ImageView walpimage,batery,bulutimage;
	/**
	 * Opened on the "code" file, the same one the codes are read from, so editorwallp in gosterme
	 * overwrites those codes.
	 */
	SharedPreferences sharewallp;
	Drawable wallpaperDrawable; 
	private RelativeLayout main,rlknock,rlnumeric;
	SharedPreferences.Editor editorwallp;
	private Vibrator vibrater;
	private Button knockButton1,knockButton2,knockButton3,knockButton4,cancel,confirm,ok,bu0,bu1,bu2,bu3,bu4,bu5,bu6,bu7, bu8,bu9;
	/**
	 * When 1, every knock press gives a short 50 ms vibration; read from key "song" in "walpfile".
	 */
	int feedbackint;
	private TextView saat,tarih,baterytext,havaderece;
	private ViewGroup gosterge;
	/**
	 * Presses in the current knock attempt; reset to 0 after each attempt that reaches the stored
	 * length.
	 */
	int basma = 0; 
	/**
	 * From the "change" extra: 1 starts KEYLockGiris, 2 clears the stored codes, and any other
	 * value (0 when there are no extras) only finishes.
	 */
	int change_code; 
	/**
	 * Each later if overrides the one before, so the lowest threshold at or above the level sets
	 * the icon. For example, level 35 matches every test down to 40 and gets b5, and level 15 ends
	 * on b1. A level above 100 leaves the icon unchanged.
	 */
	private BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context arg0, Intent intent) {
			// Falls back to 0 if the broadcast has no level extra.
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

			if(level <= 100)
				batery.setImageResource(R.drawable.b0);
			if(level <= 90)
				batery.setImageResource(R.drawable.b9);
			if(level <= 80)
				batery.setImageResource(R.drawable.b8);
			if(level <= 70)
				batery.setImageResource(R.drawable.b6);
			if(level <= 60)
				batery.setImageResource(R.drawable.b5);
			if(level <= 50)
				batery.setImageResource(R.drawable.b5);
			if(level <= 40)
				batery.setImageResource(R.drawable.b5);
			if(level <= 30)
				batery.setImageResource(R.drawable.b3);
			if(level <= 20)
				batery.setImageResource(R.drawable.b1);
			// Both branches set the same text, the level followed by a percent sign, such as
			// "15%".
			if(level <= 10)
				baterytext.setText(String.valueOf(level+"%"));
			else
				baterytext.setText(String.valueOf(level+"%"));
		}

	};
	/**
	 * Inflates the status panel and binds the clock, date, battery and weather views from it. It
	 * must run after gosterge is found and before onCreate colours these views or registers the
	 * battery receiver, because the sticky battery broadcast delivered on registration writes to
	 * batery and baterytext.
	 */
	private void addItemGosterge() { 

		ViewGroup newView = (ViewGroup) LayoutInflater.from(KEYLockKnockOk.this)
				.inflate(R.layout.keylockcm_design, gosterge, false); 
		saat=(TextView) newView.findViewById(R.id.saattext);
		tarih=(TextView) newView.findViewById(R.id.tarihtext);
		baterytext=(TextView) newView.findViewById(R.id.bateryyuzde);
		havaderece=(TextView) newView.findViewById(R.id.havaderece);
		bulutimage=(ImageView) newView.findViewById(R.id.bulutimage);
		batery=(ImageView) newView.findViewById(R.id.bateryimage);
		gosterge.addView(newView, 0); 
	}
	/**
	 * Setup order matters: the status panel is bound first, then the stored codes and settings are
	 * read, the views are shown or hidden, and the listeners are attached.
	 */
	@SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keylockdragdroplayout);
				
		serviceIntent = new Intent(this, KEYLockKnockService.class);
		knock_act =   new Intent(this, KEYLockGiris.class);
	
		// Extras are null when the activity is started without any, and change_code then stays 0.
		Bundle b = getIntent().getExtras();
        if(b != null) {
        	change_code = b.getInt("change");
       }
        gosterge=(ViewGroup) findViewById(R.id.gostergeframeici); 
        
        addItemGosterge();

         sharewallp = getSharedPreferences("code", Context.MODE_PRIVATE);
		 editorwallp = sharewallp.edit();
		 // Knock code, its length, recovery code and its length all come from the "code" file,
		 // with "null" and 0 as defaults.
		 SharedPreferences codePrefs = getSharedPreferences("code",Context.MODE_PRIVATE);
		 kilit_gelen  = codePrefs.getString("knockcode","null");
		 basma_gelen   = codePrefs.getInt("codesay",0);
		 kurtarma_gelen   = codePrefs.getString("kurtarma","null");
		 kurtarma_sayi    = codePrefs.getInt("kursay",0);
		 
		registerReceiver(batteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		 codegirisi = (TextView)findViewById(R.id.codegirisitext);
		 saat.setTextColor(Color.WHITE);
		 tarih.setTextColor(Color.WHITE);
		 baterytext.setTextColor(Color.WHITE);
		 codegirisi.setTextColor(Color.WHITE);
		 
		 walpimage = (ImageView)findViewById(R.id.walpimage);
		 knockButton1 = (Button) findViewById(R.id.but1);
		 knockButton2 = (Button) findViewById(R.id.but2);
		 knockButton3 = (Button) findViewById(R.id.but3);
		 knockButton4 = (Button) findViewById(R.id.but4);
		 bu0 = (Button) findViewById(R.id.bu0);
		 bu1 = (Button) findViewById(R.id.bu1);
		 bu2 = (Button) findViewById(R.id.bu2);
		 bu3 = (Button) findViewById(R.id.bu3);
		 bu4 = (Button) findViewById(R.id.bu4);
		 bu5 = (Button) findViewById(R.id.bu5);
		 bu6 = (Button) findViewById(R.id.bu6);
		 bu7 = (Button) findViewById(R.id.bu7);
		 bu8 = (Button) findViewById(R.id.bu8);
		 bu9 = (Button) findViewById(R.id.bu9);
		 ok          = (Button) findViewById(R.id.ok);
		 cancel        = (Button) findViewById(R.id.cancelbutt);
		 confirm        = (Button) findViewById(R.id.confirmbutt);
		 SharedPreferences songPrefs = getSharedPreferences("walpfile",Context.MODE_PRIVATE);
		 feedbackint = songPrefs.getInt("song",0);

		SharedPreferences wallPrefs = getSharedPreferences("walpfile",Context.MODE_PRIVATE);
	    // The system wallpaper is the default background; walpsecimi values 1 and 2 may replace it
	    // below.
	    WallpaperManager wallpaperManager_knock_code = WallpaperManager.getInstance(this);//get default wallpaper
	    Drawable systemWallpaper = wallpaperManager_knock_code.getDrawable();
		vibrater= (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);		
        int walpsec =  wallPrefs.getInt("walpsecimi",0);
        
		// For choices 1 and 2 the saved image on external storage is used if the file exists;
		// otherwise the system wallpaper stays.
		if(walpsec != 0){
		if(walpsec == 1 || walpsec == 2){
        	//paylasimli yol 
        	File file = new File(Environment.getExternalStorageDirectory() + "/Knock_Code_images/Wallp1.jpg");			

        	if(file.exists()) {  
        	 Bitmap  bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        	 
        	 systemWallpaper = new BitmapDrawable(getResources(), bitmap);
        	}
		}
		}
		 
		main=(RelativeLayout) findViewById(R.id.rl1);
		 rlknock = (RelativeLayout) findViewById(R.id.rlknock);
		 rlnumeric = (RelativeLayout) findViewById(R.id.rlnumeric);
			ayarlayout   = (LinearLayout) findViewById(R.id.ayarlayout);
			wifilayout   = (LinearLayout) findViewById(R.id.wifilayout);
			seslayout  = (LinearLayout) findViewById(R.id.seslayout);
		
		//////////////////SAAT
		Calendar c = Calendar.getInstance(); 
		// Pattern "a" gives only the AM/PM marker, which is added after the 12-hour time.
		SimpleDateFormat dfDate = new SimpleDateFormat("a");
		// saatformat defaults to 1, the 12-hour display; any other value uses 24-hour time.
		int saatformaty =  songPrefs.getInt("saatformat",1);

		if(saatformaty == 1){
			SimpleDateFormat dfTime = new SimpleDateFormat("hh:mm");
			String timeformat = dfTime.format(c.getTime());
			String amPm = " " + dfDate.format(c.getTime());

			timeformat = timeformat + amPm;
			SpannableString spannable_timeformat = new SpannableString(timeformat);		
			// Shrinks only the trailing AM/PM part to 30% size. For "09:45" plus " PM" the text
			// has 8 characters, so the span covers positions 5 to 8.
			spannable_timeformat.setSpan(new RelativeSizeSpan(0.3f), spannable_timeformat.length()-amPm.length(), spannable_timeformat.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			saat.setText(spannable_timeformat);
		}else{
			SimpleDateFormat dfTime = new SimpleDateFormat("HH:mm");
			String timeformat = dfTime.format(c.getTime());
			saat.setText(timeformat);

		}
		SimpleDateFormat dfDate2;
		String formattedDate2;
		// Abbreviated weekday, full month name and two-digit day, formatted once from the time the
		// activity was created.
		dfDate2 = new SimpleDateFormat("EEE, MMMM dd");
		formattedDate2 = dfDate2.format(c.getTime()); 
		tarih.setText(formattedDate2);
		walpimage.setImageDrawable(systemWallpaper);
		// Initial state: only the knock panel is visible. The keypad, cancel, confirm and entry
		// text stay hidden until the fallback shows them.
		rlknock.setVisibility(View.VISIBLE);
		confirm.setTextColor(Color.BLACK);
		cancel.setVisibility(View.GONE);
		confirm.setVisibility(View.GONE);
		codegirisi.setVisibility(View.GONE);
		ayarlayout.setVisibility(View.GONE);
		seslayout.setVisibility(View.GONE);
		wifilayout.setVisibility(View.GONE);
		bulutimage.setVisibility(View.GONE);
		havaderece.setVisibility(View.GONE);
		rlnumeric.setVisibility(View.GONE);
		
		// Knock button 1 adds "1"; buttons 2, 3 and 4 add "3", "5" and "7", and all four follow
		// the same check.
		knockButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				kilit_int = kilit_int + "1";
				basma++;
			if(feedbackint==1)
				vibrater.vibrate(50);//event has taken place
				// The entry is compared only when the press count equals the stored length. For
				// stored "1357" (length 4), pressing buttons 1, 2, 3, 4 builds "1357" on the
				// fourth press and the codes match.
				if(basma == basma_gelen){ 
					if(kilit_int.equals(kilit_gelen)){
						{
						 kilit_int = "";
						 basma=0;
						gosterme();
					}
						}else
					{
						// On a mismatch: a long 500 ms vibration, the attempt is cleared and one
						// failure is counted.
						vibrater.vibrate(500);
						kilit_int="";
						basma=0;
						hatali++;	
						// The fifth failure hides the knock panel and shows the keypad, entry text
						// and cancel; confirm stays hidden.
						if(hatali == 5){
							rlknock.setVisibility(View.GONE);
					        rlnumeric.setVisibility(View.VISIBLE);
					        cancel.setVisibility(View.VISIBLE);
					        codegirisi.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});

		knockButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        kilit_int = kilit_int + "3";
				basma++;
			if(feedbackint==1)
				vibrater.vibrate(50);
				
				if(basma == basma_gelen){ 
					if(kilit_int.equals(kilit_gelen)){
						 // gosterme runs before the reset here; finish() does not stop this
						 // method, so the reset still runs afterwards.
						 gosterme();
						 kilit_int = "";
						 basma=0;
					}else
					{
						vibrater.vibrate(500);
						kilit_int="";
						basma=0;
						hatali++;	
						if(hatali == 5){
							rlknock.setVisibility(View.GONE);
					        rlnumeric.setVisibility(View.VISIBLE);
					        codegirisi.setVisibility(View.VISIBLE);     
					        cancel.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});

		knockButton3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				kilit_int = kilit_int + "5";
				basma++;
			if(feedbackint==1)
				vibrater.vibrate(50);
				
			
				if(basma == basma_gelen){ 
					if(kilit_int.equals(kilit_gelen)){
						 gosterme();
						 kilit_int = "";
						 basma=0;
					}else
					{
						vibrater.vibrate(500);
						kilit_int="";
						basma=0;
						hatali++;	
						if(hatali == 5){
							rlknock.setVisibility(View.GONE);
					        rlnumeric.setVisibility(View.VISIBLE);
					        codegirisi.setVisibility(View.VISIBLE);  
					        cancel.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});

		knockButton4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				kilit_int = kilit_int + "7";
				basma++;
				if(feedbackint==1)
				vibrater.vibrate(50);
				if(basma == basma_gelen){ 
					if(kilit_int.equals(kilit_gelen)){
						 gosterme();
						 kilit_int = "";
						 basma=0;
					}else
					{
						vibrater.vibrate(500);
						kilit_int="";
						basma=0;
						hatali++;	
						if(hatali == 5){
							rlknock.setVisibility(View.GONE);
					        rlnumeric.setVisibility(View.VISIBLE);
					        codegirisi.setVisibility(View.VISIBLE);    
					        cancel.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});
		// Closes without calling gosterme, so the codes are neither changed nor acted on.
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});	
		// Each digit key vibrates whatever feedbackint is, clears the error message if it is
		// showing, then adds its digit to the entry text.
		bu1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				vibrater.vibrate(50);
				kilit_int = codegirisi.getText().toString();
				if(kilit_int.equals("Entered the code wrong")){
					codegirisi.setText("");	
				}
				codegirisi.setText(codegirisi.getText().toString() + "1");
			}
		});
		bu2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				vibrater.vibrate(50);
				kilit_int = codegirisi.getText().toString();

				if(kilit_int.equals("Entered the code wrong")){
					codegirisi.setText("");	
				}
				codegirisi.setText(codegirisi.getText().toString() + "2");
			}
		});
		bu3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				vibrater.vibrate(50);
				kilit_int = codegirisi.getText().toString();

				if(kilit_int.equals("Entered the code wrong")){
					codegirisi.setText("");	
				}
				codegirisi.setText(codegirisi.getText().toString() + "3");
			}
		});
		bu4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				vibrater.vibrate(50);
				kilit_int = codegirisi.getText().toString();

				if(kilit_int.equals("Entered the code wrong")){
					codegirisi.setText("");	
				}
				codegirisi.setText(codegirisi.getText().toString() + "4");
			}
		});
		bu5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				vibrater.vibrate(50);
				kilit_int = codegirisi.getText().toString();

				if(kilit_int.equals("Entered the code wrong")){
					codegirisi.setText("");	
				}

				codegirisi.setText(codegirisi.getText().toString() + "5");
			}
		});
		bu6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				vibrater.vibrate(50);
				kilit_int = codegirisi.getText().toString();

				if(kilit_int.equals("Entered the code wrong")){
					codegirisi.setText("");	
				}
				codegirisi.setText(codegirisi.getText().toString() + "6");
			}
		});
		bu7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vibrater.vibrate(50);
				kilit_int = codegirisi.getText().toString();
				if(kilit_int.equals("Entered the code wrong")){
					codegirisi.setText("");	
				}
				codegirisi.setText(codegirisi.getText().toString() + "7");
			}
		});
		bu8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vibrater.vibrate(50);
				kilit_int = codegirisi.getText().toString();
				if(kilit_int.equals("Entered the code wrong")){
					codegirisi.setText("");	
				}
				codegirisi.setText(codegirisi.getText().toString() + "8");
			}
		});

		bu9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				vibrater.vibrate(50);
				kilit_int = codegirisi.getText().toString();
				if(kilit_int.equals("Entered the code wrong")){
					codegirisi.setText("");	
				}

				codegirisi.setText(codegirisi.getText().toString() + "9");
			}
		});

		bu0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vibrater.vibrate(50);
				kilit_int = codegirisi.getText().toString();

				if(kilit_int.equals("Entered the code wrong")){
					codegirisi.setText("");	
				}
				codegirisi.setText(codegirisi.getText().toString() + "0");
			}
		});

		// Checks the whole keypad entry against the recovery code; a match runs gosterme. A
		// mismatch shows the error message, which the next digit press clears.
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(contin == 0){
					kilit_int = codegirisi.getText().toString();
					if(kilit_int.equals(kurtarma_gelen)){
						gosterme();
					}
					else
					{
						basma=0;
						contin=0;	
						kilit_int="";
						kilit_tut="";
						vibrater.vibrate(500);
						codegirisi.setText("Entered the code wrong");							
					}
				}
			}
		});
	}
	/**
	 * Removes the receiver registered in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(batteryInfoReceiver);
	}
	/**
	 * Shows the message as a long toast centred on screen.
	 */
	public void connectivityMessage(String message) {
		Toast toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setText(message);
		toast.show();
	}
	/**
	 * Runs after a correct knock code or recovery code. Every path ends in finish(), so with
	 * change 1 this screen closes once KEYLockGiris has been started.
	 */
	public void gosterme(){
		if(change_code == 1){
			startActivity(knock_act);
		}
		// Writes empty codes and zero counts for knockcode, codesay, kurtarma, kursay and setsay
		// in the "code" file, committing after each put.
		if(change_code == 2){//clear the stored codes
			editorwallp.putString("knockcode", "");//clear knock code
			editorwallp.commit();
			editorwallp.putInt("codesay", 0);//reset knock code length
			editorwallp.commit();
			editorwallp.putString("kurtarma", "");//clear recovery code
			editorwallp.commit();
			editorwallp.putInt("kursay", 0);//reset recovery code length
			editorwallp.commit();
			editorwallp.putInt("setsay", 0);
			editorwallp.commit();
		}
		finish(); 
	}
}
