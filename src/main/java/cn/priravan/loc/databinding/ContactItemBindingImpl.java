/*
 * Fills one contact row from an ObserverObserved value by writing its observed username into the
 * row's text view. The value enters through setObserved or setVariable, which sets dirty bit 0x1
 * and requests a rebind. executeBindings takes and clears the pending bits under the lock, and
 * updates the text when either the value bit or the invalidate-all bit is present. The avatar and
 * the call button are only handed to the superclass.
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

public class ContactItemBindingImpl extends ContactItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv, 2);
        // The id-only avatar and call views take slots 2 and 3 of the four-slot array; slots 0 and
        // 1 are the root and the username text view.
        sViewsWithIds.put(R.id.tvCall, 3);
    }

    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final AppCompatTextView mboundView1;

    /**
     * Every bit is set at first, but the constructor's invalidateAll replaces this with 0x2 before
     * the first pass.
     */
    private long dirtyFlags = -1L;

    public ContactItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ContactItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Reading and zeroing in one synchronized step lets a concurrent setObserved set new bits
        // for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
            String observedObservedUsername = null;
        ObserverObserved observed = this.mObserved;
        // For example, after setObserved the bits are 0x1, and 0x1 & 0x3 is non-zero, so the name
        // is re-read; a null value writes null text.
        if ((dirtyFlags & 0x3L) != 0) {

            if (observed != null) {
                observedObservedUsername = observed.getObservedUsername();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, observedObservedUsername);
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
            // Variable id 2 is the only one handled; any other id returns false without touching
            // state.
            if (2 == variableId) {
                setObserved((ObserverObserved) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setObserved(@Nullable ObserverObserved Observed) {
        this.mObserved = Observed;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than merges pending bits, which is enough because 0x2 already
                // passes the 0x3 mask in executeBindings.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is registered for observation, so this never
        // reports a change.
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
