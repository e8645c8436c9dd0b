// Stand-in for the host app's tab API: a module gives the home screen a tab view and its fragment.
package com.tuya.smart.api.tab

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment

interface ITabGetter {

    fun getTabView(context: Context): View

    fun getTabFragment(): Fragment
}
