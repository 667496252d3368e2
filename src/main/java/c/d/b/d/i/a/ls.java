/*
 * Wires a graph of t22 objects for one n80 subtype. The constructor builds each field from the
 * parent is, the ry and m80 arguments and fields assigned earlier. The overriding methods then
 * call get() on those fields to produce their results. Many single p70 values and Set values are
 * merged through s22 builders into Set-typed t22 fields, which feed objects such as w20, o20, e30,
 * g30 and y30. Construction order matters: every field passed into a later constructor must
 * already be assigned, or that constructor would receive null.
 */
package c.d.b.d.i.a;

import android.content.Context;
import android.view.View;

import java.util.Set;

import org.json.JSONObject;

public final class ls extends n80 {
    /**
     * Parent object. Its s, ˆ and N1 members and its numbered fields are inputs shared with this
     * graph, and ˇ() and the result builders read x0.E1, x0.s, x0.s0, x0.ˁ and x0.N1 again after
     * construction.
     */
    public final is x0;
    /**
     * Created here rather than passed in, and the same yz instance goes to k00, n00 and h00, so
     * those three share it.
     */
    public final yz ʺ = new yz();
    /**
     * Shared bi0 instance, read only by ei0 when ː is built.
     */
    public final bi0 ʻ = new bi0();
    /**
     * Kept after construction because ˇ() reads it again through vy.ʺ, uy.ʺ and ty.ʺ.
     */
    public final ry ʼ;
    /**
     * Kept because ˇ() reads its ʻ member and calls its ʻ(...) method, and also passes it to f2.
     */
    public final m80 ʽ;
    public final wz ʾ;
    public final r10 ʿ;
    /**
     * Assigned before anything else because y00, yu, qu, cd1, z30, w70 and many later constructors
     * take it as input.
     */
    public t22<ac1> ˀ;
    public t22 ˁ;
    public t22<p70<q20>> ˆ;
    public t22<g9> ˇ;
    public t22<JSONObject> ˈ;
    public t22<ud2> ˉ;
    public t22<iu> ˊ;
    public t22<fu> ˋ;
    public t22<ku> ˌ;
    public t22<Set<p70<q20>>> ˍ;
    public t22<vo> ˎ;
    public t22<zh0> ˏ;
    public t22<p70<q20>> ː;
    public t22<Set<p70<q20>>> ˑ;
    public t22<p20> ˠ;
    public t22<m40> ˡ;
    public t22<p70<u10>> ˢ;
    public t22<pc1> ˣ;
    public t22<fc1> ˤ;
    public t22<zc1> a;
    public t22<View> b;
    public t22<bu> c_3;
    public t22<p70<u10>> d;
    public t22<vj0> e;
    public t22<yo0> f;
    public t22<p70<n20>> g;
    public t22<p70<n20>> h;
    public t22<p70<c40>> i;
    public t22<Set<p70<c40>>> j;
    public t22<x30> k;
    public t22<p70<n20>> l;
    public t22<p70<n20>> m;
    public t22<Set<p70<n20>>> n;
    public t22<Set<p70<n20>>> o;
    public t22<m20> p;
    public t22<s00> q;
    public t22<Set<p70<u10>>> r;
    public t22<fi> s;
    public t22<View> t;
    public t22<w90> u;
    public t22<p70<u10>> v;
    public t22<Set<p70<u10>>> w;
    public t22<v20> x;
    public t22<p70<pi2>> y;
    public t22<p70<pi2>> z;
    public t22<p70<pi2>> A;
    public t22<Set<p70<pi2>>> B;
    public t22<t10> C;
    public t22<x70> D;
    public t22<p70<u70>> E;
    public t22<Set<p70<u70>>> F;
    public t22<t70> G;
    public t22<p70<k30>> H;
    public t22<p70<k30>> I;
    public t22<s90> J;
    public t22<p70<k30>> K;
    public t22<p70<k30>> L;
    public t22<Set<p70<k30>>> M;
    public t22<f30> N;
    public t22<yy> O;
    public t22<p70<c.d.b.d.a.e.a.u2d1>> P;
    public t22<p70<c.d.b.d.a.e.a.u2d1>> Q;
    public t22<Set<p70<c.d.b.d.a.e.a.u2d1>>> R;
    public t22<p70<c.d.b.d.a.e.a.u2d1>> S;
    public t22<Set<p70<c.d.b.d.a.e.a.u2d1>>> T;
    public t22<s30> U;
    public t22<Set<p70<c.d.b.d.a.u2cf.u2ba>>> V;
    public t22<d80> W;
    public t22<p70<d50>> X;
    public t22<Set<p70<d50>>> Y;
    public t22<Set<p70<d50>>> Z;
    public t22<z40> a0;
    public t22<p70<j20>> b0;
    public t22<p70<j20>> c0;
    public t22<Set<p70<j20>>> d0;
    public t22<Set<p70<j20>>> e0;
    public t22<f20> f0;
    public t22<p70<y10>> g0;
    public t22<Set<p70<y10>>> h0;
    public t22<b20> i0;
    public t22<u90> j0;
    public t22<Set<p70<h70>>> k0;
    public t22<Set<p70<h70>>> l0;
    public t22<k70> m0;
    public t22<f90> n0;
    public t22<Set<p70<xd2>>> o0;
    public t22<Set<p70<xd2>>> p0;
    public t22<n70> q0;
    public t22<ai> r0;
    public t22<c.d.b.d.a.e.u2ba> s0;
    public t22<p70<a50>> t0;
    public t22<Set<p70<a50>>> u0;
    public t22<v40> v0;
    public t22<mh0> w0;

    public ls(is parent, ry ryModule, m80 m80Module, or ignored) {
        super();
        x0 = parent;
        ʼ = ryModule;
        ʽ = m80Module;
        ʾ = new wz();
        ʿ = new r10();
        ˀ = new uy(ryModule);
        // Cached bindings are wrapped in k22 unless they already are one.
        t22 provider = new y00(parent.s, ˀ, parent.N1.G);
        // The instanceof test keeps a value that is already a k22 from being wrapped a second
        // time. Fields such as ˎ, ˏ, ː, d, l and m skip the test and are assigned directly.
        ˁ = !(provider instanceof k22) ? new k22<>(provider) : provider;
        provider = new k00(ʺ, ˁ);
        ˆ = !(provider instanceof k22) ? new k22<>(provider) : provider;
        provider = new tu(parent.N1.H);
        ˇ = !(provider instanceof k22) ? new k22<>(provider) : provider;
        provider = new yu(ˀ);
        ˈ = !(provider instanceof k22) ? new k22<>(provider) : provider;
        provider = new qu(ˀ, parent.N1.ˁ, ˈ, o90.ʺ);
        ˉ = !(provider instanceof k22) ? new k22<>(provider) : provider;
        provider = new lu(parent.ˆ, ˉ);
        ˊ = !(provider instanceof k22) ? new k22<>(provider) : provider;
        provider = new ou(ˉ, ˇ, (t22) if1.ʺ);
        ˋ = !(provider instanceof k22) ? new k22<>(provider) : provider;
        provider = pu.ʺ(ˇ, ˊ, parent.N1.ˌ, ˋ, parent.N1.ˎ);
        ˌ = !(provider instanceof k22) ? new k22<>(provider) : provider;
        provider = new su(ˌ, (t22) kf1.ʺ, ˈ);
        ˍ = !(provider instanceof k22) ? new k22<>(provider) : provider;
        ˎ = new d90(m80Module);
        ˏ = new ci0(ˎ);
        ː = new ei0(ʻ, ˏ);
        // q22.ʺ(a, b) takes two sizes. The first equals the number of ʺ.add calls, which take
        // single p70 values such as ˆ and ː. The second equals the number of ʻ.add calls, which
        // take whole Set values such as parent.d1 and ˍ; here those counts are 2 and 3. Every
        // builder below keeps both counts equal to its adds, so adding a contributor means raising
        // the matching count.
        s22 builder = q22.ʺ(2, 3);
        builder.ʻ.add(parent.d1);
        builder.ʻ.add(parent.e1);
        builder.ʺ.add(ˆ);
        builder.ʻ.add(ˍ);
        builder.ʺ.add(ː);
        // Called only after all adds. ˑ is then read by w20, so it has to exist before ˠ is built.
        ˑ = builder.ʺ();
        provider = new w20(ˑ);
        ˠ = !(provider instanceof k22) ? new k22<>(provider) : provider;
        provider = w40.ʺ;
        ˡ = !(provider instanceof k22) ? new k22<>(provider) : provider;
        provider = new a00(ˡ, parent.N1.ˌ);
        ˢ = !(provider instanceof k22) ? new k22<>(provider) : provider;
        ˣ = new vy(ryModule);
        ˤ = new wy(ryModule);
        provider = new cd1(parent.N1.l, parent.N1.m, ˀ, ˤ);
        a = !(provider instanceof k22) ? new k22<>(provider) : provider;
        b = new b90(m80Module);
        provider = cu.ʺ(parent.ˆ, (t22) kf1.ʺ, parent.N1.ˊ, ˣ, ˀ, parent.v0, a, b, parent.N1.j, parent.C0,
                parent.N1.I);
        c_3 = !(provider instanceof k22) ? new k22<>(provider) : provider;
        d = new pz(c_3, (t22) kf1.ʺ);
        provider = yj0.ʺ(parent.ˆ, parent.N1.B, parent.N1.n, ˣ, ˀ, parent.N1.l);
        e = !(provider instanceof k22) ? new k22<>(provider) : provider;
        provider = bp0.ʺ(parent.ˆ, parent.N1.B, ˣ, ˀ, parent.N1.l, parent.N1.ˋ, parent.ˋ);
        f = !(provider instanceof k22) ? new k22<>(provider) : provider;
        provider = new l00(e, (t22) kf1.ʺ, f);
        g = !(provider instanceof k22) ? new k22<>(provider) : provider;
        provider = new b00(ˡ, parent.N1.ˌ);
        h = !(provider instanceof k22) ? new k22<>(provider) : provider;
        provider = new f00(ˡ, parent.N1.ˌ);
        i = !(provider instanceof k22) ? new k22<>(provider) : provider;
        // One single value (i) and one set (parent.o1), matching the counts 1 and 1.
        builder = q22.ʺ(1, 1);
        builder.ʻ.add(parent.o1);
        builder.ʺ.add(i);
        j = builder.ʺ();
        provider = new z30(j, ˀ);
        k = !(provider instanceof k22) ? new k22<>(provider) : provider;
        l = new az(k, (t22) kf1.ʺ);
        m = new rz(c_3, (t22) kf1.ʺ);
        provider = new ru(ˌ, (t22) kf1.ʺ, ˈ);
        n = !(provider instanceof k22) ? new k22<>(provider) : provider;
        // Six single values (k1, l1, g, h, l, m) and three sets (m1, n1, n).
        builder = q22.ʺ(6, 3);
        builder.ʺ.add(parent.k1);
        builder.ʺ.add(parent.l1);
        builder.ʻ.add(parent.m1);
        builder.ʻ.add(parent.n1);
        builder.ʺ.add(g);
        builder.ʺ.add(h);
        builder.ʺ.add(l);
        builder.ʺ.add(m);
        builder.ʻ.add(n);
        o = builder.ʺ();
        provider = new o20(o);
        p = !(provider instanceof k22) ? new k22<>(provider) : provider;
        // q depends on p, which is itself built from the set o. q then feeds r, Y and d0, and ˇ()
        // reads it again.
        provider = new x00(p, ˀ, parent.N1.ˊ, (t22) kf1.ʺ);
        q = !(provider instanceof k22) ? new k22<>(provider) : provider;
        r = new y80(m80Module, q);
        s = new x80(m80Module, parent.ˆ, parent.x);
        t = new q80(m80Module);
        // u is built from s, t and parent inputs. Besides feeding v, it is read directly in ˇ() to
        // form one extra set element.
        provider = v90.ʺ(s, parent.ˆ, parent.N1.f, t, m90.ʺ);
        u = !(provider instanceof k22) ? new k22<>(provider) : provider;
        v = new z80(m80Module, u, (t22) kf1.ʺ);
        builder = q22.ʺ(5, 3);
        builder.ʺ.add(parent.f1);
        builder.ʻ.add(parent.g1);
        builder.ʻ.add(parent.h1);
        builder.ʺ.add(parent.j1);
        builder.ʺ.add(ˢ);
        builder.ʺ.add(d);
        builder.ʻ.add(r);
        builder.ʺ.add(v);
        w = builder.ʺ();
        provider = new e30(w);
        x = !(provider instanceof k22) ? new k22<>(provider) : provider;
        provider = new i00(e, (t22) kf1.ʺ, f);
        y = !(provider instanceof k22) ? new k22<>(provider) : provider;
        provider = new xz(ˡ, parent.N1.ˌ);
        z = !(provider instanceof k22) ? new k22<>(provider) : provider;
        A = new qz(c_3, (t22) kf1.ʺ);
        builder = q22.ʺ(5, 2);
        builder.ʺ.add(parent.p1);
        builder.ʺ.add(parent.q1);
        builder.ʻ.add(parent.r1);
        builder.ʻ.add(parent.s1);
        builder.ʺ.add(y);
        builder.ʺ.add(z);
        builder.ʺ.add(A);
        B = builder.ʺ();
        provider = new v10(B);
        C = !(provider instanceof k22) ? new k22<>(provider) : provider;
        provider = new w70(ˀ, parent.N1.m);
        D = !(provider instanceof k22) ? new k22<>(provider) : provider;
        E = new nz(D, (t22) kf1.ʺ);
        builder = q22.ʺ(1, 1);
        builder.ʻ.add(parent.t1);
        builder.ʺ.add(E);
        F = builder.ʺ();
        provider = new v70(F);
        G = !(provider instanceof k22) ? new k22<>(provider) : provider;
        provider = new n00(ʺ, ˁ);
        H = !(provider instanceof k22) ? new k22<>(provider) : provider;
        I = new uz(c_3, (t22) kf1.ʺ);
        // J is passed to both K and S, so those two receive the same object.
        provider = r90.ʺ(parent.ˆ, ˎ, ˀ, parent.N1.ˁ, m90.ʺ);
        J = !(provider instanceof k22) ? new k22<>(provider) : provider;
        K = new u80(m80Module, J);
        L = s80.ʺ(m80Module, parent.s, parent.N1.ˁ, ˀ, parent.x);
        // Eight single values (parent u1, v1, w1 and A1, then local H, I, K and L) and three sets
        // (x1, y1, z1).
        builder = q22.ʺ(8, 3);
        builder.ʺ.add(parent.u1);
        builder.ʺ.add(parent.v1);
        builder.ʺ.add(parent.w1);
        builder.ʻ.add(parent.x1);
        builder.ʻ.add(parent.y1);
        builder.ʻ.add(parent.z1);
        builder.ʺ.add(parent.A1);
        builder.ʺ.add(H);
        builder.ʺ.add(I);
        builder.ʺ.add(K);
        builder.ʺ.add(L);
        M = builder.ʺ();
        provider = new g30(M);
        N = !(provider instanceof k22) ? new k22<>(provider) : provider;
        provider = new xy(x);
        O = !(provider instanceof k22) ? new k22<>(provider) : provider;
        P = new h00(ʺ, O);
        provider = new d00(ˡ, parent.N1.ˌ);
        Q = !(provider instanceof k22) ? new k22<>(provider) : provider;
        provider = new uu(ˌ, (t22) kf1.ʺ, ˈ);
        R = !(provider instanceof k22) ? new k22<>(provider) : provider;
        S = new w80(m80Module, J);
        builder = q22.ʺ(3, 2);
        builder.ʻ.add(parent.F1);
        builder.ʺ.add(P);
        builder.ʺ.add(Q);
        builder.ʻ.add(R);
        builder.ʺ.add(S);
        T = builder.ʺ();
        provider = new y30(T);
        U = !(provider instanceof k22) ? new k22<>(provider) : provider;
        // With zero single values, this builder only carries the parent's G1 set into V, which i80
        // then consumes for W.
        builder = q22.ʺ(0, 1);
        builder.ʻ.add(parent.G1);
        V = builder.ʺ();
        provider = new i80(V);
        W = !(provider instanceof k22) ? new k22<>(provider) : provider;
        provider = new j00(e, (t22) kf1.ʺ, f);
        X = !(provider instanceof k22) ? new k22<>(provider) : provider;
        Y = new t80(m80Module, q);
        builder = q22.ʺ(1, 1);
        builder.ʺ.add(X);
        builder.ʻ.add(Y);
        Z = builder.ʺ();
        provider = new e50(Z);
        a0 = !(provider instanceof k22) ? new k22<>(provider) : provider;
        provider = new c00(ˡ, parent.N1.ˌ);
        b0 = !(provider instanceof k22) ? new k22<>(provider) : provider;
        c0 = new sz(c_3, (t22) kf1.ʺ);
        d0 = new r80(m80Module, q);
        builder = q22.ʺ(2, 2);
        builder.ʻ.add(parent.H1);
        builder.ʺ.add(b0);
        builder.ʺ.add(c0);
        builder.ʻ.add(d0);
        e0 = builder.ʺ();
        f0 = new g20(e0);
        provider = new zz(e, (t22) kf1.ʺ, f);
        g0 = !(provider instanceof k22) ? new k22<>(provider) : provider;
        // One single value and no sets, so h0 holds only what g0 contributes.
        builder = q22.ʺ(1, 0);
        builder.ʺ.add(g0);
        h0 = builder.ʺ();
        // i0 combines f0, built from set e0, with h0. It is read again in ʿ(), ˀ() and ˇ().
        provider = new k20(f0, h0, (t22) kf1.ʺ);
        i0 = !(provider instanceof k22) ? new k22<>(provider) : provider;
        provider = new t90(ˠ);
        j0 = !(provider instanceof k22) ? new k22<>(provider) : provider;
        k0 = new a90(j0);
        builder = q22.ʺ(0, 1);
        builder.ʻ.add(k0);
        l0 = builder.ʺ();
        provider = new l70(l0);
        m0 = !(provider instanceof k22) ? new k22<>(provider) : provider;
        // n0 needs both U and m0, so it comes after them. m0 reaches back to ˠ through the chain
        // l0, k0 and j0.
        provider = new e90(U, m0);
        n0 = !(provider instanceof k22) ? new k22<>(provider) : provider;
        provider = new vu(ˌ, (t22) kf1.ʺ, ˈ);
        o0 = !(provider instanceof k22) ? new k22<>(provider) : provider;
        builder = q22.ʺ(0, 2);
        builder.ʻ.add(parent.L1);
        builder.ʻ.add(o0);
        p0 = builder.ʺ();
        provider = new q70(parent.s, p0, ˀ);
        q0 = !(provider instanceof k22) ? new k22<>(provider) : provider;
        provider = q10.ʺ(ʿ, parent.s, parent.N1.ˁ, ˀ, parent.N1.J);
        r0 = !(provider instanceof k22) ? new k22<>(provider) : provider;
        provider = new vz(ʾ, parent.s, r0);
        s0 = !(provider instanceof k22) ? new k22<>(provider) : provider;
        t0 = new c90(m80Module, parent.N1.ˌ);
        builder = q22.ʺ(1, 1);
        builder.ʻ.add(parent.M1);
        builder.ʺ.add(t0);
        u0 = builder.ʺ();
        provider = new x40(u0);
        v0 = !(provider instanceof k22) ? new k22<>(provider) : provider;
        // vh0.ʺ takes seventeen inputs, including C, x, U, q0, ˌ, s0, ˠ, r0 and v0 from above, so
        // w0 is the last field assigned.
        provider = vh0.ʺ(C, x, parent.K1, U, parent.E1, parent.N1.ˌ, q0, ˌ, s0, ˠ, r0, parent.N1.j, v0,
                parent.N1.l, parent.N1.m, parent.N1.n, parent.N1.ˋ);
        w0 = !(provider instanceof k22) ? new k22<>(provider) : provider;
    }

    @Override
    public final ew0 ʿ() {
        // Calls get() on nine fields, one of them the parent's E1. ʿ() and ˀ() pass the same nine
        // values in the same order to different result types.
        return new ew0(C.get(), p.get(), x.get(), N.get(), x0.E1.get(), U.get(), W.get(), a0.get(), i0.get());
    }

    @Override
    public final yv0 ˀ() {
        return new yv0(C.get(), p.get(), x.get(), N.get(), x0.E1.get(), U.get(), W.get(), a0.get(), i0.get());
    }

    @Override
    public final l80 ˇ() {
        // dy is given two uy.ʺ(ʼ) calls, one directly and one inside p10 alongside ty.ʺ(ʼ) and the
        // parent's s0. It also gets ˠ, N and ˡ, read through get().
        dy dependencies = new dy(vy.ʺ(ʼ), uy.ʺ(ʼ), ˠ.get(), N.get(), x0.ˁ.ˊ,
                new p10(uy.ʺ(ʼ), ty.ʺ(ʼ), x0.s0.get()), ˡ.get());
        Context context = x0.s.get();
        vo factory = ʽ.ʻ;
        // The builder is created with an expected size of 2. It then receives the whole listener
        // set from ʽ.ʻ(q.get()) and one more p70 built from u.get() and ik.ʿ.
        el1 setBuilder = bl1.ˏ(2);
        Set<p70<d70>> listeners = ʽ.ʻ(q.get());
        // The listener set goes to b1 together with a message about null results before it is
        // added, so that call runs ahead of setBuilder.ʽ.
        c.d.b.d.c.u2ba.b1(listeners, "Cannot return null from a non-@Nullable @Provides method");
        setBuilder.ʽ(listeners);
        setBuilder.ʺ(new p70<>(u.get(), ik.ʿ));
        // setBuilder.ʾ() finishes the set, which is wrapped in c70. ʽ itself passes through f2,
        // and the last three inputs come from O, the parent's N1.N and i0.
        return new l80(dependencies, context, factory, new c70(setBuilder.ʾ()), c.d.b.d.c.u2ba.f2(ʽ), O.get(),
                x0.N1.N.get(), i0.get());
    }

    /**
     * This and each accessor below return get() on exactly one field: ˠ, x, C, p, G, w0, n0 and U,
     * respectively.
     */
    @Override
    public final p20 ʺ() {
        return ˠ.get();
    }

    @Override
    public final v20 ʻ() {
        return x.get();
    }

    @Override
    public final t10 ʼ() {
        return C.get();
    }

    @Override
    public final m20 ʽ() {
        return p.get();
    }

    @Override
    public final t70 ʾ() {
        return G.get();
    }

    @Override
    public final mh0 ˁ() {
        return w0.get();
    }

    @Override
    public final f90 ˆ() {
        return n0.get();
    }

    @Override
    public final s30 ˈ() {
        return U.get();
    }
}
