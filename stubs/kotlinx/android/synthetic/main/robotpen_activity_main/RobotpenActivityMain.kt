// Stand-in for the Kotlin Android Extensions synthetic view properties of robotpen_activity_main
// (the layout is renrador_activity_main here): the fragment's views looked up by id.
package kotlinx.android.synthetic.main.robotpen_activity_main

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.velrator.online.studentpad.R

val Fragment.rvDevices: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rvDevices)!!
val Fragment.tvHelp: TextView get() = requireView().findViewById<TextView>(R.id.tvHelp)!!
val Fragment.tvTitle: TextView get() = requireView().findViewById<TextView>(R.id.tvTitle)!!
val Fragment.tvAction: TextView get() = requireView().findViewById<TextView>(R.id.tvAction)!!
val Fragment.ivIcon: ImageView get() = requireView().findViewById<ImageView>(R.id.ivIcon)!!
val Fragment.llFirstTip: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.llFirstTip)!!
val Fragment.unFindTip: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.unFindTip)!!
