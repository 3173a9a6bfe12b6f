/*
 * Returns the ViewModelStore for a support Fragment: the fragment's own store when it implements
 * ViewModelStoreOwner, otherwise the store of the HolderFragment that
 * HolderFragment.holderFragmentFor returns for it.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.arch.lifecycle.ViewModelStore;
import android.arch.lifecycle.ViewModelStoreOwner;
import android.arch.lifecycle.HolderFragment;

public class ViewModelStores {
    private ViewModelStores() {
    }

    public static ViewModelStore a(Fragment fragment) {
        if (fragment instanceof ViewModelStoreOwner) {
            ViewModelStoreOwner provider = (ViewModelStoreOwner) fragment;
            return provider.getViewModelStore();
        } else {
            return HolderFragment.holderFragmentFor(fragment).getViewModelStore();
        }
    }
}
