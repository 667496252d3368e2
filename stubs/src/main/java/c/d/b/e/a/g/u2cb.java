// Stand-in for Play Core's TaskCompletionSource: ʺ is the task it completes.
package c.d.b.e.a.g;

public final class u2cb<T> {
    public final u2cf<T> ʺ = new u2cf<>();

    public void setResult(T result) {
        ʺ.setResult(result);
    }
}
