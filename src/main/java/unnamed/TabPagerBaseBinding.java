/*
 * Abstract holder that exposes a ViewPager, its CoordinatorLayout container and a TabLayout as
 * public final fields, after handing the component, root and field count to ViewDataBinding.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class TabPagerBaseBinding extends ViewDataBinding {
    public final ViewPager viewPager;
    public final CoordinatorLayout coordinatorLayout;
    public final TabLayout tabLayout;

    /**
     * The three views are stored in parameter order; TabPagerBinding passes the root as
     * coordinatorLayout.
     */
    protected TabPagerBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                  ViewPager viewPager, CoordinatorLayout coordinatorLayout, TabLayout tabLayout) {
        super(bindingComponent, root, localFieldCount);
        this.viewPager = viewPager;
        this.coordinatorLayout = coordinatorLayout;
        this.tabLayout = tabLayout;
    }
}
