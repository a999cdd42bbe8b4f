/*
 * Bottom-aligned permission explanation dialog whose layout shows file and location sections. The
 * type argument can hide one section. The allow and cancel buttons dismiss the dialog and then
 * report through PermissionCallback. Window sizing mirrors the other dialogs: screen metrics in
 * the constructor, then full width and wrap-content height in onCreate.
 */
package com.evratix.baseproject.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.evratix.baseproject.R;

public class PermissionDialog extends Dialog implements View.OnClickListener {
    public PermissionCallback listener;

    /**
     * type 为 2 时隐藏存储说明，为 3 时隐藏定位说明
     */
    public PermissionDialog(Context context, int type, PermissionCallback callback) {
        super(context, R.style.daig);
        // setCancelable(false) at the end of the constructor also disables back-press cancelling,
        // leaving the two buttons as the way to close the dialog.
        setCanceledOnTouchOutside(true);
        init(type);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // Width and height are taken from display metrics here; onCreate later replaces the
            // height with WRAP_CONTENT.
            DisplayMetrics d = new DisplayMetrics();
            WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE); // 获取屏幕宽、高用
            m.getDefaultDisplay().getMetrics(d);
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            p.width = d.widthPixels; // 宽度set为屏幕宽度
            p.height = d.heightPixels; // 高度设置屏幕高度
            p.gravity = Gravity.BOTTOM;   // 设置对话框靠下
            dialogWindow.setAttributes(p);
            if (dialogWindow.getDecorView().getBackground() != null) {
                dialogWindow.getDecorView().getBackground().setAlpha(0);
            }
        }
        // May be null; onClick checks before each callback.
        listener = callback;
        setCancelable(false);
    }

    private void init(int type) {
        setContentView(R.layout.permission_diag_layout);
        // Type 2 hides the file section and type 3 hides the location section; any other value,
        // for example 1, keeps both visible.
        if (type == 2) {
            findViewById(R.id.cl_file).setVisibility(View.GONE);
        } else if (type == 3) {
            findViewById(R.id.cl_location).setVisibility(View.GONE);
        }
        findViewById(R.id.btn_allow).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Both branches dismiss first, then notify, so the dialog is already closed when allow or
        // cancel runs.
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

        // Sizes the window to its content at full width, overriding the full-screen height set in
        // the constructor.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().getDecorView().getBackground().setAlpha(0);

    }

    public interface PermissionCallback {
        void allow();

        void cancel();
    }
}
