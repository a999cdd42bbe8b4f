/*
 * Fragment property for the post list, found in the fragment's view on every read.
 */
package kotlinx.android.synthetic.main.fragment_post_list

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.us.evtavo.R

val Fragment.recyclerview: RecyclerView get() = requireView().findViewById(R.id.recyclerview)
