/*
 * Fragment properties for the service page: the status bar view, the refresh layout, the device,
 * service and FAQ lists, and three more views. All go through requireView(), so they throw if read
 * while the fragment has no view.
 */
package kotlinx.android.synthetic.main.fragment_service

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.us.evtavo.R

val Fragment.status_bar: View get() = requireView().findViewById(R.id.status_bar)
val Fragment.smartRefreshLayout: SmartRefreshLayout get() = requireView().findViewById(R.id.smartRefreshLayout)
val Fragment.rvDevice: RecyclerView get() = requireView().findViewById(R.id.rvDevice)
val Fragment.rvService: RecyclerView get() = requireView().findViewById(R.id.rvService)
val Fragment.rvFaq: RecyclerView get() = requireView().findViewById(R.id.rvFaq)
/**
 * Typed as plain View, so only View members are reachable here without a cast.
 */
val Fragment.ll_add_advice: View get() = requireView().findViewById(R.id.ll_add_advice)
val Fragment.fl_device_more: View get() = requireView().findViewById(R.id.fl_device_more)
val Fragment.tv_see_all_device: View get() = requireView().findViewById(R.id.tv_see_all_device)
