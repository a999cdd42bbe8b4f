/*
 * Typed Activity properties for the report form's vehicle fields, submit button, image row and
 * text input. Each read repeats findViewById, so reading one before the layout is set fails its
 * non-null type.
 */
package kotlinx.android.synthetic.main.activity_share_report

import android.app.Activity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.us.evtavo.R

val Activity.tv_make: TextView get() = findViewById(R.id.tv_make)
val Activity.tv_model: TextView get() = findViewById(R.id.tv_model)
val Activity.tv_year: TextView get() = findViewById(R.id.tv_year)
val Activity.tv_vin: TextView get() = findViewById(R.id.tv_vin)
val Activity.tv_submit: TextView get() = findViewById(R.id.tv_submit)
val Activity.ll_img: LinearLayout get() = findViewById(R.id.ll_img)
val Activity.et_input: EditText get() = findViewById(R.id.et_input)
