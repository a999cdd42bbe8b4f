/*
 * The Builder collects the activity, texts, colour, flags, alpha and listeners. build() inflates
 * popup_action and binds each item once, so later changes to texts or listeners do not reach a
 * built window, while show and the dismiss handler read the activity and alpha from the kept
 * builder. show dims the activity's window and places the content along its bottom; any dismissal
 * restores full opacity.
 */
package com.evratix.baseproject.widget.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evratix.baseproject.R;

/**
 * A menu at the bottom of a screen: up to two items and a bottom (cancel) item, each shown only when
 * it has a text. While it shows, the screen behind is dimmed to backgroundAlpha. Clicks go to the
 * item's listener, which hides the menu itself when it should close.
 */
public class ActionPopupWindow {

    public interface ActionPopupWindowItem1ClickListener {
        void onItemClicked();
    }

    public interface ActionPopupWindowItem2ClickListener {
        void onItemClicked();
    }

    public interface ActionPopupWindowBottomClickListener {
        void onItemClicked();
    }

    private final Builder builder;
    private final PopupWindow popupWindow;

    private ActionPopupWindow(Builder builder) {
        this.builder = builder;
        View content = LayoutInflater.from(builder.activity).inflate(R.layout.popup_action, null);
        // A null listener is passed on as null, so the item shows but clicking it does nothing.
        // Item 1 and the bottom item get color 0, which keeps the layout's text colour.
        bind(content.findViewById(R.id.tv_pop_item1), builder.item1Str, 0,
                builder.item1ClickListener == null ? null : v -> builder.item1ClickListener.onItemClicked());
        bind(content.findViewById(R.id.tv_pop_item2), builder.item2Str, builder.item2Color,
                builder.item2ClickListener == null ? null : v -> builder.item2ClickListener.onItemClicked());
        bind(content.findViewById(R.id.tv_pop_bottom), builder.bottomStr, 0,
                builder.bottomClickListener == null ? null : v -> builder.bottomClickListener.onItemClicked());
        // Full width and as tall as its content; the focus flag decides whether the popup takes
        // key input, the back key included, from the activity.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                builder.isFocus);
        popupWindow.setOutsideTouchable(builder.isOutsideTouch);
        // A background drawable lets outside touches dismiss the window when isOutsideTouch is
        // set; being transparent, it leaves the layout's own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Restores full opacity however the window closes, undoing the dimming in show.
        popupWindow.setOnDismissListener(() -> setWindowAlpha(1f));
    }

    /**
     * Empty or null text hides the item with GONE, so the remaining items close up. A color of 0
     * means no override.
     */
    private static void bind(TextView view, String text, int color, View.OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setText(text);
        if (color != 0) {
            view.setTextColor(color);
        }
        view.setOnClickListener(listener);
    }

    public static Builder builder() {
        return new Builder();
    }

    public void show() {
        // Returns early so a second show neither dims again nor shows the window twice.
        if (popupWindow.isShowing()) {
            return;
        }
        // With 1, the Builder's default, nothing dims; 0.5 would show the activity's window at
        // half opacity.
        setWindowAlpha(builder.backgroundAlpha);
        // BOTTOM gravity with offsets 0, 0 places the popup at the bottom edge of the activity's
        // window.
        popupWindow.showAtLocation(builder.activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void hide() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    private void setWindowAlpha(float alpha) {
        // Sets alpha on the activity's own window attributes, so the whole screen behind the popup
        // changes; the dismiss listener sets it back to 1.
        WindowManager.LayoutParams params = builder.activity.getWindow().getAttributes();
        params.alpha = alpha;
        builder.activity.getWindow().setAttributes(params);
    }

    /**
     * Fields left unset stay null, 0 or false, and with no texts every item is hidden. with must
     * be called before build, because the constructor inflates from the activity.
     */
    public static class Builder {
        private Activity activity;
        private String item1Str;
        private String item2Str;
        private String bottomStr;
        /**
         * 0 keeps the layout's colour for item 2; any other value is applied as an ARGB text
         * colour.
         */
        private int item2Color;
        private boolean isOutsideTouch;
        private boolean isFocus;
        /**
         * The window alpha while the popup shows; 1 means no dimming.
         */
        private float backgroundAlpha = 1f;
        private ActionPopupWindowItem1ClickListener item1ClickListener;
        private ActionPopupWindowItem2ClickListener item2ClickListener;
        private ActionPopupWindowBottomClickListener bottomClickListener;

        public Builder with(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder item1Str(String item1Str) {
            this.item1Str = item1Str;
            return this;
        }

        public Builder item2Str(String item2Str) {
            this.item2Str = item2Str;
            return this;
        }

        public Builder item2Color(int item2Color) {
            this.item2Color = item2Color;
            return this;
        }

        public Builder bottomStr(String bottomStr) {
            this.bottomStr = bottomStr;
            return this;
        }

        public Builder isOutsideTouch(boolean isOutsideTouch) {
            this.isOutsideTouch = isOutsideTouch;
            return this;
        }

        public Builder isFocus(boolean isFocus) {
            this.isFocus = isFocus;
            return this;
        }

        public Builder backgroundAlpha(float backgroundAlpha) {
            this.backgroundAlpha = backgroundAlpha;
            return this;
        }

        public Builder item1ClickListener(ActionPopupWindowItem1ClickListener listener) {
            this.item1ClickListener = listener;
            return this;
        }

        public Builder item2ClickListener(ActionPopupWindowItem2ClickListener listener) {
            this.item2ClickListener = listener;
            return this;
        }

        public Builder bottomClickListener(ActionPopupWindowBottomClickListener listener) {
            this.bottomClickListener = listener;
            return this;
        }

        public ActionPopupWindow build() {
            return new ActionPopupWindow(this);
        }
    }
}
