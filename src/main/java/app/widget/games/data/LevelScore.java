/*
 * Immutable record of one level's result: the episode, the level index, the highscore and the
 * stars, as read from a snapshot line.
 */
package app.widget.games.data;

/** One row of the level scores table: the highscore and stars of a level. */
public class LevelScore {
    public final int episodeId;
    public final int level;
    public final int score;
    public final int stars;

    public LevelScore(int episodeId, int level, int score, int stars) {
        this.episodeId = episodeId;
        this.level = level;
        this.score = score;
        this.stars = stars;
    }
}
