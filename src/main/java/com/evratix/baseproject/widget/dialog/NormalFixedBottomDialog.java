/*
 * Supplies BaseFixedBottomSheetDialog with a layout, view setup and height. initView puts the tip
 * text into tv_tips and wires tv_sure. Confirming does not close the dialog by itself; the
 * listener receives the dialog so it can dismiss it.
 */
package com.evratix.baseproject.widget.dialog;

import android.view.ViewGroup;
import android.widget.TextView;

import com.evratix.baseproject.R;

/**
 * A bottom sheet with a tip and one confirm button, which hands the dialog to the OnSureListener.
 */
public class NormalFixedBottomDialog extends BaseFixedBottomSheetDialog {

    private final String tips;
    private final OnSureListener mOnSureListener;

    public NormalFixedBottomDialog(String tips, OnSureListener mOnSureListener) {
        this.tips = tips;
        this.mOnSureListener = mOnSureListener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_normal_fixed_bottom;
    }

    @Override
    public void initView() {
        ((TextView) rootView.findViewById(R.id.tv_tips)).setText(tips);
        rootView.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            if (mOnSureListener != null) {
                // With no listener the button still takes clicks but does nothing.
                mOnSureListener.onSure(this);
            }
        });
    }

    @Override
    public int getHeight() {
        // WRAP_CONTENT lets the sheet be only as tall as the tip needs.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public interface OnSureListener {
        void onSure(NormalFixedBottomDialog dialog);
    }
}
