package com.obrorix.embrace.alert.viewmodel

import android.arch.lifecycle.ViewModel

abstract class BaseViewModel<T> : ViewModel() {

    private var data : T? = null

    protected fun setData(data : T) {
        this.data = data
    }

    protected fun getData() : T? {
        return this.data
    }

    open fun setView(view : T) {
        this.data = view
    }

    open fun clearData() {
        this.data = null
    }

}
