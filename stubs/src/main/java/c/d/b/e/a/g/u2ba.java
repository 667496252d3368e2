// Stand-in for Play Core's task OnCompleteListener.
package c.d.b.e.a.g;

public interface u2ba<T> {
    /** Called with the completed task. */
    void ʺ(u2cf<T> task);
}
