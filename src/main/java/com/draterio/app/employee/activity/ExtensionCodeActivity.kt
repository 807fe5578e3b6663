/*
 * Attaches ExensionCodeFragment, with an empty argument bundle, to R.id.content inside the
 * activity_extension_code layout after tinting the status bar. onCreate sets no title and no back
 * listener here, and onResume and onPause only call through to the superclass.
 */
package com.draterio.app.employee.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.draterio.app.employee.R
import com.draterio.app.employee.fragment.ExensionCodeFragment
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import androidx.core.content.ContextCompat

class ExtensionCodeActivity :AppCompatActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_extension_code)
        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0)

        val employeeDataFragment = ExensionCodeFragment()
        val bundle = Bundle()
        employeeDataFragment.arguments = bundle
        // commitFragment finds an existing fragment by its class-name tag, so on recreation the
        // restored fragment is reused and this new instance is discarded.
        commitFragment(this, employeeDataFragment, R.id.content)

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    // Shows the fragment already tagged with its class name, otherwise adds and commits it
    fun commitFragment(activity: FragmentActivity, fragment: Fragment, id: Int) {
        var fragmentTransaction: FragmentTransaction?
        val findFragmentByTag = activity.supportFragmentManager.findFragmentByTag(fragment.javaClass.name)
        if (findFragmentByTag != null) {
            fragmentTransaction = activity.supportFragmentManager.beginTransaction()
            fragmentTransaction.show(findFragmentByTag)
            fragmentTransaction.commitAllowingStateLoss()
        } else {
            fragmentTransaction = activity.supportFragmentManager.beginTransaction()
            // The tag written here is what the lookup above searches for on later calls.
            fragmentTransaction.add(id, fragment, fragment.javaClass.name)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

}
