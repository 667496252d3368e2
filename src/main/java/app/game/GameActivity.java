/*
 * Decides whether ads may be shown, then drives their loading and display. onCreate reads remote
 * configuration, restores the screen counter and premium flag from saved state and, when
 * isAdAllowed is true, registers AdMob and house interstitial networks with adManager and
 * optionally a premium network with premiumAdManager. Each call to onScreenChanged counts a
 * screen, shows an interstitial once interstitialFrequency is reached and preloads one screen
 * ahead. loadBanner builds a banner view sized from the display, and the lifecycle methods call
 * into the banner's inner object. showConfetti queues one randomly chosen particle emitter onto
 * the confetti view.
 */
package app.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import c.d.b.d.a.u2bf;
import c.d.b.d.a.u2c1;
import app.ads.component.km2;
import app.ads.component.lm2;
import app.ads.component.ok2;
import app.ads.component.vj;

import com.andconfetti.ConfettiView;
import com.facebook.ads.AdSettings;
import com.google.ads.mediation.admob.AdMobAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import ads.AdManager;
import ads.house.interstitial.HouseInterstitial;
import ads.network.admob.AdMobInterstitial;
import ads.mediation.analytics.AnalyticsAdCallback;
import app.dialog.AppUtils;
import app.particles.ParticleEmitter;
import particles.Particle;
import particles.ParticleSystem;
import model.Shape;
import model.Species;
import core.support.config.PreferenceReader;
import core.support.config.RemoteConfigHelper;

import sp.app.bubblePop.R;

@SuppressLint("Registered")
public class GameActivity extends AnalyticsActivity {

	public u2c1 bannerAd;
	public ConfettiView confettiView;
	public PreferenceReader remoteConfig;
	/**
	 * 0 disables interstitials. Otherwise it is the number of screens between interstitials, read
	 * from remote config in onCreate only when ads are allowed.
	 */
	public int interstitialFrequency = 0;
	/**
	 * Screens shown since the last interstitial, saved and restored across recreation.
	 */
	public int screensSinceAd;
	/**
	 * Set once the premium manager has an ad loaded and never cleared afterwards, apart from what
	 * saved state restores.
	 */
	public boolean premiumUser;
	public AdManager adManager, premiumAdManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// retrieve remote configuration
		boolean developerMode = false;
		// Initialised with the XML defaults before any key is read below.
		RemoteConfigHelper.initRemoteConfig(this, developerMode, R.xml.remote_config_defaults);
		remoteConfig = new PreferenceReader(this);

		if (remoteConfig.getBoolean("ui_game_on_full_screen"))
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

		premiumAdManager = new AdManager();

		adManager = new AdManager();
		adManager.callbacks.add(
				new AnalyticsAdCallback(analytics));

		adManager.listener = new AdCloseListener(this);

		// These are fresh-start defaults; a saved state overrides both.
		screensSinceAd = 0;
		premiumUser = false;
		if (savedInstanceState != null) {
			screensSinceAd = savedInstanceState.getInt(
					"ACTIVITY_STATE_SCREENS_SINCE_LAST_AS", 0);
			premiumUser = savedInstanceState.getBoolean(
					"ACTIVITY_STATE_PREMIUM_USER", false);
		}
		// Stays 0, which disables interstitials, unless the ad branch below sets it.
		interstitialFrequency = 0;

		// apply data processing option for advertisements
		AdSettings.setDataProcessingOptions(new String[] { "LDU" }, 0, 0);

		// When ads are disallowed, no network is added and both managers stay empty.
		if (isAdAllowed()) {
			b.d.a.u2ba.ˉ(this);
			syncMutedState();

			// set up ad networks
			boolean nonPersonalizedAds = remoteConfig
					.getBoolean("ads_personal_require_consent");
			adManager.addNetwork(
					(int) remoteConfig.getLong("ads_priority_admob"),
					new AdMobInterstitial(this, "YOUR_ADMOB_INTERSTITIAL_UNIT_ID",
							!nonPersonalizedAds)
			);

			{
				String packageName = getApplicationContext().getPackageName();
				String url = null;
				try {
					String market = "https://play.google.com/store/apps/details?id=";
					// Puts the package name and the URL-encoded store prefix in the query. If
					// encoding throws, url stays null and the house ad receives null.
					url = String.format("%s?ref=%s&market=%s", "https://promo.example/promote/display.php/index.html",
							packageName, URLEncoder.encode(market, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					// ignore
				}
				HouseInterstitial houseAd = new HouseInterstitial(this, url);
				houseAd.daysBeforeFirstAd = 2;
				houseAd.daysBetweenAds = 3;

				// schedule the next house ad from the stored first run and last display times
				SharedPreferences preferences = houseAd.context.getSharedPreferences("HouseAds", Context.MODE_PRIVATE);
				long firstRun = preferences.getLong("PREF_FIRST_RUN", 0L);
				long lastDisplay = preferences.getLong("PREF_LAST_AD_DISPLAY", 0L);
				// On first launch, the current time is stored as the first run so the initial
				// delay is counted from it.
				if (firstRun == 0L) {
					firstRun = System.currentTimeMillis();
					preferences.edit().putLong("PREF_FIRST_RUN", firstRun).apply();
				}
				// With first run F, nextDisplayTime is F plus 2 days until that moment passes.
				// After that it is the last display plus 3 days, which lies in the past when no
				// display was stored (0).
				long firstDisplay = houseAd.daysBeforeFirstAd * 86400000L + firstRun;
				houseAd.nextDisplayTime = firstDisplay <= System.currentTimeMillis()
						? houseAd.daysBetweenAds * 86400000L + lastDisplay : firstDisplay;
				adManager.addNetwork((int) remoteConfig.getLong("ads_priority_house"), houseAd);
			}

			// show interstitial according to remote configuration
			interstitialFrequency = (int)remoteConfig.getLong("ads_interstitial_display_freq");
			// The premium network is loaded at once with priority 10. Otherwise, with frequency 1,
			// the regular interstitial is preloaded because every screen change may show one.
			if (remoteConfig.getBoolean("ads_show_premium_interstitial")) {
				premiumAdManager.addNetwork(
						10,
						new AdMobInterstitial(this,
								"YOUR_ADMOB_PREMIUM_UNIT_ID",
								!nonPersonalizedAds)); // interstitial ad

				premiumAdManager.loadAds();
			} else if (interstitialFrequency == 1) {
				loadInterstitial();
			}
		}
	}
	
	@Override
	public void onDestroy() {
		// Guarded because only loadBanner assigns bannerAd.
		if (bannerAd != null) {
			km2 adViewDelegate = bannerAd.ʺ;
			try {
				ok2 ad = adViewDelegate.ˁ;
				if (ad != null)
					ad.destroy();
			} catch (RemoteException e) {
				c.d.b.d.c.u2ba.b3("#007 Could not call remote method.", e);
			}
		}
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		km2 adViewDelegate = bannerAd.ʺ;
		try {
			ok2 ad = adViewDelegate.ˁ;
			if (ad != null)
				ad.ˠ();
		} catch (RemoteException e) {
			c.d.b.d.c.u2ba.b3("#007 Could not call remote method.", e);
		}
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		km2 adViewDelegate = bannerAd.ʺ;
		try {
			ok2 ad = adViewDelegate.ˁ;
			if (ad != null)
				ad.j();
		} catch (RemoteException e) {
			c.d.b.d.c.u2ba.b3("#007 Could not call remote method.", e);
		}
	}
	
	public void showConfetti() {
		// Sizes are read at call time, so centred emitters depend on the view already having been
		// laid out.
		float width = confettiView.getWidth(), height = confettiView.getHeight();
		List<ParticleEmitter> emitters = new ArrayList<ParticleEmitter>();
		{
			Particle emission = new Particle.Builder(300).particle;
			emission.duration = 1000L;
			ParticleEmitter.Builder particleBuilder = new ParticleEmitter.Builder(emission);
			ParticleEmitter emitter = particleBuilder.emitter;
			emitter.colors = new int[]{ Color.RED, Color.GREEN, Color.BLUE };
			emitter.behavior.enabled = true;
			emitter.behavior.duration = 1000L;
			emitter.shapes = new Shape[] { new Shape.Bar(0.5f), new Shape.Circle(), new Shape.Diamond(), new Shape.Square() };
			
			int animationType = new Random(System.currentTimeMillis()).nextInt(3);
			switch (animationType) {
			case 0:
				particleBuilder.setAngleRange(0, 360);
				particleBuilder.setSpeedRange(10, 15);
				emitter.species = new Species[] { new Species(12, 1f) };
				emitter.positionRange.minX = width / 2;
				emitter.positionRange.minY = height / 2;
				break;
			case 1:
				particleBuilder.setAngleRange(230, 310);
				particleBuilder.setSpeedRange(10, 15);
				emitter.species = new Species[] { new Species(12, 1f) };
				emitter.positionRange.minX = width / 2;
				emitter.positionRange.minY = height / 2;
				break;
			case 2:
				particleBuilder.setAngleRange(60, 120);
				particleBuilder.setSpeedRange(5, 15);
				emitter.species = new Species[] { new Species(12, 5f) };
				emitter.positionRange.minX = -50;
				emitter.positionRange.maxX = width + 50;
				emitter.positionRange.minY = -100;
				emitter.positionRange.maxY = -100;
				break;
			default: throw new RuntimeException("Unsupported animation type: " + animationType);
			}
			// Built after the switch so it picks up the ranges and species the chosen case set.
			emitter.particleSystem = new ParticleSystem(emitter.positionRange, emitter.angleRange, emitter.species,
					emitter.shapes, emitter.colors, emitter.behavior, emitter.effect);
			emitters.add(particleBuilder.emitter);
		}
		// queue each emitter for the confetti view
		for (int i = 0; i < emitters.size(); i++) {
			// Each emitter goes to the confetti view's manager as a message with what set to 1,
			// added while holding the pending list's own lock.
			Message message = Message.obtain();
			message.what = 1;
			message.obj = emitters.get(i);
			synchronized (confettiView.manager.pendingMessages) {
				confettiView.manager.pendingMessages.add(message);
			}
		}
		confettiView.setVisibility(View.VISIBLE);
	}
	
	public void loadBanner(int layoutId) {
        LinearLayout layout = (LinearLayout) findViewById(layoutId);
        // create a new ad view
        bannerAd = new u2c1(this);
        bannerAd.setAdUnitId(ADMOB_BANNER_UNIT_ID);

        // select banner size
        if (remoteConfig.getBoolean("ads_use_adaptive_banner")) {
		    // Adaptive width in dp is the screen width in pixels divided by the density.
		    Display display = getWindowManager().getDefaultDisplay();
		    DisplayMetrics outMetrics = new DisplayMetrics();
		    display.getMetrics(outMetrics);

		    float widthPixels = outMetrics.widthPixels;
		    float density = outMetrics.density;

		    int adWidth = (int) (widthPixels / density);
		    u2bf adSize = u2bf.ˀ;

	        Handler handler = vj.ʻ;
	        Context context = getApplicationContext() == null ? this : getApplicationContext();
	        Resources resources = context.getResources();
	        DisplayMetrics metrics = resources != null ? resources.getDisplayMetrics() : null;
	        Configuration configuration = resources == null ? null : resources.getConfiguration();
	        
	        int dpHeight = -1;
	        if (metrics != null && configuration != null) {
	            // the height is taken in either orientation
	            dpHeight = Math.round(metrics.heightPixels / metrics.density);
	        }
	        
	        if (dpHeight == -1) // screen size unavailable
	        	adSize = u2bf.ˌ;
	        else {
	        	// With adWidth 360 and dpHeight 640: 360/320*50 = 56.25, which rounds to 56, and
	        	// maxHeight = min(90, 96) = 90, so the height is 56. With dpHeight 300, maxHeight
	        	// is 45, and the final clamp lifts the height to 50, since 50 wins over a smaller
	        	// maximum.
	        	int maxHeight = Math.min(90, Math.round(dpHeight * 0.15f));
	        	int adHeight;
	        	if (adWidth > 655)
	        		adHeight = Math.round(adWidth / 728.0f * 90.0f);
	        	else if (adWidth > 632)
	        		adHeight = 81;
	        	else if (adWidth > 526)
	        		adHeight = Math.round(adWidth / 468.0f * 60.0f);
	        	else if (adWidth > 432)
	        		adHeight = 68;
	        	else
	        		adHeight = Math.round(adWidth / 320.0f * 50.0f);
	        	adHeight = Math.max(Math.min(adHeight, maxHeight), 50);
	        	adSize = new u2bf(adWidth, adHeight);
	        }
	        adSize.ʽ = true;
	        bannerAd.setAdSize(adSize);
        } else {
	        bannerAd.setAdSize(u2bf.ˊ);
        }

        // remove existing views
        layout.removeAllViews();
        
        // add ad view to linear layout
        layout.addView(bannerAd);
        
		// The view is already in the layout even when ads are disallowed or the banner flag is
		// off; it then never gets a request.
		if (isAdAllowed()) {
	        if (!remoteConfig.getBoolean("ads_should_display_banner")) return;
	        
	        // create ad request
			final c.d.b.d.a.u2be.u2ba adBuilder =
					new c.d.b.d.a.u2be.u2ba();

			// only personalize advertisements if allowed
			boolean nonPersonalizedAds = remoteConfig.getBoolean("ads_personal_require_consent");
		    if (nonPersonalizedAds) {
		    	// request non-personalized ads
				Bundle extras = new Bundle();
				extras.putString("npa", "1");
		        adBuilder.ʺ(AdMobAdapter.class, extras);
			 }
			
	        c.d.b.d.a.u2be adRequest = new c.d.b.d.a.u2be(adBuilder);
	        // Security, class-loading and verify errors from the request are swallowed so the
	        // activity keeps running.
	        try {
		        bannerAd.ʺ(adRequest);
	        } catch (SecurityException | NoClassDefFoundError | VerifyError ex) {
	        	// ignore
	        }
	        // Logs "ads_banner_admob_click" with an empty bundle; any Throwable from logging is
	        // printed and dropped.
	        bannerAd.setAdListener(new c.d.b.d.a.u2bc() {
		    	@Override
		    	public void b() {
                    try {
                    	Bundle bundle = new Bundle();
                        analytics.logEvent("ads_banner_admob_click", bundle);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
		    	}
	        });
		}
	}
	
	/**
	 * Sets the muted state to the opposite of GameSettings.soundEnabled under the object's lock.
	 * The check's message says initialisation must come first, and an IllegalStateException
	 * anywhere in here is printed, not thrown.
	 */
	public void syncMutedState() {
		try {
			boolean muted = !GameSettings.instance.soundEnabled;
			lm2 mobileAdsObject = lm2.ʼ();
			synchronized (mobileAdsObject.ʻ) {
				c.d.b.d.c.u2ba.ˢ(mobileAdsObject.ʼ != null, "MobileAds.initialize() must be called prior to setting app muted state.");
				try {
					mobileAdsObject.ʼ.h3(muted);
				} catch (RemoteException re) {
					c.d.b.d.c.u2ba.O2("Unable to set app mute state.", re);
				}
			}
		} catch (IllegalStateException isx) {
			isx.printStackTrace();
		}
	}
	
	private static final String ADMOB_BANNER_UNIT_ID = "YOUR_ADMOB_BANNER_UNIT_ID";

	/**
	 * Returns false after a remove-ads purchase or a region match. The checks run in order
	 * (network operator prefix, default time zone ID, locale ISO3 country), each only if the
	 * earlier ones did not match. Otherwise the remote "ads_should_display" flag decides.
	 */
	public boolean isAdEligibleRegion() {
		if (GameSettings.instance.removeAdsPurchased)
			return false;

		String timeZoneId = new String(new byte[] { 65, 115, 105, 97, 47, 74, 101, 114, 117, 115, 97, 108, 101, 109 }),
				countryCode = new String(new byte[] { 73, 83, 82 });

		boolean excludedRegion = false;

		try {
			String operatorPrefix = new String(new byte[] { 52, 50, 53 });
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			String networkOperator;
			// Failures while reading the operator are printed, and the time zone and locale checks
			// still run.
			if (tm != null && !AppUtils.isNullOrEmpty(networkOperator = tm.getNetworkOperator())
					&& networkOperator.startsWith(operatorPrefix))
				excludedRegion = true;
		} catch (Throwable t) {
			t.printStackTrace();
		}
		
		// fall back to the time zone and the locale
		if (!excludedRegion) {
			TimeZone timeZone = TimeZone.getDefault();
			if (timeZone != null && timeZoneId.equals(timeZone.getID())) excludedRegion = true;
			else {
				Locale currentLocale = Locale.getDefault();
				if (currentLocale != null) {
					try {
						// getISO3Country can throw MissingResourceException for locales without a
						// three-letter code; the throw is swallowed and does not mark the region
						// excluded.
						if (countryCode.equals(currentLocale.getISO3Country())) excludedRegion = true;
					} catch (Throwable t) {

					}
				}
			}
		}
		if (excludedRegion)
			return false;
		
		return remoteConfig.getBoolean("ads_should_display");
	}
	
	@Override
    public void onSaveInstanceState(Bundle outstate) {
        // These keys match the ones read back in onCreate.
        outstate.putInt("ACTIVITY_STATE_SCREENS_SINCE_LAST_AS", screensSinceAd);
        outstate.putBoolean("ACTIVITY_STATE_PREMIUM_USER", premiumUser);
	    super.onSaveInstanceState(outstate);
	}

	public void onScreenChanged() {
		// one more screen since the last advertisement
	    screensSinceAd++;
	    
    	// Checked before showing so a premium ad that finished loading is used on this same
    	// screen.
    	if (premiumAdManager.isLoaded()) {
    		premiumUser = true;
    	}
    	
	    // With frequency 3, the counter reaching 2 triggers a preload, and at 3 an ad is shown.
	    // The counter resets only if showAd returns true, so a failed show is retried on every
	    // later screen.
	    if (interstitialFrequency > 0 && screensSinceAd >= interstitialFrequency) {
	    	if ((premiumUser ? premiumAdManager : adManager).showAd()) screensSinceAd = 0;
	    }
	    
	    // automate reloading so ads are always ready when needed
	    if (interstitialFrequency > 0 && screensSinceAd >= interstitialFrequency - 1) {
	    	// The premium manager loads only when nothing is loaded; loadInterstitial makes the
	    	// same check itself.
	    	if (premiumUser) {
		    	if (!premiumAdManager.isLoaded()) {
	    			premiumAdManager.loadAds();
	    		}
	    	} else {
	    		loadInterstitial();
	    	}
	    }
	}

	/**
	 * Showing happens in onScreenChanged.
	 */
	public final void loadInterstitial() {
		// load an interstitial unless one is already loaded
		if (adManager.isLoaded()) return;
		adManager.loadAds();
	}

	/**
	 * The level comes from the intent extra "PARAM_EXTRA_LEVEL" and counts as Integer.MAX_VALUE
	 * when absent, so ads are then allowed whenever the region check passes. For example, a
	 * minimum of 5 and level 3 give false.
	 */
	public final boolean isAdAllowed() {
		if (isAdEligibleRegion()) {
			// only display ads for levels after a certain threshold
			int minimumLevel = (int) remoteConfig.getLong("ads_display_minimum_level");
			int currentLevel = getIntent().getExtras() != null
					&& getIntent().getExtras().containsKey("PARAM_EXTRA_LEVEL") ? getIntent().getExtras().getInt("PARAM_EXTRA_LEVEL")
					: Integer.MAX_VALUE;
			return minimumLevel <= currentLevel;
		}
		return false;
	}
}
