/*
 * Binds one row layout to an ObserverObserved value by putting its observed username into the
 * row's text view. setObserved or setVariable stores the value, marks a dirty bit and asks for a
 * rebind. executeBindings later reads and clears those bits under the object's lock, and writes
 * the text only when the value bit or the invalidate-all bit is set. The image view and the unbind
 * button are handed to the superclass but receive no data here.
 */
package cn.priravan.loc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.priravan.loc.data.entity.ObserverObserved;
import cn.priravan.widget.textview.RoundTextView;

import com.whfcpkj.lovers.R;

public class BondItemBindingImpl extends BondItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv, 2);
        sViewsWithIds.put(R.id.tvUnbind, 3);
    }

    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final AppCompatTextView mboundView1;

    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x2 before
     * any binding runs.
     */
    private long dirtyFlags = -1L;

    public BondItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private BondItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[2], (RoundTextView) bindings[3]
        );

        mboundView0 = (RelativeLayout) bindings[0];
        mboundView0.setTag(null);
        mboundView1 = (AppCompatTextView) bindings[1];
        mboundView1.setTag(null);
        setRootTag(root);

        invalidateAll();

    }

    @Override
    protected void executeBindings() {
        // Copying the bits and zeroing the field inside one lock means a setter that runs during
        // this pass sets fresh bits for a later pass instead of having them cleared and lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
            String observedUsername = null;
        ObserverObserved observed = this.mObserved;
        // 0x3 covers flag 0 (observed) and flag 1 (invalidate all); if the value is null the text
        // view is given null.
        if ((dirtyFlags & 0x3L) != 0) {

            if (observed != null) {
                observedUsername = observed.getObservedUsername();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, observedUsername);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only variable id 2 is accepted; any other id changes nothing and returns false so
            // the caller knows it was not handled.
            if (2 == variableId) {
                setObserved((ObserverObserved) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setObserved(@Nullable ObserverObserved observed) {
        this.mObserved = observed;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given a local field count of 0, so nothing is observed and no field
        // change ever marks this binding dirty.
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }

    /* flag mapping
        flag 0 (0x1L): observed
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
