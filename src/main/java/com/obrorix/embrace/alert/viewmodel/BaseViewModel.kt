package com.obrorix.embrace.alert.viewmodel

import android.arch.lifecycle.ViewModel

abstract class BaseViewModel<T> : ViewModel() {

    // Kotlin subclasses read it as `data`, Java subclasses through getData()/setData().
    protected var data : T? = null

    open fun setView(view : T) {
        this.data = view
    }

    open fun clearData() {
        this.data = null
    }

}
