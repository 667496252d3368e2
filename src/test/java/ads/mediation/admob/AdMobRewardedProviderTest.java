/*
 * Runs one rewarded provider inside an AdMediator under Robolectric and follows it through load,
 * show and a second show. It checks that the reward reaches the mediator's session once and that
 * the request's AdMob extras carry npa set to "1".
 */
package ads.mediation.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ads.AdMediator;
import ads.AdSession;

@RunWith(RobolectricTestRunner.class)
public class AdMobRewardedProviderTest {

    @Test
    public void watchedAdHandsItsRewardToTheMediatorsSession() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        final int[] rewards = new int[1];
        AdMediator mediator = new AdMediator();
        AdMobRewardedProvider provider = new AdMobRewardedProvider(controller.get(), "unit", false);
        // host and priority are set by hand before the provider joins the mediator's providers.
        provider.host = mediator;
        provider.priority = 1;
        mediator.providers.add(provider);
        mediator.session = new AdSession() {
            public void onRewardEarned() { rewards[0]++; }
        };

        // Nothing is available before load.
        assertFalse(mediator.isAdAvailable());
        mediator.load();
        assertTrue(mediator.isAdAvailable());
        assertEquals("1", provider.rewardedAd.request
                .getNetworkExtrasBundle(com.google.ads.mediation.admob.AdMobAdapter.class).getString("npa"));
        // show returns true and the session counter reaches 1 within the call, so in this test the
        // reward arrives synchronously.
        assertTrue(provider.show());
        assertEquals(1, rewards[0]);
        assertFalse(mediator.isAdAvailable());
        // The first show uses the ad up: availability drops and a second show returns false.
        assertFalse(provider.show());
        // Runs the activity through the rest of its lifecycle so it is torn down after the test.
        controller.pause().stop().destroy();
    }
}
