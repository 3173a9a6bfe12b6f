/*
 * Binds a card layout that has no variables and no observable fields. The constructor looks up the
 * card view and four child views and hands the children to SplashBindingBase. The binding methods
 * do nothing but track one dirty flag: setVariable accepts every id, onFieldChange never asks for
 * a rebind, and executeBindings only clears the flag.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.v4.R;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.obrorix.android.widget.HTMLTextView;

public class CardTitleBinding extends SplashBindingBase {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;
    /**
     * Guarded by this object's lock. The constructor's -1 is replaced by invalidateAll, so the
     * only values seen afterwards are 1 (pending) and 0 (bound).
     */
    private long dirtyFlags;
    private final CardView cardView;

    static {
        SparseIntArray ids = new SparseIntArray();
        viewsWithIds = ids;
        ids.put(2131361846, 1);
        viewsWithIds.put(R.id.title, 2);
        viewsWithIds.put(com.zendesk.sdk.R.id.text, 3);
        viewsWithIds.put(2131362072, 4);
    }

    /**
     * The local field count is 0 because nothing is observed. invalidateAll runs last, so
     * hasPendingBindings stays true until the first executeBindings.
     */
    private CardTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LottieAnimationView)bindings[1], (HTMLTextView)bindings[4], (TextView)bindings[3], (TextView)bindings[2]);
        this.dirtyFlags = -1L;
        this.cardView = (CardView)bindings[0];
        this.cardView.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public CardTitleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
    }

    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as handled, although none is stored or applied.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object field, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }
}
