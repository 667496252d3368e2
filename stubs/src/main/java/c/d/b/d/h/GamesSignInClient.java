// Stand-in for the Play Games sign-in client: signs in only when signIn() is called; ʾ() signs out.
package c.d.b.d.h;

import c.d.b.d.tasks.Task;

public final class GamesSignInClient {
    private boolean signedIn;

    public synchronized boolean isSignedIn() {
        return signedIn;
    }

    public Task<Void> signIn() {
        synchronized (this) {
            // Always succeeds at once with a null result; the Play Games sign-in may show its own
            // screens and can fail.
            signedIn = true;
        }
        return new Task<>(null);
    }

    /** Signs out. */
    public Task<Void> ʾ() {
        synchronized (this) {
            signedIn = false;
        }
        return new Task<>(null);
    }
}
