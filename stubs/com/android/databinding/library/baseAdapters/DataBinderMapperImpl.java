// Stand-in for com.android.databinding.library.baseAdapters.DataBinderMapperImpl, the mapper that
// the data binding compiler (3.x) generates for the binding adapters library (not in the served
// adapters 1.3.1): that library has no layouts, so it maps none.
package com.android.databinding.library.baseAdapters;

import android.databinding.ViewDataBinding;
import android.view.View;

import unnamed.DataBinderMapper;
import unnamed.DataBindingComponent;

public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinding(DataBindingComponent bindingComponent, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBindingForViews(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }
}
