/*
 * Gives an Activity typed access to its list and its pull-to-refresh layout, each read calling
 * findViewById again with no caching.
 */
package kotlinx.android.synthetic.main.activity_bug_feedback_details

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.us.evtavo.R

val Activity.rv_content: RecyclerView get() = findViewById(R.id.rv_content)
val Activity.srl_layout: SmartRefreshLayout get() = findViewById(R.id.srl_layout)
