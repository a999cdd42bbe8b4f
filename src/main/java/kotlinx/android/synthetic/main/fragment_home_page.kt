/*
 * Fragment properties for the home page's status bar view, app bar, refresh layout, banner and
 * notice count label. Each repeats the lookup through requireView(), so it works only between the
 * fragment's view being created and destroyed.
 */
package kotlinx.android.synthetic.main.fragment_home_page

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.us.evtavo.R
import com.youth.banner.Banner

val Fragment.status_bar: View get() = requireView().findViewById(R.id.status_bar)
val Fragment.appbar_layout: AppBarLayout get() = requireView().findViewById(R.id.appbar_layout)
val Fragment.smartRefreshLayout: SmartRefreshLayout get() = requireView().findViewById(R.id.smartRefreshLayout)
val Fragment.banner: Banner get() = requireView().findViewById(R.id.banner)
val Fragment.tv_notice_count: TextView get() = requireView().findViewById(R.id.tv_notice_count)
