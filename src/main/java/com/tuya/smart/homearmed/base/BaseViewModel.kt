package com.tuya.smart.homearmed.base

import androidx.lifecycle.ViewModel

/**
 * The base of the modules' view models.
 */
abstract class BaseViewModel : ViewModel() {

    /** Frees what the view model holds; runs when it is cleared. */
    open fun onDestroy() {
    }

    /**
     * onDestroy runs before the base class clears, so subclasses free their resources here.
     */
    override fun onCleared() {
        onDestroy()
        super.onCleared()
    }
}
