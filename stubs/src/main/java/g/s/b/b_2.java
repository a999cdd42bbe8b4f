// The obfuscated name the app's code uses for XPopup (com.lxj.xpopup.XPopup); b_3 is its Builder. Each member
// hands on to the XPopup stand-in: O = enableDrag, I = autoOpenSoftInput, Y = isDestroyOnDismiss,
// h0 = moveUpToKeyboard, t = asCustom, i = asBottomList.
package g.s.b;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.BottomListPopupView;

import g.s.b.e.g_2;

public class b_2 {

    public static class b_3 {
        private final XPopup.Builder builder;

        public b_3(Context context) {
            builder = new XPopup.Builder(context);
        }

        public b_3 O(boolean enableDrag) {
            builder.enableDrag(enableDrag);
            return this;
        }

        public b_3 I(boolean autoOpenSoftInput) {
            builder.autoOpenSoftInput(autoOpenSoftInput);
            return this;
        }

        public b_3 Y(boolean isDestroyOnDismiss) {
            builder.isDestroyOnDismiss(isDestroyOnDismiss);
            return this;
        }

        public b_3 h0(boolean moveUpToKeyboard) {
            builder.moveUpToKeyboard(moveUpToKeyboard);
            return this;
        }

        public BasePopupView t(BasePopupView popupView) {
            return builder.asCustom(popupView);
        }

        public BottomListPopupView i(CharSequence title, String[] data, int[] iconIds, int checkedPosition,
                                     boolean enableDrag, g_2 selectListener, int bindLayoutId, int bindItemLayoutId) {
            return builder.asBottomList(title, data, iconIds, checkedPosition, enableDrag, selectListener,
                    bindLayoutId, bindItemLayoutId);
        }
    }
}
