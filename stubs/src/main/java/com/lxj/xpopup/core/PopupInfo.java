// Stand-in for XPopup (com.lxj.xpopup, which no registry serves): the options XPopup.Builder collects for
// one popup, read by BasePopupView when it builds the Dialog that shows it.
package com.lxj.xpopup.core;

import android.view.View;

public class PopupInfo {
    public boolean hasShadowBg = true;
    public boolean enableDrag = true;
    public boolean autoOpenSoftInput = false;
    public boolean moveUpToKeyboard = true;
    public boolean isDestroyOnDismiss = false;
    public boolean isCenterHorizontal = false;
    public boolean isRequestFocus = true;
    public View atView;
}
