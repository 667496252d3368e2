// Stand-in wiring for the Google Mobile Ads SDK's component c.d.b.d.i.a.ls: the providers, factories, set
// builders and values it names, only so that it compiles. Nothing in the app builds or calls it.
package c.d.b.d.i.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** A provider. */
interface t22<T> {
    T get();
}

/** The caching provider: gets its value once. */
final class k22<T> implements t22<T> {
    private final t22<T> source;
    private boolean done;
    private T value;

    k22(t22<T> source) {
        this.source = source;
    }

    @Override
    public synchronized T get() {
        if (!done) {
            value = source.get();
            done = true;
        }
        return value;
    }
}

/** Base of the factories below: each provides nothing here. */
abstract class Factory implements t22 {
    @Override
    public Object get() {
        // Every factory here provides null, while a generated factory in the SDK builds and
        // returns its value.
        return null;
    }
}

/** Builds a set provider from single providers (ʺ) and set providers (ʻ). */
final class s22 {
    final List<t22> ʺ;
    final List<t22> ʻ;

    s22(int singles, int sets) {
        ʺ = new ArrayList<>(singles);
        ʻ = new ArrayList<>(sets);
    }

    t22 ʺ() {
        return new Factory() { };
    }
}

final class q22 {
    static s22 ʺ(int singles, int sets) {
        return new s22(singles, sets);
    }
}

/** A listener paired with the executor it runs on. */
final class p70<T> {
    final T listener;
    final Object executor;

    p70(T listener, Object executor) {
        this.listener = listener;
        this.executor = executor;
    }
}

/** A set builder. */
final class el1 {
    /**
     * Ignores the element, as ʽ ignores its elements, and ʾ builds nothing and gives null, so no
     * set is ever collected here.
     */
    void ʺ(Object element) {
    }

    void ʽ(Object elements) {
    }

    Object ʾ() {
        return null;
    }
}

final class bl1 {
    static el1 ˏ(int expectedSize) {
        return new el1();
    }
}

abstract class n80 {
    abstract ew0 ʿ();
    abstract yv0 ˀ();
    abstract l80 ˇ();
    abstract p20 ʺ();
    abstract v20 ʻ();
    abstract t10 ʼ();
    abstract m20 ʽ();
    abstract t70 ʾ();
    abstract mh0 ˁ();
    abstract f90 ˆ();
    abstract s30 ˈ();
}

/** The parent component: the providers it shares. */
final class is {
    t22<Context> s;
    t22 ˆ, d1, e1, v0, C0, ˋ, o1, k1, l1, m1, n1, x, f1, g1, h1, j1, p1, q1, r1, s1, t1, u1, v1, w1, x1, y1, z1, A1, F1, G1, H1, L1, M1, K1, E1, s0;
    SharedProviders N1;
    ParentModule ˁ;
}

final class SharedProviders {
    t22 G, H, ˁ, ˌ, ˎ, l, m, ˊ, j, I, B, n, ˋ, f, J, N;
}

final class ParentModule {
    Object ˊ;
}

final class m80 {
    vo ʻ;

    /**
     * Always gives null here instead of a set of listeners.
     */
    Set<p70<d70>> ʻ(Object source) {
        return null;
    }
}

final class ry {
}

final class or {
}

final class yz {
}

final class bi0 {
}

final class wz {
}

final class r10 {
}

final class w40 extends Factory {
    static final w40 ʺ = new w40();
}

final class kf1 extends Factory {
    static final kf1 ʺ = new kf1();
}

final class if1 extends Factory {
    static final if1 ʺ = new if1();
}

final class o90 extends Factory {
    static final o90 ʺ = new o90();
}

final class m90 extends Factory {
    static final m90 ʺ = new m90();
}

final class ik {
    static final Object ʿ = new Object();
}

final class pu {
    static t22 ʺ(Object a0, Object a1, Object a2, Object a3, Object a4) {
        return new Factory() { };
    }
}

final class cu {
    static t22 ʺ(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7, Object a8, Object a9, Object a10) {
        return new Factory() { };
    }
}

final class yj0 {
    static t22 ʺ(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5) {
        return new Factory() { };
    }
}

final class bp0 {
    static t22 ʺ(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6) {
        return new Factory() { };
    }
}

final class v90 {
    static t22 ʺ(Object a0, Object a1, Object a2, Object a3, Object a4) {
        return new Factory() { };
    }
}

final class r90 {
    static t22 ʺ(Object a0, Object a1, Object a2, Object a3, Object a4) {
        return new Factory() { };
    }
}

final class s80 {
    static t22 ʺ(Object a0, Object a1, Object a2, Object a3, Object a4) {
        return new Factory() { };
    }
}

final class q10 {
    static t22 ʺ(Object a0, Object a1, Object a2, Object a3, Object a4) {
        return new Factory() { };
    }
}

final class vh0 {
    static t22 ʺ(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7, Object a8, Object a9, Object a10, Object a11, Object a12, Object a13, Object a14, Object a15, Object a16) {
        return new Factory() { };
    }
}

final class uy extends Factory {
    uy(Object a0) {
    }

    static Object ʺ(ry module) {
        return module;
    }
}
final class y00 extends Factory { y00(Object a0, Object a1, Object a2) { } }
final class k00 extends Factory { k00(Object a0, Object a1) { } }
final class tu extends Factory { tu(Object a0) { } }
final class yu extends Factory { yu(Object a0) { } }
final class qu extends Factory { qu(Object a0, Object a1, Object a2, Object a3) { } }
final class lu extends Factory { lu(Object a0, Object a1) { } }
final class ou extends Factory { ou(Object a0, Object a1, Object a2) { } }
final class su extends Factory { su(Object a0, Object a1, Object a2) { } }
final class d90 extends Factory { d90(Object a0) { } }
final class ci0 extends Factory { ci0(Object a0) { } }
final class ei0 extends Factory { ei0(Object a0, Object a1) { } }
final class w20 extends Factory { w20(Object a0) { } }
final class a00 extends Factory { a00(Object a0, Object a1) { } }
final class vy extends Factory {
    vy(Object a0) {
    }

    static Object ʺ(ry module) {
        return module;
    }
}
final class wy extends Factory { wy(Object a0) { } }
final class cd1 extends Factory { cd1(Object a0, Object a1, Object a2, Object a3) { } }
final class b90 extends Factory { b90(Object a0) { } }
final class pz extends Factory { pz(Object a0, Object a1) { } }
final class l00 extends Factory { l00(Object a0, Object a1, Object a2) { } }
final class b00 extends Factory { b00(Object a0, Object a1) { } }
final class f00 extends Factory { f00(Object a0, Object a1) { } }
final class z30 extends Factory { z30(Object a0, Object a1) { } }
final class az extends Factory { az(Object a0, Object a1) { } }
final class rz extends Factory { rz(Object a0, Object a1) { } }
final class ru extends Factory { ru(Object a0, Object a1, Object a2) { } }
final class o20 extends Factory { o20(Object a0) { } }
final class x00 extends Factory { x00(Object a0, Object a1, Object a2, Object a3) { } }
final class y80 extends Factory { y80(Object a0, Object a1) { } }
final class x80 extends Factory { x80(Object a0, Object a1, Object a2) { } }
final class q80 extends Factory { q80(Object a0) { } }
final class z80 extends Factory { z80(Object a0, Object a1, Object a2) { } }
final class e30 extends Factory { e30(Object a0) { } }
final class i00 extends Factory { i00(Object a0, Object a1, Object a2) { } }
final class xz extends Factory { xz(Object a0, Object a1) { } }
final class qz extends Factory { qz(Object a0, Object a1) { } }
final class v10 extends Factory { v10(Object a0) { } }
final class w70 extends Factory { w70(Object a0, Object a1) { } }
final class nz extends Factory { nz(Object a0, Object a1) { } }
final class v70 extends Factory { v70(Object a0) { } }
final class n00 extends Factory { n00(Object a0, Object a1) { } }
final class uz extends Factory { uz(Object a0, Object a1) { } }
final class u80 extends Factory { u80(Object a0, Object a1) { } }
final class g30 extends Factory { g30(Object a0) { } }
final class xy extends Factory { xy(Object a0) { } }
final class h00 extends Factory { h00(Object a0, Object a1) { } }
final class d00 extends Factory { d00(Object a0, Object a1) { } }
final class uu extends Factory { uu(Object a0, Object a1, Object a2) { } }
final class w80 extends Factory { w80(Object a0, Object a1) { } }
final class y30 extends Factory { y30(Object a0) { } }
final class i80 extends Factory { i80(Object a0) { } }
final class j00 extends Factory { j00(Object a0, Object a1, Object a2) { } }
final class t80 extends Factory { t80(Object a0, Object a1) { } }
final class e50 extends Factory { e50(Object a0) { } }
final class c00 extends Factory { c00(Object a0, Object a1) { } }
final class sz extends Factory { sz(Object a0, Object a1) { } }
final class r80 extends Factory { r80(Object a0, Object a1) { } }
final class g20 extends Factory { g20(Object a0) { } }
final class zz extends Factory { zz(Object a0, Object a1, Object a2) { } }
final class k20 extends Factory { k20(Object a0, Object a1, Object a2) { } }
final class t90 extends Factory { t90(Object a0) { } }
final class a90 extends Factory { a90(Object a0) { } }
final class l70 extends Factory { l70(Object a0) { } }
final class e90 extends Factory { e90(Object a0, Object a1) { } }
final class vu extends Factory { vu(Object a0, Object a1, Object a2) { } }
final class q70 extends Factory { q70(Object a0, Object a1, Object a2) { } }
final class vz extends Factory { vz(Object a0, Object a1, Object a2) { } }
final class c90 extends Factory { c90(Object a0, Object a1) { } }
final class x40 extends Factory { x40(Object a0) { } }

final class ty {
    static Object ʺ(ry module) {
        return module;
    }
}

final class ew0 { ew0(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7, Object a8) { } }
final class yv0 { yv0(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7, Object a8) { } }
final class l80 { l80(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7) { } }
final class dy { dy(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6) { } }
final class p10 { p10(Object a0, Object a1, Object a2) { } }
final class c70 { c70(Object a0) { } }

/* The value types the providers above stand for. */
final class ac1 { }
final class q20 { }
final class g9 { }
final class ud2 { }
final class iu { }
final class fu { }
final class ku { }
final class vo { }
final class zh0 { }
final class p20 { }
final class m40 { }
final class u10 { }
final class pc1 { }
final class fc1 { }
final class zc1 { }
final class bu { }
final class vj0 { }
final class yo0 { }
final class n20 { }
final class c40 { }
final class x30 { }
final class m20 { }
final class s00 { }
final class fi { }
final class w90 { }
final class v20 { }
final class pi2 { }
final class t10 { }
final class x70 { }
final class u70 { }
final class t70 { }
final class k30 { }
final class s90 { }
final class f30 { }
final class yy { }
final class s30 { }
final class d80 { }
final class d50 { }
final class z40 { }
final class j20 { }
final class f20 { }
final class y10 { }
final class b20 { }
final class u90 { }
final class h70 { }
final class k70 { }
final class f90 { }
final class xd2 { }
final class n70 { }
final class ai { }
final class a50 { }
final class v40 { }
final class mh0 { }
final class d70 { }
