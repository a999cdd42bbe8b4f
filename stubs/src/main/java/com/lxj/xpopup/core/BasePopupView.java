// Stand-in for XPopup's core.BasePopupView (com.lxj.xpopup, which no registry serves). The popup is a view
// that a subclass fills from getImplLayoutId(); show() puts it in a Dialog (onCreate() runs once the layout
// is in), dismiss() closes it. The options of XPopup.Builder (PopupInfo) shape the Dialog's window.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo = new PopupInfo();
    private Dialog dialog;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Runs once, after the layout of getImplLayoutId() has been added. */
    protected void onCreate() {
    }

    protected void onDismiss() {
    }

    /** Where the window sits when the popup is not attached to a view. */
    protected int getPopupGravity() {
        return Gravity.CENTER;
    }

    protected boolean isFullWidth() {
        return false;
    }

    /**
     * Shows the popup at once, without the open animation that XPopup plays.
     */
    public BasePopupView show() {
        if (!created) {
            int layoutId = getImplLayoutId();
            if (layoutId != 0) {
                LayoutInflater.from(getContext()).inflate(layoutId, this, true);
            }
            created = true;
            onCreate();
        }
        if (dialog == null) {
            dialog = buildDialog();
        }
        setTranslationY(0);
        dialog.show();
        if (popupInfo.autoOpenSoftInput) {
            EditText input = findFirstEditText(this);
            if (input != null) {
                input.requestFocus();
            }
        }
        return this;
    }

    /**
     * Closes the popup at once, where XPopup first plays the popup's dismiss animation.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    private Dialog buildDialog() {
        Dialog d = new Dialog(getContext());
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        int width = isFullWidth() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        d.setContentView(this, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        d.setCanceledOnTouchOutside(true);
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = getPopupGravity();
            View anchor = popupInfo.atView;
            // Here any popup with atView is placed just below that view, even near the bottom of
            // the screen. XPopup places only its attach popups by a view, and puts them above it
            // when there is no room below.
            if (anchor != null) {
                // Just below the view, left-aligned with it or centred on it.
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                lp.gravity = Gravity.TOP | Gravity.START;
                lp.x = location[0];
                if (popupInfo.isCenterHorizontal) {
                    measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    lp.x = Math.max(0, location[0] + anchor.getWidth() / 2 - getMeasuredWidth() / 2);
                }
                lp.y = location[1] + anchor.getHeight();
            }
            if (popupInfo.hasShadowBg) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                lp.dimAmount = 0.5f;
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            if (!popupInfo.isRequestFocus) {
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
            int softInput = popupInfo.moveUpToKeyboard ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
            if (popupInfo.autoOpenSoftInput) {
                softInput |= WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
            }
            window.setSoftInputMode(softInput);
            window.setAttributes(lp);
        }
        d.setOnDismissListener(di -> {
            if (popupInfo.isDestroyOnDismiss) {
                // The next show() builds the popup again from its layout.
                dialog = null;
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(this);
                }
                removeAllViews();
                created = false;
            }
            onDismiss();
        });
        return d;
    }

    private static EditText findFirstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findFirstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
