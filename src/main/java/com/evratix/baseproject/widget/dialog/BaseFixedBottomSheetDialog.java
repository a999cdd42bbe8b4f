/*
 * Abstract bottom-sheet dialog fragment that inflates a subclass layout once into rootView and
 * reuses it whenever the dialog is rebuilt. onCreate applies the dialog style, onCreateDialog
 * wraps rootView in a BottomSheetDialog and sizes the sheet to getHeight(), and onStart expands
 * it. onDestroy detaches rootView from its container so that the same view can be placed in the
 * next dialog.
 */
package com.evratix.baseproject.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evratix.baseproject.R;

import org.jetbrains.annotations.NotNull;

public abstract class BaseFixedBottomSheetDialog extends BottomSheetDialogFragment {


    /**
     * Assigned in onCreateDialog, so it is null until then, which isShowing accounts for.
     */
    public BottomSheetDialog mDialog;

    /**
     * Inflated only while null, so it survives dialog recreation for as long as this fragment
     * instance lives.
     */
    public View rootView;

    /**
     * Taken from rootView's container in onCreateDialog; onStart and the drag callback dereference
     * it without a check.
     */
    public BottomSheetBehavior mBehavior;

    /**
     * Layout inflated into rootView the first time a dialog is built.
     */
    public abstract int getLayoutResId();

    /**
     * Called right after inflation and only that once, so one-time view lookups on rootView belong
     * here.
     */
    public abstract void initView();

    /**
     * 重置view，用于改变view的布局等问题
     */
    public void resetView() {

    }

    /**
     * 关闭弹窗，isAnimation 为 true 时带动画
     */
    public void close(boolean isAnimation) {
        // The animated path hides the sheet through its behavior, which works because
        // onCreateDialog made it hideable; if no dialog was built yet, nothing happens.
        if (isAnimation) {
            if (mBehavior != null) {
                mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        } else {
            dismiss();
        }

    }

    /**
     * Written straight into the sheet's LayoutParams.height, so layout constants such as
     * MATCH_PARENT work as well as pixel sizes.
     */
    public abstract int getHeight();

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * 返回 true 时禁止拖动弹窗
     *
     * @return
     */
    public boolean setNoDrag() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomDialog);

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        mDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        if (rootView == null) {
            // Inflated with a null parent; setContentView below supplies the real container.
            rootView = View.inflate(requireContext(), getLayoutResId(), null);
            initView();
        }
        // Runs on every dialog creation, after initView on the first one.
        resetView();
        mDialog.setContentView(rootView);
        // setContentView must come first, because only then is rootView's parent the sheet view
        // that carries the BottomSheetBehavior.
        mBehavior = BottomSheetBehavior.from((View) rootView.getParent());
        mBehavior.setHideable(true);
        // Skipping the collapsed state lets a hide go straight from expanded to hidden.
        mBehavior.setSkipCollapsed(true);
        // The callback is attached only when a subclass returns true from setNoDrag.
        if (setNoDrag()) {
            mBehavior.addBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
        ((View) rootView.getParent()).setBackgroundColor(Color.TRANSPARENT);
        if (mDialog != null) {
            View bottomSheet = mDialog.findViewById(R.id.design_bottom_sheet);
            bottomSheet.getLayoutParams().height = getHeight();
            mDialog.getWindow().setWindowAnimations(R.style.BottomInOut);
        }
        // Posted so the height is read after layout; before that, getHeight() returns 0. A peek
        // height equal to the content height makes the collapsed state show the whole sheet.
        rootView.post(() -> mBehavior.setPeekHeight(rootView.getHeight()));
        return mDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the sheet always opens fully rather than at its peek height.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onDestroy() {
        // rootView is removed from its container after super, because a view that still has a
        // parent cannot be set as content of the next dialog.
        super.onDestroy();
        ((ViewGroup) rootView.getParent()).removeView(rootView);
    }

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
    }

    /**
     * Forces any drag back to collapsed. Because the peek height equals rootView's height,
     * collapsed still shows the full content, so a drag just snaps the sheet back.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // 拖动时收回，禁止拖动
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };
}
