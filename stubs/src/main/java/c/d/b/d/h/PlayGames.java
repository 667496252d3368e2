// Stand-in for the Play Games entry point: hands out the sign-in, leaderboards, achievements and snapshots
// clients. Each application has one player, kept in memory.
package c.d.b.d.h;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

import c.d.b.d.i.h.u2bf;
import c.d.b.d.i.h.u2cc;

public final class PlayGames {
    private static final Map<Context, Player> players = new WeakHashMap<>();

    private PlayGames() {
    }

    private static final class Player {
        final GamesSignInClient signIn = new GamesSignInClient();
        final u2bf leaderboards = new u2bf();
        final u2cc achievements = new u2cc();
        final u2c9 snapshots = new u2c9();
    }

    private static synchronized Player of(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Keeps one player per application context, held only in memory; the Play Games clients
        // are tied to an Activity and work with the signed-in account's data on the Play Games
        // servers.
        Player player = players.get(app);
        if (player == null) {
            player = new Player();
            players.put(app, player);
        }
        return player;
    }

    public static GamesSignInClient getSignInClient(Context context) {
        return of(context).signIn;
    }

    public static u2bf getLeaderboardsClient(Context context) {
        return of(context).leaderboards;
    }

    public static u2cc getAchievementsClient(Context context) {
        return of(context).achievements;
    }

    public static u2c9 getSnapshotsClient(Context context) {
        return of(context).snapshots;
    }
}
