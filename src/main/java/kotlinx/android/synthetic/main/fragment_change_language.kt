/*
 * Activity property for the language list, found by id on each read.
 */
package kotlinx.android.synthetic.main.fragment_change_language

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.us.evtavo.R

val Activity.recyclerview: RecyclerView get() = findViewById(R.id.recyclerview)
