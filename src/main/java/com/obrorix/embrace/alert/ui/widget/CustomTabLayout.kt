/*
 * Rebuilds the tabs that TabLayout creates for a ViewPager so that each title uses the font
 * resource tab_layout_tab_font_id. When that font cannot be loaded, the tabs made by
 * setupWithViewPager are left as they are.
 */
package com.obrorix.embrace.alert.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.support.design.widget.TabLayout
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.ViewGroup
import com.obrorix.embrace.alert.R

/**
 * TabLayout whose tabs have a font defined in R.font with id 'tab_layout_tab_font_id'
 */
class CustomTabLayout : TabLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attributes: AttributeSet) : super(context, attributes)
    constructor(context: Context, attributes: AttributeSet, styleAttr: Int) : super(context, attributes, styleAttr)

    override fun setupWithViewPager(viewPager: ViewPager?) {
        super.setupWithViewPager(viewPager)
        val font = ResourcesCompat.getFont(context, R.font.tab_layout_tab_font_id)
        font?.let {
            // Tabs are re-added one by one from the adapter's page titles. If the pager has no
            // adapter, the removed tabs are not restored.
            removeAllTabs()
            val viewGroup = getChildAt(0) as ViewGroup
            val adapter = viewPager?.adapter ?: return@let
            val tabsCount = adapter.count
            for (j in 0 until tabsCount) {
                val tab = newTab().setText(adapter.getPageTitle(j))
                // addTab must run before the lookup below, because the tab's view appears as child
                // j of the strip only once the tab is added.
                addTab(tab)
                val tabView = viewGroup.getChildAt(j) as ViewGroup
                // the tab's title text view is its second child
                (tabView.getChildAt(1) as AppCompatTextView).setTypeface(font, Typeface.NORMAL)
            }

        }
    }

}
