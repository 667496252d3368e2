// Stand-in for a Google Mobile Ads SDK listener type; only its wiring (c.d.b.d.i.a.ls) names it.
package c.d.b.d.a.e.a;

public interface u2d1 {
}
