/*
 * Provides a base bottom sheet dialog fragment whose subclasses supply a layout, a height and
 * setup code. onAttach stores the host activity, onCreateDialog builds the sheet and stores dialog
 * and behavior, onStart expands it, and close hides or dismisses it. The content view is inflated
 * once and kept in rootView, so it outlives each dialog and is detached again in onDestroy.
 * Members that read dialog or behavior need onCreateDialog to have run first.
 */
package app.chat.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evtavo.thinkim.R
import com.evtavo.thinkim.ui.activity.BaseIMActivity

abstract class BaseChatDialog: BottomSheetDialogFragment() {

    /**
     * Null until the first onCreateDialog; after that the same view is reused, so initView runs
     * once per fragment instance.
     */
    var rootView: View? = null
    // Own accessor names: getDialog() and getContext() are DialogFragment's and Fragment's.
    @get:JvmName("getSheetDialog") @set:JvmName("setSheetDialog")
    lateinit var dialog: BottomSheetDialog
    lateinit var behavior: BottomSheetBehavior<*>
    @get:JvmName("getHost") @set:JvmName("setHost")
    lateinit var context: BaseIMActivity<*>

    fun resetView(){}

    abstract fun getLayoutResId(): Int

    abstract fun initView()

    abstract fun getHeight(): Int


    /**
     * Returning true registers the callback below, which collapses the sheet whenever the user
     * starts dragging it.
     */
    open fun setNoDrag():Boolean{
        return false
    }



    fun close(animated: Boolean) {
        if (animated) {
            // Animates the sheet out; setHideable(true) in onCreateDialog permits this state, and
            // BottomSheetDialog dismisses itself once the sheet is hidden.
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN)
        } else {
            dismiss()
        }
    }

    /**
     * Throws UninitializedPropertyAccessException if called before onCreateDialog has assigned
     * dialog.
     */
    fun  isShowing():Boolean{
        return dialog.isShowing()
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException when the fragment is attached to any other kind of activity.
        this.context = context as BaseIMActivity<*>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        if (rootView == null) {
            rootView = View.inflate(context, getLayoutResId(), null)
            initView()
        }
        resetView()
        dialog.setContentView(rootView!!)
        // After setContentView the sheet container is rootView's parent, and its behavior is the
        // one that moves the sheet.
        behavior = BottomSheetBehavior.from(rootView!!.parent as View)
        behavior.setSkipCollapsed(true)
        behavior.setHideable(true)
        if (setNoDrag()){
            behavior.addBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
        (rootView!!.parent as View).setBackgroundColor(Color.TRANSPARENT)
        // getHeight is applied as a layout height in pixels, so constants such as
        // ViewGroup.LayoutParams.MATCH_PARENT are also accepted.
        dialog.findViewById<View>(R.id.design_bottom_sheet)!!.layoutParams.height = getHeight()
        dialog.getWindow()!!.setWindowAnimations(R.style.BottomInOut);
        // Peek height follows the measured content height
        rootView!!.post { behavior.setPeekHeight(rootView!!.height) }
        return dialog
    }




    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * A view that still has a parent cannot be set as content again, so rootView is detached here
     * for the next onCreateDialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        (rootView!!.parent as ViewGroup).removeView(rootView)
    }

    override fun onStart() {
        super.onStart()
        // Opens the sheet fully each time the fragment starts; behavior is already assigned
        // because onCreateDialog runs before onStart.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    // Sends the sheet back to collapsed as soon as a drag starts
    private val mBottomSheetBehaviorCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            // Collapsed means the peek height, which is set from the measured rootView height
            // after layout.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        }
}
