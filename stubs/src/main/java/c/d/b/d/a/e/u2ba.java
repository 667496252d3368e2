// Stand-in for the Google Mobile Ads SDK's app event listener type; only its wiring (c.d.b.d.i.a.ls) names it.
package c.d.b.d.a.e;

public interface u2ba {
}
