/*
 * Robolectric tests for picking ads across networks. Stubs play networks and providers, each with
 * flags for exclusive, ready or available and broken, and they count their load and show calls.
 * The first test adds networks in mixed priority order. It checks which ones load, which one
 * shows, and the order in which the manager's callbacks and its listener hear the events. The
 * second test does the same for AdMediator's providers, and also checks that they end up sorted by
 * priority and that a broken provider is passed over.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * broken makes isReady and load throw, to exercise how the manager copes with a failing
     * network; show never throws.
     */
    static class Net extends AdNetwork {
        final String name;
        final boolean exclusive, ready, broken;
        int loads, shows;

        Net(String name, boolean exclusive, boolean ready, boolean broken) {
            this.name = name;
            this.exclusive = exclusive;
            this.ready = ready;
            this.broken = broken;
        }

        public String getName() { return name; }
        public boolean isReady() { if (broken) throw new IllegalStateException(); return ready; }
        public boolean isExclusive() { return exclusive; }
        public void load() { if (broken) throw new IllegalStateException(); loads++; }
        /**
         * show fires displayed and then clicked on the network's listener field, so the test can
         * check how the manager relays both.
         */
        public boolean show() {
            shows++;
            listener.onAdDisplayed(this);
            listener.onAdClicked(this);
            return true;
        }
    }

    static class Provider extends AdProvider {
        final boolean exclusive, available, broken;
        int loads;

        Provider(int priority, boolean exclusive, boolean available, boolean broken) {
            this.priority = priority;
            this.exclusive = exclusive;
            this.available = available;
            this.broken = broken;
        }

        public String getName() { return "p" + priority; }
        public boolean isEnabled() { return true; }
        public void initialize(Context activity) {}
        public void pause(Context activity) {}
        public void resume(Context activity) {}
        public void destroy(Context activity) {}
        public boolean isAvailable() { return available; }
        public boolean isExclusive() { return exclusive; }
        public void load() { if (broken) throw new IllegalStateException(); loads++; }
        public boolean show() { return true; }
    }

    @Test
    public void loadsFirstExclusiveShowsFirstReadyAndReportsEventsTheRightWay() {
        final List<String> heard = new ArrayList<>();
        AdManager manager = new AdManager();
        manager.callbacks.add(new AdCallback() {
            public void onAdDisplayed(AdNetwork n) { heard.add("callback displayed " + n.getName()); }
            public void onAdFailed(AdProvider p, String e, String h) {}
            public void onAdClicked(AdNetwork n) { heard.add("callback clicked " + n.getName()); }
        });
        manager.listener = new AdListener() {
            public void onAdDisplayed(AdNetwork n) { heard.add("listener displayed " + n.getName()); }
            public void onAdClicked(AdNetwork n) { heard.add("listener clicked " + n.getName()); }
            public void onAdClosed(AdNetwork n) {}
        };
        Net dropped = new Net("dropped", false, true, false);
        Net broken = new Net("broken", false, true, true);
        Net first = new Net("first", true, false, false);
        Net second = new Net("second", true, true, false);
        Net house = new Net("house", false, true, false);
        // Added out of order with priority 0 first; the assertion below expects the priority 0
        // network to be left out of the list.
        manager.addNetwork(0, dropped);
        manager.addNetwork(4, house);
        manager.addNetwork(2, first);
        manager.addNetwork(1, broken);
        manager.addNetwork(3, second);
        assertFalse(manager.networks.contains(dropped));

        assertFalse(manager.isLoaded());
        manager.loadAds();
        // Expected loads: broken (priority 1) throws and is passed over. first (2) is the first
        // exclusive network and loads. second (3) is not loaded because an exclusive network came
        // before it. house (4) is not exclusive and loads too.
        assertEquals(Arrays.asList(1, 0, 1), Arrays.asList(first.loads, second.loads, house.loads));
        assertTrue(manager.isLoaded());

        assertTrue(manager.showAd());
        // first is passed over because it is not ready, so the show goes to second; house is not
        // shown.
        assertEquals(Arrays.asList(0, 1, 0), Arrays.asList(first.shows, second.shows, house.shows));
        // After one show the manager reports nothing loaded, even though house still reports
        // ready.
        assertFalse(manager.isLoaded());
        // For each event the manager's callbacks hear it before the listener, and displayed comes
        // before clicked.
        assertEquals(Arrays.asList("callback displayed second", "listener displayed second",
                "callback clicked second", "listener clicked second"), heard);
    }

    @Test
    public void mediatorLoadsFirstExclusiveSkippingBrokenProviders() {
        AdMediator mediator = new AdMediator();
        // Here broken throws only from load; isAvailable returns false.
        Provider broken = new Provider(1, false, false, true);
        Provider first = new Provider(2, true, false, false);
        Provider second = new Provider(3, true, true, false);
        Provider open = new Provider(4, false, false, false);
        // Added unsorted; the mediator is expected to sort them by priority before loading.
        mediator.providers.addAll(Arrays.asList(open, second, broken, first));
        assertFalse(mediator.initialized);

        mediator.load();
        // Same rule as for networks: broken is skipped, first is the first exclusive provider and
        // loads, second waits behind it, and open, which is not exclusive, loads too.
        assertEquals(Arrays.asList(1, 0, 1), Arrays.asList(first.loads, second.loads, open.loads));
        // Sorted ascending by priority, 1 to 4, with the broken provider still in the list.
        assertEquals(Arrays.<AdProvider>asList(broken, first, second, open), mediator.providers);
        // initialized starts false and is set by load.
        assertTrue(mediator.initialized);
        // An ad is available even though only second reports available, and second was not loaded
        // in this call.
        assertTrue(mediator.isAdAvailable());
    }
}
