package app.review;

import android.util.Log;

import c.d.b.e.a.g.u2ba;
import c.d.b.e.a.g.u2cf;

import com.google.android.play.core.review.ReviewInfo;

/**
 * Stores the delivered ReviewInfo on the prompt. A later promptForRating call then launches the
 * review flow with it.
 */
public class ReviewInfoListener implements u2ba<ReviewInfo> {
    public final ReviewPrompt prompt;

    public ReviewInfoListener(ReviewPrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public void ʺ(u2cf<ReviewInfo> task) {
        if (task.ʿ()) {
            // We can get the ReviewInfo object
            prompt.reviewInfo = task.ʾ();
        } else if (task.ʽ() != null) {
            // There was some problem, continue regardless of the result.
            Log.d(ReviewPrompt.TAG, task.ʽ().toString());
        }
    }
}
