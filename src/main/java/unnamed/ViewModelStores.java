package unnamed;

import android.support.v4.app.Fragment;

public class ViewModelStores {
    private ViewModelStores() {
    }

    /**
     * A fragment that supplies its own store is used directly. Any other fragment gets its store
     * from a holder.
     */
    public static ViewModelStore a(Fragment fragment) {
        if (fragment instanceof ViewModelStoreProvider) {
            ViewModelStoreProvider provider = (ViewModelStoreProvider) fragment;
            return provider.getViewModelStore();
        } else {
            return AskLocationSubcomponentImpl.holderFor(fragment).getViewModelStore();
        }
    }
}
