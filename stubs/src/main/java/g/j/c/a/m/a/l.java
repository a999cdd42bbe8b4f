// Stands in for the iielse image viewer's Config (served on JitPack only), under the obfuscated name
// the app's code calls: d is the viewer's open and close animation time, in milliseconds.
package g.j.c.a.m.a;

public final class l {
    private l() {
    }

    public static long d() {
        return 250L;
    }
}
