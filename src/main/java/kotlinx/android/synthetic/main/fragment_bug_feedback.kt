/*
 * Fragment properties for the refresh layout and list, found inside requireView(), which throws
 * while the fragment has no view.
 */
package kotlinx.android.synthetic.main.fragment_bug_feedback

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.us.evtavo.R

val Fragment.smartRefreshLayout: SmartRefreshLayout get() = requireView().findViewById(R.id.smartRefreshLayout)
val Fragment.recyclerview: RecyclerView get() = requireView().findViewById(R.id.recyclerview)
