// Stand-in for Play services' OnCompleteListener.
package c.d.b.d.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
