// Stand-in for the Play Games score submission: a score for a leaderboard, which u2bf.ʾ submits.
package c.d.b.d.i.h;

public final class u2c1 {
    public final String leaderboardId;
    public final long score;

    public u2c1(String leaderboardId, long score) {
        this.leaderboardId = leaderboardId;
        this.score = score;
    }
}
