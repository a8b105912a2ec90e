/*
 * Runs a lock screen as a started service: it reads the saved knock code, recovery code and
 * display settings, builds an overlay from several inflated layouts and adds it to the
 * WindowManager so it sits over other apps. Taps on four knock buttons build a digit string that
 * is checked against the saved code once the saved length is reached. After five wrong knock
 * entries the numeric pad takes over and checks the recovery code. A correct code runs gosterme,
 * which plays the chosen exit animation and then stops the service, and onDestroy removes the
 * overlay and unregisters both receivers. Broadcast receivers keep the clock, date and battery
 * readouts current, and the drawer buttons drive the ringer mode and media playback.
 */
package keyapp.knoklckscree.nenter.Services;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.Service;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import keyapp.knoklckscree.nenter.R;

@SuppressLint({"NewApi", "ClickableViewAccessibility"})
public class KEYLockService extends Service {

	// Created in onCreate; it updates the clock and date on time ticks and clears any half-entered
	// knock sequence when the screen turns off.
	private BroadcastReceiver KEYLockDateTimeChangeReceiver;
	private RelativeLayout lockk_main;
	// Rebuilt on each placement of the knock area, whether at startup or in the touch handler, and
	// then applied to rlknock.
	private RelativeLayout.LayoutParams lockklayoutParams;
	private TextView keylockbaterytext;
	// Doubles as the recovery-code entry field and as the place where the wrong-code message is
	// shown; the digit buttons read back its text.
	TextView codegirisi;
	private TextView saat;
	private TextView tarih;
	private TextView havaderece;
	private Button saund_change;
	private Button wifi_state;
	private ImageView keylockbatery;
	private ImageView bulutimage;
	private ImageView walpimage;
	private View v1;
	private View v2;
	private View v3;
	private View v4;
	private View v5;
	private View v6;
	private View v7;
	private View v8;
	private View vyort;
	private View vdort;
	// Looked up in onCreate, though no method shown here uses it.
	WifiManager wifiManager;
    private WindowManager wm;
	private SlidingDrawer sd1;
	private SlidingDrawer music_drawer;
	private LayoutInflater inflater;
    private LayoutParams params;
    private Button keybu1;
	private Button keybu2;
	private Button keybu3;
	private Button keybu4;
	private Button keybu5;
	private Button keybu6;
	private Button keybu7;
	private Button keybu8;
	private Button keybu9;
	private Button keybu0;
	private Button lockkok;
	private Button keylockb1;
	private Button keylockb2;
	private Button keylockb3;
	private Button keylockb4;
	private Button cancel;
	private Button confirm;
	private Button play_pause;
	private Button ileri_butonu;
	private Button geri_butonu;
    private ViewGroup lockkmContainerView;
	private ViewGroup kilitekrani;
	private ViewGroup kilitContainer;
	private ViewGroup lock_mView;
	private ViewGroup gosterge;
	private RelativeLayout rlnumeric;
	private RelativeLayout rlknock;
	Drawable wallpaperDrawable;
	private FrameLayout mSuccessFrame;
	private FrameLayout mErrorFrame;
	private LinearLayout wifilayout;
	private LinearLayout seslayout;
	private LinearLayout keylockayarlayout;
	private Vibrator vibrater;
	int height;
	int width;
	// Points at the application context, which onCreate assigns before reading the weather and
	// status-bar preferences.
	Context context;
	AudioManager keylockaudioManager;
    // keylockareasec holds the "knockarea" setting that positions the knock area, feedbackint
    // enables a short vibration on each knock, and feedint is a drawable resource id resolved from
    // the "feedgor" preference.
    int wt,toptut,hg,keylockareasec,feedbackint,feedint;
    // Number of knocks entered so far in the current attempt; it is reset to 0 after each
    // full-length check and on screen off.
    int keylockbasma=0;
    int contin=0;
    int doubleclick=0;
    // Counts wrong full-length knock entries; it is never reset in this class, so once it reaches
    // 5 the recovery pad stays in use.
    int hatali=0;
    // Shared entry buffer: the knock buttons append digits to it, while the numeric pad and OK
    // button overwrite it with the text of codegirisi.
    String kilit_int="";
    // lockkilit_gelen is the saved knock code and lock_kurtarma_gelen the saved recovery code,
    // both read from the "code" preferences.
    String lockkilit_gelen,kilit_tut="",lock_kurtarma_gelen;
    String saat_string,tarih_string,hava_string,batery_string,icon_name,gel_ilk;
	 // keylockbasma_gelen is the saved knock length ("codesay"), and a knock attempt is only
	 // compared once keylockbasma equals it.
	 int keylockbasma_gelen,lockkurtarma_sayi;
    // playmi records the playback state the button last set, starting from
    // AudioManager.isMusicActive, and it decides whether the next press sends pause or play.
    boolean playmi=false,solasayma=false;
	@Override
	public IBinder onBind(Intent intent) {
		// Started, not bound: returning null means no client can bind to this service.
		return null;
	}
	
	// Registered against the sticky ACTION_BATTERY_CHANGED broadcast, so it also receives the
	// current level as soon as it is registered.
	private BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {   
	      @Override    
	      public void onReceive(Context context, Intent intent) {    
	        // EXTRA_LEVEL falls back to 0 when it is absent, which then selects the lowest battery
	        // icon and shows "0%".
	        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);  
	        
	        
	      
	      // The checks run as a cascade rather than an else-if chain, so the last threshold that
	      // still matches wins. At level 45, for example, the checks up to <=50 all match and <=40
	      // does not, leaving b3. A level below 20 gets the <=20 icon.
	      if(keylockbatery!=null){
	            if(level<=100) keylockbatery.setImageResource(R.drawable.b0);  
	            if(level<=90) keylockbatery.setImageResource(R.drawable.b9);  
	     	   if(level<=80) keylockbatery.setImageResource(R.drawable.b8);
	          	if(level<=70) keylockbatery.setImageResource(R.drawable.b6);  
	          	if(level<=60) keylockbatery.setImageResource(R.drawable.b5);  
	          	if(level<=50) keylockbatery.setImageResource(R.drawable.b3);  
	          	if(level<=40) keylockbatery.setImageResource(R.drawable.b3);  
	          	if(level<=30) keylockbatery.setImageResource(R.drawable.b1);  
	          	if(level<=20) keylockbatery.setImageResource(R.drawable.b1); 
	         
	         }
	      // String concatenation already produces the text, for example "45%", so String.valueOf
	      // does nothing further here.
	      String level_string=String.valueOf(level+"%");
	      if(keylockbaterytext!=null) keylockbaterytext.setText(level_string);
	      }    
	      };  
	      
	      @SuppressLint("NewApi") 
		@Override
	  	public void onCreate() {
	  		super.onCreate();
	  		
	  		 // Reads the knock code, the knock length, the recovery code and the recovery length,
	  		 // with defaults of "null" and 0 when nothing has been saved.
	  		 SharedPreferences gel = getSharedPreferences("code", Context.MODE_PRIVATE);
	  		lockkilit_gelen= gel.getString("knockcode", "null");
	  		keylockbasma_gelen =gel.getInt("codesay", 0);
	  		lock_kurtarma_gelen= gel.getString("kurtarma", "null");
	  		lockkurtarma_sayi=gel.getInt("kursay", 0);
	  		
	  		// Takes the first character of the saved knock code. An empty stored string makes
	  		// subSequence throw, so the stored value must be non-empty; the "null" default gives
	  		// "n".
	  		gel_ilk=(String) lockkilit_gelen.subSequence(0, 1);
	  		
	  		registerReceiver(batteryInfoReceiver,new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	  		wifiManager = (WifiManager) getBaseContext().getSystemService(Context.WIFI_SERVICE);
	  		
	  		  keylockaudioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
	  		// Disables the system keyguard through the deprecated KeyguardLock API so that only
	  		// this overlay is left locking the device; the lock object is not kept, so it is never
	  		// re-enabled from here.
	  		KeyguardManager myKM = (KeyguardManager) getSystemService(KEYGUARD_SERVICE); 
	     KeyguardManager.KeyguardLock mKeyguardLock = myKM.newKeyguardLock("IN"); 
	  		 mKeyguardLock.disableKeyguard(); 
        
	  		// ACTION_TIME_TICK arrives once a minute and only reaches receivers registered in
	  		// code, which is why the receiver is created here rather than declared in the
	  		// manifest.
	  		IntentFilter timeFilter = new IntentFilter();
	  		timeFilter.addAction(Intent.ACTION_TIME_TICK);
	  		timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
	  		timeFilter.addAction(Intent.ACTION_SCREEN_OFF);
	  		
	  		
            KEYLockDateTimeChangeReceiver = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    // The time and timezone branch repeats the formatting done in goster, so the
                    // two have to be changed together.
                    if (intent.getAction().equals(Intent.ACTION_TIME_TICK)
                            || intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED)) {
                        Calendar calendar = Calendar.getInstance();
               		 // The "a" pattern formats only the AM/PM marker for the default locale.
               		 SimpleDateFormat dfr =  new SimpleDateFormat ("a");
               		 SharedPreferences clockPrefs = getSharedPreferences("walpfile", Context.MODE_PRIVATE);
               		int saati= clockPrefs.getInt("saatformat", 1);
               		  	
               		  	// A "saatformat" value of 1, which is also the default, selects the
               		  	// 12-hour clock; any other value selects the 24-hour clock.
               		  	if(saati==1){
               		 
               			 SimpleDateFormat sdf =  new SimpleDateFormat ("hh:mm");
               			 
               			 String timeformat=sdf.format(calendar.getTime());
                        		 String amPm=" "+dfr.format(calendar.getTime());
             			SpannableString spannable_timeformat = new SpannableString(timeformat + amPm);
            			// Shrinks only the trailing marker. For "07:45" plus " PM" the full text
            			// has 8 characters and amPm has 3, so the span covers characters 5 to 8
            			// and draws " PM" at 30% of the clock size.
            			spannable_timeformat.setSpan(new RelativeSizeSpan(0.3f), spannable_timeformat.length() - amPm.length(), spannable_timeformat.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            			
            			saat.setText(spannable_timeformat);
    				 
               			 
               		 }else{
                	 SimpleDateFormat sdff =  new SimpleDateFormat ("HH:mm");
            		 String saatt=sdff.format(calendar.getTime());
            		 saat.setText(saatt);    
            		 
                     
               		 }
                        
                        SimpleDateFormat sdf =  new SimpleDateFormat ("EEE, MMMM dd");
                        String tar_str=sdf.format(calendar.getTime());
                       
                       tarih.setText(tar_str);
                    }else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
                        // Turning the screen off throws away a partly entered knock sequence, so
                        // the next attempt starts from an empty buffer and a count of 0.
                        kilit_int="";
                        
                        keylockbasma =0;
                    }
                }
            };
        
	  		registerReceiver(KEYLockDateTimeChangeReceiver, timeFilter);
	  		inflater = (LayoutInflater) getSystemService
				      (Context.LAYOUT_INFLATER_SERVICE);
			// kilitekrani is the root view that goster adds to the window and onDestroy removes;
			// the drag-and-drop layout is inflated into its cont_kilit container.
			kilitekrani=(ViewGroup) inflater.inflate(R.layout.kilitekrani, null);
			kilitContainer=(ViewGroup) kilitekrani.findViewById(R.id.cont_kilit);
			// Passing kilitContainer with attachToRoot false applies that parent's layout params
			// without attaching the view; it is attached later, at index 0, once every child has
			// been looked up.
			lock_mView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.keylockdragdroplayout, kilitContainer, false);
			SharedPreferences feedget = getSharedPreferences("walpfile", Context.MODE_PRIVATE);
			feedbackint= feedget.getInt("song", 0);
			String feedgett=feedget.getString("feedgor", "0");
				// A "feedgor" value of "0" falls back to the transparent colour resource; any
				// other value is parsed as a resource id, so a non-numeric string makes
				// Integer.valueOf throw.
				if(feedgett.equals("0")){ feedint=android.R.color.transparent;}
				else{feedint=Integer.valueOf(feedgett);}
					Drawable feed = getResources().getDrawable(feedint); 
			wifilayout=(LinearLayout) lock_mView.findViewById(R.id.wifilayout);
			seslayout=(LinearLayout) lock_mView.findViewById(R.id.seslayout);
			keylockayarlayout=(LinearLayout) lock_mView.findViewById(R.id.ayarlayout);
			gosterge=(ViewGroup) lock_mView.findViewById(R.id.gostergeframeici);
			rlnumeric=(RelativeLayout) lock_mView.findViewById(R.id.rlnumeric);
			rlknock=(RelativeLayout) lock_mView.findViewById(R.id.rlknock);
			// keylockbatery and bulutimage are looked up here and then reassigned by
			// addItemGosterge, which takes them from the inflated indicator row instead.
			keylockbatery=(ImageView) lock_mView.findViewById(R.id.bateryimage);
			walpimage=(ImageView) lock_mView.findViewById(R.id.walpimage);
			bulutimage= (ImageView) lock_mView.findViewById(R.id.bulutimage) ;
			lockk_main=(RelativeLayout) lock_mView.findViewById(R.id.rl1);
			codegirisi=(TextView) lock_mView.findViewById(R.id.codegirisitext);
			// Must run before goster, the time receiver, the weather block and the battery
			// receiver use saat, tarih, havaderece, bulutimage or keylockbatery, because it is the
			// only place those are assigned.
			addItemGosterge(); 
			lockkmContainerView = (ViewGroup) lock_mView.findViewById(R.id.container);
			sd1 = (SlidingDrawer) lock_mView.findViewById(R.id.accessibility_drawer);
	        
	        music_drawer = (SlidingDrawer) lock_mView.findViewById(R.id.music_drawer);
	        
	        keybu0=(Button) lock_mView.findViewById(R.id.bu0);
			keybu1=(Button) lock_mView.findViewById(R.id.bu1);
			keybu2=(Button) lock_mView.findViewById(R.id.bu2);
			keybu3=(Button) lock_mView.findViewById(R.id.bu3);
			keybu4=(Button) lock_mView.findViewById(R.id.bu4);
			keybu5=(Button) lock_mView.findViewById(R.id.bu5);
			keybu6=(Button) lock_mView.findViewById(R.id.bu6);
			keybu7=(Button) lock_mView.findViewById(R.id.bu7);
			keybu8=(Button) lock_mView.findViewById(R.id.bu8);
			keybu9=(Button) lock_mView.findViewById(R.id.bu9);
			lockkok=(Button) lock_mView.findViewById(R.id.ok);
			keylockb1=(Button) lock_mView.findViewById(R.id.but1);
			keylockb2=(Button) lock_mView.findViewById(R.id.but2);
			keylockb3=(Button) lock_mView.findViewById(R.id.but3);
			keylockb4=(Button) lock_mView.findViewById(R.id.but4);
			cancel=(Button) lock_mView.findViewById(R.id.cancelbutt);
			confirm=(Button) lock_mView.findViewById(R.id.confirmbutt);
			saund_change=(Button) lock_mView.findViewById(R.id.saund_change);
			wifi_state=(Button) lock_mView.findViewById(R.id.wifi_state);
			play_pause=(Button) lock_mView.findViewById(R.id.play_pause);
			ileri_butonu=(Button) lock_mView.findViewById(R.id.ileri);
			geri_butonu=(Button) lock_mView.findViewById(R.id.geri);
			vdort=lock_mView.findViewById(R.id.vivedikeyort);
		    vyort=lock_mView.findViewById(R.id.viveyatayort);
		    v1=lock_mView.findViewById(R.id.vive1);
		    v2=lock_mView.findViewById(R.id.vive2);
		    v3=lock_mView.findViewById(R.id.vive3);
		    v4=lock_mView.findViewById(R.id.vive4);
		    v5=lock_mView.findViewById(R.id.vive5);
		    v6=lock_mView.findViewById(R.id.vive6);
		    v7=lock_mView.findViewById(R.id.vive7);
		    v8=lock_mView.findViewById(R.id.vive8);
		    
		   
		    
		    kilitContainer.addView(lock_mView, 0);
		    
		    // A "kvisibilty" value of 1, the default, shows the eight guide views and draws the
		    // centre cross in white; any other value hides them and makes the cross transparent.
		    SharedPreferences visibilityPrefs = getSharedPreferences("walpfile", Context.MODE_PRIVATE);
		  		int knockVisibility=visibilityPrefs.getInt("kvisibilty", 1);
		  		if(knockVisibility==1 ){
		  			v1.setVisibility(View.VISIBLE);
	  			v2.setVisibility(View.VISIBLE);
	  			v3.setVisibility(View.VISIBLE);
	  			v4.setVisibility(View.VISIBLE);
	  			v5.setVisibility(View.VISIBLE);
	  			v6.setVisibility(View.VISIBLE);
	  			v7.setVisibility(View.VISIBLE);
	  			v8.setVisibility(View.VISIBLE);
			  	  vdort.setBackgroundColor(Color.WHITE);
			       vyort.setBackgroundColor(Color.WHITE);
		  		}else{
	         		v1.setVisibility(View.GONE);
	  			v2.setVisibility(View.GONE);
	  			v3.setVisibility(View.GONE);
	  			v4.setVisibility(View.GONE);
	  			v5.setVisibility(View.GONE);
	  			v6.setVisibility(View.GONE);
	  			v7.setVisibility(View.GONE);
	  			v8.setVisibility(View.GONE);
	  			vdort.setBackgroundColor(Color.TRANSPARENT);
	  			vyort.setBackgroundColor(Color.TRANSPARENT);
			  
		  		}
		  		// The start state shows only the knock area: the recovery pad, its entry text and
		  		// buttons, and the settings, sound and wifi rows start hidden until five wrong
		  		// knocks reveal the pad.
		  		confirm.setTextColor(Color.BLACK);
		    	cancel.setVisibility(View.GONE);
				confirm.setVisibility(View.GONE);
				codegirisi.setVisibility(View.GONE);
				keylockayarlayout.setVisibility(View.GONE);
				seslayout.setVisibility(View.GONE);
				wifilayout.setVisibility(View.GONE);
				rlnumeric.setVisibility(View.GONE);
				
			SharedPreferences area_sec = getSharedPreferences("walpfile", Context.MODE_PRIVATE);
		  		// "knockarea" selects how the knock area is placed. In the startup block, 1 to 3
		  		// place it at a fixed spot and 4 hides it until the first touch, while 0 leaves
		  		// the layout as inflated but still visible.
		  		keylockareasec=area_sec.getInt("knockarea", 0);
		  		context=getApplicationContext();
		  		
		  		 context =this.getApplicationContext();
		  		SharedPreferences weatherPrefs = context.getSharedPreferences("weatfile", Context.MODE_PRIVATE);
		  		int weatstatus= weatherPrefs.getInt("weatherdrm", 0);

		  		// With weather turned off, the weather icon and temperature are hidden and the
		  		// battery text is centred in its parent by replacing its layout params.
		  		if(weatstatus==1 ){
		  			   	  	bulutimage.setVisibility(View.VISIBLE);
		               	  	havaderece.setVisibility(View.VISIBLE);	
		  		}else{
		  			if(bulutimage!=null){
		  				bulutimage.setVisibility(View.GONE);
		             	havaderece.setVisibility(View.GONE);
		  			}
		  			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
				  		      (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

				  		  layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL); 
				  		  layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
				  		  if(keylockbaterytext!=null){
				  		  keylockbaterytext .setLayoutParams(layoutParams);}

		  		}
		  		
			
		  		 context =this.getApplicationContext();
		  		SharedPreferences cm = context.getSharedPreferences("walpfile", Context.MODE_PRIVATE);
		  		int statusVisibility= cm.getInt("statusvsbly", 0);
		  		// A "statusvsbly" value of 1 uses a system-alert window that only lays out in
		  		// screen. Otherwise a system-error window is used that also passes outside touches
		  		// through and never takes key focus.
		  		if(statusVisibility==1 ){
		      params = new LayoutParams(LayoutParams.TYPE_SYSTEM_ALERT, LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
		  		}else{
		      params = new LayoutParams(LayoutParams.TYPE_SYSTEM_ERROR, LayoutParams.FLAG_LAYOUT_IN_SCREEN | LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		  				} 
		      wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		      DisplayMetrics metrics = new DisplayMetrics();
		      wm.getDefaultDisplay().getMetrics(metrics);
		      // Screen size in pixels, used by the knock-area margins computed with integer
		      // division.
		      height = metrics.heightPixels;         
		      width = metrics.widthPixels; 
		      
		      // get_walp has to run before get_saund_but because it is the method that assigns
		      // vibrater, which get_saund_but uses in silent mode.
		      get_walp();
		      get_saund_but();
		      
		      registerReceiver(batteryInfoReceiver,new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		      lockk_main.setOnClickListener(new OnClickListener() { 
					public void onClick(View v){
						 }
						 
		  		  });
		      
		      
		      saund_change.setOnClickListener(new OnClickListener() { 
					public void onClick(View v){
			  			  
			  			  // Each press steps the ringer through normal, then silent, then vibrate,
			  			  // then back to normal, and changes the button background to match the
			  			  // new mode.
			  			  int ringerMode = keylockaudioManager.getRingerMode();
			                if (ringerMode ==AudioManager.RINGER_MODE_NORMAL ) { 
			                           
			                	keylockaudioManager .setRingerMode(AudioManager.RINGER_MODE_SILENT); 
			                	saund_change.setBackgroundResource(R.drawable.ringsilent);
			                	
			                }else if(ringerMode==AudioManager.RINGER_MODE_SILENT ){ 
		                      // Vibrates once on entering vibrate mode, while the ringer is still
		                      // silent.
		                      vibrater.vibrate(50);  
			                	saund_change.setBackgroundResource(R.drawable.vibrate);
			                	 keylockaudioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE); 
			                
					            }else if(ringerMode==AudioManager.RINGER_MODE_VIBRATE ){ 
			                	saund_change.setBackgroundResource(R.drawable.ring);
			                	 keylockaudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL); 
			                
					            }
							 
			  			  
						 }
						 
		  		  });
		      
		      
		 
			// Consumes every touch on the main layout by returning true. Only ACTION_DOWN moves
			// the knock area, so a drag or lift changes nothing.
			lockk_main.setOnTouchListener(new View.OnTouchListener() {  
				
		          
		            @Override
		            public boolean onTouch(View view, MotionEvent event) { 
		            	lockklayoutParams =(RelativeLayout.LayoutParams)rlknock.getLayoutParams();
		                if (event.getAction() == MotionEvent.ACTION_DOWN) { 
		                	// after five wrong knocks only the recovery pad takes a code
		                	if(keylockareasec>=1 && hatali<5){
		                	rlknock.setVisibility(View.VISIBLE);} 
		                		  // Raw coordinates are relative to the screen, which suits the
		                		  // full-screen overlay when area setting 4 puts the knock area at
		                		  // the touch point.
		                		  int y1 =(int) event.getRawY();
		                		  int x1 =(int) event.getRawX();


		                			 ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(rlknock.getLayoutParams());
		                	// place the knock area according to the chosen area setting
		                	if(keylockareasec==1){
		                		// Integer division happens before multiplying. On a 1080 by 1920
		                		// screen, 1080/100 is 10 and 10*5 gives a left margin of 50, while
		                		// 1920/30 is 64 and 64*19 gives a top margin of 1216.
		                		marginParams.setMargins(width/100*5, height/30*19, 0, 0);
		                		lockklayoutParams= new  RelativeLayout.LayoutParams(marginParams);
		                 		rlknock.setLayoutParams(lockklayoutParams); 
		                	}else if(keylockareasec==2){
		                		// Area 2 uses the same top margin with a left margin of
		                		// width/100*45, which is 450 on a 1080-pixel-wide screen.
		                		marginParams.setMargins(width/100*45, height/30*19, 0, 0);
		                		lockklayoutParams= new  RelativeLayout.LayoutParams(marginParams);
		                    rlknock.setLayoutParams(lockklayoutParams);}
		                	else if(keylockareasec==3){
		                		marginParams.setMargins(width/100*45, height/30*19, 0, 0);
		                		// For area 3 the margins are computed but then dropped, because
		                		// the new params are built from MATCH_PARENT rather than from
		                		// marginParams.
		                		lockklayoutParams= new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		                    rlknock.setLayoutParams(lockklayoutParams);}
		                	else if(keylockareasec==4){
		                		marginParams.setMargins(x1, y1, 0, 0);
		                		lockklayoutParams= new  RelativeLayout.LayoutParams(marginParams);
		                     rlknock.setLayoutParams(lockklayoutParams);}
		                	else{
		                		// Any value outside 1 to 4, including 0, makes the knock area fill
		                		// its parent, although for 0 the visibility is not changed here.
		                		lockklayoutParams= new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		                 		rlknock.setLayoutParams(lockklayoutParams); } 
		                	
		                	}
		             return true; 
		            } 
		        });
		       
		    // each knock quadrant appends its digit; the code is checked once the saved length is reached
		    keylockb1.setOnClickListener(new OnClickListener() { 
					public void onClick(View v){
			  			
			  			kilit_int =kilit_int+"1";
			  			keylockbasma+=1;
			  			// A short vibration on each knock only when the "song" setting is 1; the
			  			// long 500 ms vibration signals a wrong full-length entry.
			  			if(feedbackint==1) vibrater.vibrate(50);
			  			
			  			if(keylockbasma==keylockbasma_gelen){
			  				
			  				if(kilit_int.equals(lockkilit_gelen)){  
			  					
			  					
			  					// Here the buffer is cleared before gosterme, whereas the other
			  					// three knock buttons call gosterme first and clear afterwards.
			  					kilit_int="";
					  			
				  				keylockbasma=0;
			  					 
			  					gosterme(); 
				  				

			  				}
			  				else{
			  					vibrater.vibrate(500);
			  					kilit_int="";
			  					
			  		  			keylockbasma=0;
			  					
			  					hatali++;
			  					
			  					// The fifth wrong attempt hides the knock area and shows the
			  					// numeric pad, its entry text and the cancel button, and the touch
			  					// handler no longer shows the knock area again.
			  					if(hatali==5){
			  						
			  						
			  						rlknock.setVisibility(View.GONE);
			  						rlnumeric.setVisibility(View.VISIBLE);
			  						cancel.setVisibility(View.VISIBLE);
			  						codegirisi.setVisibility(View.VISIBLE);
			  						
			  						
			  						
			  					}
			  				}
			  			}
			  			
						 }
						 
		  		  });
		     keylockb2.setOnClickListener(new OnClickListener() { 
					public void onClick(View v){
			  			
			  			// Each knock button follows the same check-and-reset steps as keylockb1,
			  			// differing only in the digit it appends.
			  			kilit_int =kilit_int+"3";
			  			
			  			keylockbasma+=1;
			  			if(feedbackint==1) vibrater.vibrate(50);
			  			
			  			if(keylockbasma==keylockbasma_gelen){
			  				
			  				if(kilit_int.equals(lockkilit_gelen)){  
			  					gosterme();
			  					kilit_int="";
			  					
				  				keylockbasma=0;
			  		  			
			  					
			  					
				  				

			  				}
			  				else{
			  					vibrater.vibrate(500);
			  					kilit_int="";
			  					
				  				keylockbasma=0;
			  		  			
				  				hatali++;
			  					
                                if(hatali==5){
			  						
			  						
			  						rlknock.setVisibility(View.GONE);
			  						rlnumeric.setVisibility(View.VISIBLE);
			  						codegirisi.setVisibility(View.VISIBLE);
			  						cancel.setVisibility(View.VISIBLE);
			  						
			  						
			  						
			  					}
			  					
			  				}
			  			}
			  			
						 }
						 
		  		  });
		     keylockb3.setOnClickListener(new OnClickListener() { 
					public void onClick(View v){
			  			
			  			kilit_int =kilit_int+"5";
			  			
			  			keylockbasma+=1;
			  			if(feedbackint==1) vibrater.vibrate(50); 
			  			if(keylockbasma==keylockbasma_gelen){
			  				
			  				if(kilit_int.equals(lockkilit_gelen)){
			  					gosterme();
			  					kilit_int="";
			  					
				  				keylockbasma=0;
			  		  			
			  					
			  					
				  				

			  				}
			  				else{
			  					vibrater.vibrate(500);
			  					kilit_int="";
			  					
				  				keylockbasma=0;
			  		  			
				  				hatali++;
			  					
				  				if(hatali==5){
			  						
			  						
			  						rlknock.setVisibility(View.GONE);
			  						rlnumeric.setVisibility(View.VISIBLE);
			  						codegirisi.setVisibility(View.VISIBLE);
			  						cancel.setVisibility(View.VISIBLE);
			  						
			  						
			  						
			  					}
			  				}
			  			}
			  			
						 }
						 
		  		  });
		     keylockb4.setOnClickListener(new OnClickListener() { 
					public void onClick(View v){
			  			
			  			kilit_int =kilit_int+"7";

			  			keylockbasma+=1;
			  			if(feedbackint==1) vibrater.vibrate(50); 
			  			if(keylockbasma==keylockbasma_gelen){
			  				
			  				if(kilit_int.equals(lockkilit_gelen)){
			  					gosterme(); 
			  					kilit_int="";
			  					
				  				keylockbasma=0;
			  		  			
			  					
			  					
				  				

				  				
			  				}
			  				else{
			  					vibrater.vibrate(500);
			  					kilit_int="";
			  					
				  				keylockbasma=0;
			  		  			
				  				hatali++;
			  					
                                if(hatali==5){
			  						
			  						
			  						rlknock.setVisibility(View.GONE);
			  						rlnumeric.setVisibility(View.VISIBLE);
			  						codegirisi.setVisibility(View.VISIBLE);
			  						cancel.setVisibility(View.VISIBLE);
			  						
			  						
			  						
			  					}
			  					
			  				}
			  			}
			  			
						 }
						 
		  		  });
		     
		      keybu1.setOnClickListener(new OnClickListener() { 
					public void onClick(View v){
			  			vibrater.vibrate(50);
			  			// Each digit key reads the entry text into kilit_int, clears it if it
			  			// holds the wrong-code message, and then appends its digit. For example,
			  			// after a wrong entry, pressing 4 gives "4" rather than the message
			  			// followed by "4".
			  			kilit_int=codegirisi.getText().toString();
			  			if(kilit_int.equals("Entered the code wrong")){codegirisi.setText("");}
			  				codegirisi.setText(codegirisi.getText().toString()+"1");
						 }
		  		  });
		      keybu2.setOnClickListener(new OnClickListener() { 
					public void onClick(View v){
	  			    vibrater.vibrate(50);
	  			    kilit_int=codegirisi.getText().toString();
			  		 if(kilit_int.equals("Entered the code wrong")){codegirisi.setText("");}
			  				codegirisi.setText(codegirisi.getText().toString()+"2");	
						 }
		  		  });
		      keybu3.setOnClickListener(new OnClickListener() { 
					public void onClick(View v){
	  			    vibrater.vibrate(50);
	  			    kilit_int=codegirisi.getText().toString();
	  			  if(kilit_int.equals("Entered the code wrong")){codegirisi.setText("");}
  			    	codegirisi.setText(codegirisi.getText().toString()+"3");  
						 }
		  		  });
		      keybu4.setOnClickListener(new OnClickListener() { 
					public void onClick(View v){
	  			    vibrater.vibrate(50);
	  			    kilit_int=codegirisi.getText().toString();
	  			  if(kilit_int.equals("Entered the code wrong")){codegirisi.setText("");}
  			    codegirisi.setText(codegirisi.getText().toString()+"4");  
						 }
		  		  });
		      keybu5.setOnClickListener(new OnClickListener() { 
					public void onClick(View v){
	  			    vibrater.vibrate(50);
	  			    kilit_int=codegirisi.getText().toString();
	  			  if(kilit_int.equals("Entered the code wrong")){codegirisi.setText("");}
  			    codegirisi.setText(codegirisi.getText().toString()+"5");  
						 }
		  		  });
		      keybu6.setOnClickListener(new OnClickListener() { 
					public void onClick(View v){
	  			    vibrater.vibrate(50);
	  			    kilit_int=codegirisi.getText().toString();
	  			  if(kilit_int.equals("Entered the code wrong")){codegirisi.setText("");}
  			    codegirisi.setText(codegirisi.getText().toString()+"6");  
						 }
		  		  });
		      keybu7.setOnClickListener(new OnClickListener() { 
					public void onClick(View v){
	  			    vibrater.vibrate(50);
	  			    kilit_int=codegirisi.getText().toString();
	  			  if(kilit_int.equals("Entered the code wrong")){codegirisi.setText("");}
  			    codegirisi.setText(codegirisi.getText().toString()+"7");  
						 }
		  		  });
		      keybu8.setOnClickListener(new OnClickListener() { 
					public void onClick(View v){
	  			    vibrater.vibrate(50);
	  			    kilit_int=codegirisi.getText().toString();
	  			  if(kilit_int.equals("Entered the code wrong")){codegirisi.setText("");}
  			    codegirisi.setText(codegirisi.getText().toString()+"8");  
						 }
		  		  });
		      keybu9.setOnClickListener(new OnClickListener() { 
					public void onClick(View v){
	  			    vibrater.vibrate(50);
	  			    kilit_int=codegirisi.getText().toString();
	  			  if(kilit_int.equals("Entered the code wrong")){codegirisi.setText("");}
  			    codegirisi.setText(codegirisi.getText().toString()+"9");  
						 }
		  		  });
		      keybu0.setOnClickListener(new OnClickListener() { 
					public void onClick(View v){
	  			    vibrater.vibrate(50);
	  			    kilit_int=codegirisi.getText().toString();
	  			  if(kilit_int.equals("Entered the code wrong")){codegirisi.setText("");}
  			    codegirisi.setText(codegirisi.getText().toString()+"0");  
						 }
		  		  });
		      
		      // contin is only ever set to 0 in this class, so every press compares the whole
		      // entry text with the saved recovery code.
		      lockkok.setOnClickListener(new OnClickListener() { 
					public void onClick(View v){
	  			    if(contin==0){
	  			  kilit_int=codegirisi.getText().toString();

                // The recovery length "kursay" is not used in this check; only an exact string
                // match unlocks.
                if(kilit_int.equals(lock_kurtarma_gelen)){  
			  					gosterme(); 
					  				

				  				}
				  				else{
				  					keylockbasma=0;
				  					contin=0;
				  					kilit_int="";
				  					kilit_tut="";
				  					
				  					
				  					vibrater.vibrate(500);
				  					
				  					// Showing the message in the entry field also tells the digit
				  					// keys to clear it before the next digit.
				  					codegirisi.setText("Entered the code wrong"); 
				  				}
				  				
	  			    
						 }
	  			    
						 }
		  		  });
		      
		      
		      // This AudioManager is captured by the media button listeners below.
		      AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		      
		      // When music is already playing the button shows the play drawable and playmi starts
		      // true, so the first press sends pause.
		      if(am.isMusicActive()){
		    	  
		    	  play_pause.setBackgroundResource(R.drawable.play);
					playmi=true;
		    	  
		      }else{

	    	  play_pause.setBackgroundResource(R.drawable.pause);
			 playmi=false; 

			 
		      }
		      
		      play_pause.setOnClickListener(new OnClickListener() { 
					public void onClick(View v){
						Intent komut = null ;
						// The down and up events use eventTime and eventTime+1, so they arrive as
						// one short press of the media key.
						long eventTime = SystemClock.uptimeMillis() - 1;
						
							if(playmi==true){
								 
								 // Up to JELLY_BEAN_MR2 a music-service command broadcast is sent;
								 // newer releases dispatch real media key events through
								 // AudioManager.dispatchMediaKeyEvent, which is available from API
								 // 19.
								 if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.JELLY_BEAN_MR2){
									 komut=  new Intent("com.sec.android.app.music.musicservicecommand.pause");
									 sendBroadcast(komut);
								 }else{  
				        			KeyEvent downEvent = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE, 0);
				        		    am.dispatchMediaKeyEvent(downEvent);
				        		    KeyEvent upEvent = new KeyEvent(eventTime + 1, eventTime + 1, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PAUSE, 0);
				        		    am.dispatchMediaKeyEvent(upEvent);  
				        		    
								 }
				        	// The icon and playmi are flipped without checking whether a player
				        	// acted on the command.
				        	play_pause.setBackgroundResource(R.drawable.pause);
							playmi=false;
							
						}else{
							
							 
							 if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.JELLY_BEAN_MR2){
								 komut=  new Intent("com.sec.android.app.music.musicservicecommand.play");
								 sendBroadcast(komut);
							 }else{
	        	
			        		KeyEvent downEvent2 = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY, 0);
			        		am.dispatchMediaKeyEvent(downEvent2);
			        		KeyEvent upEvent2 = new KeyEvent(eventTime+1, eventTime+1, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY, 0);
			        		am.dispatchMediaKeyEvent(upEvent2);
							 }
			        		  
							play_pause.setBackgroundResource(R.drawable.play);
							
			        		   playmi=true;
										
						}
	  			    
						 }
		  		  });
		      
		      // Skips forward with the same split: a command broadcast on older releases and a
		      // KEYCODE_MEDIA_NEXT down and up pair on newer ones.
		      ileri_butonu.setOnClickListener(new OnClickListener() { 
					public void onClick(View v){
						
						
						Intent komut2;
					
			  			    Long eventTime = SystemClock.uptimeMillis() - 1;
			  			    
			  			 if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.JELLY_BEAN_MR2){
			  			    komut2=  new Intent("com.sec.android.app.music.musicservicecommand.next");
			  			   sendBroadcast(komut2);
			  			 }else{
			  			    KeyEvent downEvent = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT, 0);
				        		am.dispatchMediaKeyEvent(downEvent);
				        		KeyEvent upEvent = new KeyEvent(eventTime + 1, eventTime + 1, KeyEvent.ACTION_UP,KeyEvent.KEYCODE_MEDIA_NEXT, 0);
				        		am.dispatchMediaKeyEvent(upEvent);
			  			 }

						 }
		  		  });
		      // Goes back with a previous command broadcast, or a KEYCODE_MEDIA_PREVIOUS down and
		      // up pair on newer releases.
		      geri_butonu.setOnClickListener(new OnClickListener() { 
					public void onClick(View v){

		  			    Long eventTime = SystemClock.uptimeMillis() - 1;
		  			    Intent komut3;
		  			 if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.JELLY_BEAN_MR2){
		  				komut3=  new Intent("com.sec.android.app.music.musicservicecommand.previous");
		  				sendBroadcast(komut3);
		  			 }else{
				        		KeyEvent downEvent = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS, 0);
				        		am.dispatchMediaKeyEvent(downEvent);
				        		KeyEvent upEvent = new KeyEvent(eventTime + 1, eventTime + 1, KeyEvent.ACTION_UP,KeyEvent.KEYCODE_MEDIA_PREVIOUS, 0);
				        		am.dispatchMediaKeyEvent(upEvent);
		  			 }

						 }
		  		  });
		     
		      // goster fills in the clock, date, weather and wallpaper and then adds the overlay
		      // window, so wm and params must already be set by this point.
		      goster();
		      
		      // Starting placement mirrors the touch handler for areas 1 to 3. Area 0 also falls
		      // into this branch but keeps its inflated params, and area 4 stays hidden until the
		      // first touch picks its position.
		      if(keylockareasec <=3){
		      rlknock.setVisibility(View.VISIBLE);
		      lockklayoutParams =(RelativeLayout.LayoutParams)rlknock.getLayoutParams();

      			 MarginLayoutParams marginParams = new MarginLayoutParams(rlknock.getLayoutParams());
      			 if(keylockareasec==1){
      				marginParams.setMargins(width/100*5, height/30*19, 0, 0);
      		 lockklayoutParams= new  RelativeLayout.LayoutParams(marginParams);
      		 rlknock.setLayoutParams(lockklayoutParams);
      			 }else if(keylockareasec==2){
      				marginParams.setMargins(width/100*45, height/30*19, 0, 0);
      		 lockklayoutParams= new  RelativeLayout.LayoutParams(marginParams);
       		 rlknock.setLayoutParams(lockklayoutParams); 
      			 }else if(keylockareasec==3){
      				marginParams.setMargins(width/100*45, height/30*19, 0, 0);
      		 lockklayoutParams= new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
       		 rlknock.setLayoutParams(lockklayoutParams); 
      			 }}else{
      				 
      				rlknock.setVisibility(View.GONE);
      			 }
		    
	  	}
		  
		  
		  // Slides the view vertically from one translationY to another over 500 ms at a constant
		  // rate. It returns true as soon as the animation starts, and its end listener does
		  // nothing.
		  public boolean collapse(final View v, final int from, final int to) {
			    AnimatorSet set = new AnimatorSet();

			    set.play(ObjectAnimator.ofFloat(v, "translationY", from, to));

			    set.setDuration(500);
			    set.setInterpolator(new LinearInterpolator());
			    set.addListener(new AnimatorListenerAdapter() {
			         public void onAnimationEnd(Animator animation) {
			         }
			    }); 
			    set.start();
			    return true;
			}
	    
		// Inflates a list row into lockkmContainerView with the given text and inserts it at the
		// top; the row's delete button removes that same row.
		private void addItem(String text) {
		    final ViewGroup newView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.list_item_example, lockkmContainerView, false);
		    ((TextView) newView.findViewById(android.R.id.text1)).setText(text);
		    newView.findViewById(R.id.delete_button).setOnClickListener(new OnClickListener() {
		        @Override
		        public void onClick(View v) {
		            lockkmContainerView.removeView(newView);
		        }
		    });

		    lockkmContainerView.addView(newView, 0);
		}
		  
		  // Builds the clock, date, battery and weather indicator row inside gosterge and keeps
		  // its views in fields so that goster and the receivers can update them. The thin font is
		  // loaded from assets and applied only to the clock.
		  private void addItemGosterge() { 
				    final ViewGroup newView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.keylockcm_design, gosterge, false);
				   Typeface myfont= Typeface.createFromAsset(getAssets(), "Roboto-Thin.ttf");
				    final TextView saattw=(TextView) newView.findViewById(R.id.saattext);
				    final TextView tarihtw=(TextView) newView.findViewById(R.id.tarihtext);
				    keylockbaterytext=(TextView) newView.findViewById(R.id.bateryyuzde);
				    havaderece=(TextView) newView.findViewById(R.id.havaderece);
				    bulutimage=(ImageView) newView.findViewById(R.id.bulutimage);
				    keylockbatery=(ImageView) newView.findViewById(R.id.bateryimage);
				   
				    this.saat=saattw;
					this.tarih=tarihtw;
				    this.saat.setTypeface(myfont);
				    
				    
				    
				  gosterge.addView(newView, 0);
				}
		  // Plays the slide_down animation on the item container; nothing is removed or hidden
		  // once it ends.
		  private void hideView(){ 
			  Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.slide_down);
			  lockkmContainerView .startAnimation(fadeOut);
			  
		 }

		 @Override
		 public void onConfigurationChanged(Configuration newConfig) {
       // Landscape changes are dropped without calling super, so only other orientations reach the
       // Service base class.
       if(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE){}
        else {
        	 super.onConfigurationChanged(newConfig);
        }
	  }
		 // Runs after stopSelf in gosterme. It unregisters the battery and time receivers and
		 // removes the overlay root that goster added, using a fresh WindowManager lookup.
		 @Override
		 public void onDestroy() {
			 super.onDestroy();
			 unregisterReceiver(batteryInfoReceiver);
			 unregisterReceiver(KEYLockDateTimeChangeReceiver);
			 WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		    	wm.removeView(kilitekrani);
			 
		 }
		 
		 
		 // Sets the sound button icon to match the current ringer mode without changing it; silent
		 // mode also gives a 50 ms vibration, which needs vibrater to be set already.
		 public void get_saund_but(){
			 int ringerMode = keylockaudioManager.getRingerMode();
		          if (ringerMode ==AudioManager.RINGER_MODE_NORMAL ) { 
		             saund_change.setBackgroundResource(R.drawable.ring);
		          }
		          else if(ringerMode==AudioManager.RINGER_MODE_SILENT ){
		        	  vibrater.vibrate(50);
		    		
		    		  saund_change.setBackgroundResource(R.drawable.ringsilent);
		    	
		     }else if(ringerMode==AudioManager.RINGER_MODE_VIBRATE ){
		  		   saund_change.setBackgroundResource(R.drawable.vibrate);	
			
		         }
			 
			 
		 }
		 
		 // Picks the lock background: setting 0 keeps the system wallpaper, and 1 or 2 use the
		 // saved image on external storage if that file exists, otherwise the system wallpaper. It
		 // also assigns vibrater.
		 public void get_walp(){
			 SharedPreferences walpPrefs = getSharedPreferences("walpfile", Context.MODE_PRIVATE);
			  
			  wallpaperDrawable = WallpaperManager.getInstance(KEYLockService.this).getDrawable();
			  vibrater = (Vibrator) getSystemService(VIBRATOR_SERVICE); 
			  int wis=walpPrefs.getInt("walpsecimi", 0);
			  if(wis==0){
				
			  }else if(wis==1 |wis==2){
					File wallFile = new File(Environment.getExternalStorageDirectory() + "/Knock_Code_images/Wallp1.jpg");	
					 boolean does=wallFile.exists();
					if(does){
					 // BitmapFactory.decodeFile returns null for an unreadable file, which would
					 // leave a BitmapDrawable with no bitmap.
					 wallpaperDrawable = new BitmapDrawable(getResources(), BitmapFactory.decodeFile(wallFile.getAbsolutePath()));
					}
					
			 }
			 
		 }
		 @SuppressLint("NewApi")
		public void goster(){
			Calendar calendar = Calendar.getInstance();
			 SimpleDateFormat dfr =  new SimpleDateFormat ("a");
			 SharedPreferences clockPrefs = getSharedPreferences("walpfile", Context.MODE_PRIVATE);
  		int saati= clockPrefs.getInt("saatformat", 1);
  		 	
  		 	if(saati==1){
			 	SimpleDateFormat sdf =  new SimpleDateFormat ("hh:mm");
			 
			 String timeformat=sdf.format(calendar.getTime());
  		 String amPm=" "+dfr.format(calendar.getTime());
	     
        SpannableString spannable_timeformat = new SpannableString(timeformat + amPm);
        spannable_timeformat.setSpan(new RelativeSizeSpan(0.3f), spannable_timeformat.length() - amPm.length(), spannable_timeformat.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        saat.setText(spannable_timeformat);
			 
		 }else{
	 SimpleDateFormat sdff =  new SimpleDateFormat ("HH:mm");
	 String saatt=sdff.format(calendar.getTime());
	 saat.setText(saatt);
  		 }
			 
			 SimpleDateFormat dfr2 =  new SimpleDateFormat ("EEE, MMMM dd");
       		 String s_tarih=dfr2.format(calendar.getTime());
      tarih.setText(s_tarih);
		 
		
	Context appContext = getApplicationContext();
 	SharedPreferences cm = appContext.getSharedPreferences("weatfile", Context.MODE_PRIVATE);
 // Falls back to "No Set Weather" when no temperature has been stored in the "weatfile"
 // preferences.
 String hava=cm.getString("wderece", "No Set Weather");
 
 if(havaderece!=null){ havaderece.setText(hava);}
	get_walp();	 
	walpimage.setImageDrawable(wallpaperDrawable);
 icon_name= cm.getString("weathericon", "29");
 // Resolves the icon by name, so the default "29" looks up a drawable called r29; getIdentifier
 // returns 0 when no such drawable exists.
 int weatherIconId=getResources().getIdentifier("r" + icon_name, "drawable", getPackageName()); 
if(bulutimage!=null) bulutimage.setImageResource(weatherIconId);
 
         wm.addView(kilitekrani, params);
        }
      // Runs on a correct knock or recovery code. It resets the shared kilitlimi flag on
      // KEYLocklockScreenReeiver to 0 and then ends the service according to the "anim_sira"
      // setting.
      public void gosterme(){
    	  
    	  KEYLocklockScreenReeiver.kilitlimi=0; 
		  SharedPreferences animPrefs = getSharedPreferences("walpfile", Context.MODE_PRIVATE);
	   
	         
	         
	  		int anim_sira=animPrefs.getInt("anim_sira", 0);
	  		
	  		// A value of 0 stops the service at once; 1, 2 and 3 play slide_out_down, slide_up or
	  		// fadeout on the lock view and stop when the animation ends; any other value starts no
	  		// animation and does not stop the service.
	  		switch(anim_sira){
            case 0:
	        stopSelf();
	        
	  			break;
	  		case 1:
	  			Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_down);
		     	lock_mView.startAnimation(fadeOut);
		     	
		     	// The listener is attached after startAnimation, but the end callback only runs
		     	// once the animation finishes, so it is still called.
		     	fadeOut.setAnimationListener(new AnimationListener() {
		     		
		     		@Override
		     		public void onAnimationStart(Animation animation) {

		     		}

		     		@Override
		     		public void onAnimationRepeat(Animation animation) {

		     		}

		     		@Override
		     		public void onAnimationEnd(Animation animation) {
		     			 stopSelf();

		     		}
		     	});
		     	break;
	  		case 2:
	  			Animation fadeOut2 = AnimationUtils.loadAnimation(this, R.anim.slide_up);
	  			lock_mView.startAnimation(fadeOut2);
	  			 
	  			fadeOut2.setAnimationListener(new AnimationListener() {
		     		
		     		@Override
		     		public void onAnimationStart(Animation animation) {

		     		}

		     		@Override
		     		public void onAnimationRepeat(Animation animation) {

		     		}

		     		@Override
		     		public void onAnimationEnd(Animation animation) {
		     			
		     			stopSelf();
		     		}
		     	});
	  			
		     	break;
	  		case 3:
	  			Animation fadeOut3 = AnimationUtils.loadAnimation(this, R.anim.fadeout);
	  			lock_mView.startAnimation(fadeOut3);
	  			 
	  			fadeOut3.setAnimationListener(new AnimationListener() {
		     		
		     		@Override
		     		public void onAnimationStart(Animation animation) {

		     		}

		     		@Override
		     		public void onAnimationRepeat(Animation animation) {

		     		}

		     		@Override
		     		public void onAnimationEnd(Animation animation) {
		     			
		     			stopSelf();
		     		}
		     	});
	  			
		     	break;
	  	}
	  		
	         
    	  
    	  
    	
		}
}
