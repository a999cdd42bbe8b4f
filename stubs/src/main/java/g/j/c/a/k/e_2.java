// Stands in for the iielse image viewer's Photo (served on JitPack only), under the obfuscated name
// the app's code uses: an item the viewer shows.
package g.j.c.a.k;

public interface e_2 {
}
