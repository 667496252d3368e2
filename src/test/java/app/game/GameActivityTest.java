/*
 * Robolectric tests of GameActivity's ad handling, through a minimal Game subclass whose only
 * layout is the banner container. The first test steps the screen counter up to the interstitial
 * and checks the analytics events recorded. The second follows the house interstitial's schedule
 * through the HouseAds shared preferences. It covers the first-run time, the last display time and
 * the next display time derived from them.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Pair;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import ads.AdNetwork;
import ads.house.interstitial.HouseInterstitial;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private static final long DAY = 86400000L;

    /** A game screen with just the banner's layout. */
    public static class Game extends GameActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout banner = new LinearLayout(this);
            banner.setId(1);
            setContentView(banner);
            // Id 1 was given to the banner container just above, so loadBanner finds it in the
            // content view.
            loadBanner(1);
        }
    }

    private static HouseInterstitial house(GameActivity activity) {
        // Picks the house ad out of the manager's networks by type, and fails the test if none was
        // added.
        for (AdNetwork network : activity.adManager.networks) {
            if (network instanceof HouseInterstitial) return (HouseInterstitial) network;
        }
        throw new AssertionError("no house ad");
    }

    @Test
    public void everyThirdScreenShowsTheInterstitialAndAnalyticsHearsItDisplayed() {
        ActivityController<Game> controller = Robolectric.buildActivity(Game.class).setup();
        Game game = controller.get();
        // The default frequency: the two calls below stay short of it and the third reaches it.
        assertEquals(3, game.interstitialFrequency);
        game.onScreenChanged();
        game.onScreenChanged();
        // After two screens an interstitial is already loaded, before it is due.
        assertTrue(game.adManager.isLoaded());
        game.onScreenChanged();
        // Showing on the third screen resets the counter to 0.
        assertEquals(0, game.screensSinceAd);

        List<String> events = new ArrayList<>();
        for (Pair<String, Bundle> event : game.analytics.events) events.add(event.first);
        assertTrue(events.contains("ads_admob_display"));
        // Only the display event is recorded; no click is reported.
        assertFalse(events.contains("ads_admob_click"));
        controller.pause().stop().destroy();
    }

    @Test
    public void houseAdWaitsDaysAfterFirstRunThenDaysBetweenAds() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("HouseAds", Context.MODE_PRIVATE);
        // Taken before setup, so the first-run time the activity stores must be at or after it.
        long start = System.currentTimeMillis();
        ActivityController<Game> controller = Robolectric.buildActivity(Game.class).setup();
        long firstRun = prefs.getLong("PREF_FIRST_RUN", 0);
        assertTrue(firstRun >= start);
        HouseInterstitial house = house(controller.get());
        // On a first run the house ad waits two days: nextDisplayTime is firstRun plus 2 days, so
        // the ad is not ready now.
        assertEquals(firstRun + 2 * DAY, house.nextDisplayTime);
        assertFalse(house.isReady());
        controller.pause().stop().destroy();

        long lastDisplay = start - DAY;
        // Stands for a returning player whose first run was ten days ago and whose last display
        // was one day ago. It is written with commit so the next activity reads these values.
        prefs.edit().putLong("PREF_FIRST_RUN", start - 10 * DAY).putLong("PREF_LAST_AD_DISPLAY", lastDisplay).commit();
        controller = Robolectric.buildActivity(Game.class).setup();
        house = house(controller.get());
        // Once the first-run wait is over, the schedule counts three days from the last display.
        // Here that is start minus 1 day plus 3 days, still two days ahead, so the ad is not
        // ready.
        assertEquals(lastDisplay + 3 * DAY, house.nextDisplayTime);
        assertFalse(house.isReady());

        // Moving the time into the past makes the ad ready at once.
        house.nextDisplayTime = 0;
        assertTrue(house.isReady());
        assertTrue(house.show());
        // Showing starts an activity with the house ad's url as its data.
        assertEquals(house.url, shadowOf(controller.get()).getNextStartedActivity().getDataString());
        long shown = prefs.getLong("PREF_LAST_AD_DISPLAY", 0);
        assertTrue(shown >= start);
        // The display time is stored, and the next display moves three days past it.
        assertEquals(shown + 3 * DAY, house.nextDisplayTime);
        controller.pause().stop().destroy();
    }
}
