/*
 * Binds the agreement screen to an AgreementViewModel by turning the model into click handlers for
 * the accept and decline buttons. setViewModel stores the model, sets dirty bit 0 and requests a
 * rebind. executeBindings then takes the flags under the lock, lazily creates one
 * AcceptClickListener and one DeclineClickListener, points both at the current model and attaches
 * them. The listener objects are kept across models, so only their viewModel field changes; bit 1
 * is the full-invalidate bit that the constructor sets through invalidateAll.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import com.obrorix.embrace.alert.viewmodel.AgreementViewModel;

public class FragmentAgreementBinding extends AbstractAgreementBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only button_bar and web_view are found by id; the 5 passed to mapBindings covers slots 0 to
     * 4, which the private constructor casts.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.button_bar, 3);
        sViewsWithIds.put(R.id.web_view, 4);
    }
    // views
    private final Button declineButton;
    // variables
    private AcceptClickListener mAcceptListener;
    private DeclineClickListener mDeclineListener;

    public FragmentAgreementBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentAgreementBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.webkit.WebView) bindings[4]
            );
        // Tags are cleared on the container and the two buttons the bindings touch; the button bar
        // and web view keep theirs.
        this.acceptButton.setTag(null);
        this.container.setTag(null);
        this.declineButton = (android.widget.Button) bindings[1];
        this.declineButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns bit 1 instead of ORing, which replaces the all-ones start value; the 0x3
                // mask in executeBindings still covers it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 6 is viewModel, the same id passed to notifyPropertyChanged(6) in setViewModel. Any other id is rejected
        // with false.
        if (6 == variableId) {
            setViewModel((AgreementViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(AgreementViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        // Null is allowed: the next pass then detaches both button listeners.
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so both listeners get the same model even if setViewModel runs during the
        // pass.
        AgreementViewModel viewModel = this.viewModel;
        AcceptClickListener viewModelAcceptAndroidViewViewOnClickListener = null;
        DeclineClickListener viewModelDeclineAndroidViewViewOnClickListener = null;

        // A new model (0x1) or a full invalidate (0x2) recomputes both listeners; a null model
        // leaves both locals null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel::postAgreements
                    if (mAcceptListener == null) {
                        mAcceptListener = new AcceptClickListener();
                    }
                    // The listener's setViewModel returns itself for a non-null model and null
                    // otherwise.
                    viewModelAcceptAndroidViewViewOnClickListener = mAcceptListener.setViewModel(viewModel);
                    // read viewModel::dismiss
                    if (mDeclineListener == null) {
                        mDeclineListener = new DeclineClickListener();
                    }
                    viewModelDeclineAndroidViewViewOnClickListener = mDeclineListener.setViewModel(viewModel);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null argument removes any earlier listener, so after setViewModel(null) neither
            // button calls the model.
            this.acceptButton.setOnClickListener(viewModelAcceptAndroidViewViewOnClickListener);
            this.declineButton.setOnClickListener(viewModelDeclineAndroidViewViewOnClickListener);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // callback impls
    public static class AcceptClickListener implements android.view.View.OnClickListener{
        private AgreementViewModel viewModel;
        /**
         * One listener per binding is re-pointed at each new model, and the return value is what
         * executeBindings attaches.
         */
        public AcceptClickListener setViewModel(AgreementViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to postAgreements on the model that was set last.
            this.viewModel.postAgreements(arg0);
        }
    }
    public static class DeclineClickListener implements android.view.View.OnClickListener{
        private AgreementViewModel viewModel;
        public DeclineClickListener setViewModel(AgreementViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Decline mirrors accept but forwards the click to dismiss.
            this.viewModel.dismiss(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
