/*
 * Bottom-aligned confirmation dialog whose constructor builds a title, a message and two buttons
 * from the given texts. Each button dismisses the dialog and then calls the matching ClickCallback
 * method. The window's size is set from screen metrics in the constructor and replaced by full
 * width and wrap-content height in onCreate, which runs when the dialog is first created.
 */
package com.evratix.baseproject.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evratix.baseproject.R;

public class LoginDialog extends Dialog implements View.OnClickListener {
    /**
     * Assigned at the end of the constructor and may be null; onClick checks before calling it.
     */
    public ClickCallback listener;

    /**
     * @param title   标题，为空时隐藏
     * @param allow   确定按钮的文本
     * @param cancel  取消按钮的文本
     */
    public LoginDialog(Context context, ClickCallback callback, String title, String content, String allow, String cancel) {
        super(context, R.style.daig);
        // Content is set in the constructor, so every view exists before the dialog is shown.
        init(title, content, allow, cancel);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // Window width and height are set to the display size here; onCreate later replaces
            // the height with WRAP_CONTENT.
            DisplayMetrics d = new DisplayMetrics();
            WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE); // 获取屏幕宽、高用
            m.getDefaultDisplay().getMetrics(d);
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            p.width = d.widthPixels; // 宽度set为屏幕宽度
            p.height = d.heightPixels; // 高度设置屏幕高度
            p.gravity = Gravity.BOTTOM;   // 设置对话框靠下
            dialogWindow.setAttributes(p);

            // The decor background is made fully transparent so only the layout's own drawing
            // shows, and it is skipped when there is none.
            if (dialogWindow.getDecorView().getBackground() != null) {
                dialogWindow.getDecorView().getBackground().setAlpha(0);
            }

        }
        listener = callback;

    }

    private void init(String title, String content, String allow, String cancel) {
        setContentView(R.layout.login_diag_layout);
        TextView tvTitle = findViewById(R.id.title);
        TextView tvContent = findViewById(R.id.tv_content);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the title row entirely.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        tvContent.setText(content);

        TextView btnAllow = findViewById(R.id.btn_allow);
        btnAllow.setOnClickListener(this);
        btnAllow.setText(allow);


        TextView btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnCancel.setText(cancel);
    }


    @Override
    public void onClick(View view) {
        // Ids other than the two buttons are ignored; in both branches the dialog is dismissed
        // before the callback runs.
        int id = view.getId();
        if (id == R.id.btn_allow) {
            dismiss();
            if (null != listener) {
                listener.allow();
            }
        } else if (id == R.id.btn_cancel) {
            dismiss();
            if (null != listener) {
                listener.cancel();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the screen-height layout from the constructor, so the dialog is only as tall as
        // its content, anchored at the bottom.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().getDecorView().getBackground().setAlpha(0);
    }

    /**
     * Receives which button closed the dialog; exactly one method fires per click.
     */
    public interface ClickCallback {
        void allow();

        void cancel();
    }
}
