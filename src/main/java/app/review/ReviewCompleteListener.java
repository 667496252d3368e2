/*
 * Completion listener for the review flow that ReviewPrompt launches; it only writes log lines
 * under ReviewPrompt.TAG, and its constructor ignores the prompt passed in.
 */
package app.review;

import android.util.Log;

import c.d.b.e.a.g.u2ba;
import c.d.b.e.a.g.u2cf;

public class ReviewCompleteListener implements u2ba<Void> {

    public ReviewCompleteListener(ReviewPrompt prompt) {
    }

    @Override
    public void ʺ(u2cf<Void> task) {
        // When ʿ() is true it logs Completed; otherwise it logs the value of ʽ() when that is
        // non-null.
        if (task.ʿ()) {
            Log.d(ReviewPrompt.TAG, "Completed");
            return;
        }

        // Some other error occurred.
        if (task.ʽ() != null) {
            Log.d(ReviewPrompt.TAG, task.ʽ().toString());
        }
    }
}
