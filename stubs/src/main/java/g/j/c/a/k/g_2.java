// Stands in for the iielse image viewer's Transformer (served on JitPack only), under the obfuscated
// name the app's code implements: the view on screen that an item of the viewer opens from and
// closes to.
package g.j.c.a.k;

import android.widget.ImageView;

public interface g_2 {
    ImageView a(long key);
}
