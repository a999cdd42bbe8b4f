// The obfuscated name the app's code uses for XPopup's interfaces.OnSelectListener: a(position, text) is
// onSelect, so a g_2 is the stand-in's OnSelectListener.
package g.s.b.e;

import com.lxj.xpopup.interfaces.OnSelectListener;

public interface g_2 extends OnSelectListener {
    void a(int position, String text);

    @Override
    default void onSelect(int position, String text) {
        a(position, text);
    }
}
