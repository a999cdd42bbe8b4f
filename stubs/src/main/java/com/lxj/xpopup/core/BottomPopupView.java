// Stand-in for XPopup's core.BottomPopupView (com.lxj.xpopup, which no registry serves): a BasePopupView at
// the bottom of the screen, full width. With enableDrag, pulling it down by a third of its height closes it.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;

public abstract class BottomPopupView extends BasePopupView {

    private float downY;

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getPopupGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected boolean isFullWidth() {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!popupInfo.enableDrag) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationY(Math.max(0f, event.getRawY() - downY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getTranslationY() > getHeight() / 3f) {
                    dismiss();
                } else {
                    setTranslationY(0f);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
