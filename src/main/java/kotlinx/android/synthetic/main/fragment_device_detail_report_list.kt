/*
 * Fragment properties for the report list's refresh layout and expandable list, looked up through
 * requireView() on every read.
 */
package kotlinx.android.synthetic.main.fragment_device_detail_report_list

import android.widget.ExpandableListView
import androidx.fragment.app.Fragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.us.evtavo.R

val Fragment.smr_layout: SmartRefreshLayout get() = requireView().findViewById(R.id.smr_layout)
val Fragment.elv_report: ExpandableListView get() = requireView().findViewById(R.id.elv_report)
