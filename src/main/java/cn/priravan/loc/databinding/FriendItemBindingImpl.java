/*
 * Fills one friend row: the observed username goes into one text view and the remark string into
 * another. Each setter sets its own dirty bit, 0x1 for the remark and 0x2 for the value, then
 * requests a rebind. executeBindings takes and clears the bits under the lock and updates only the
 * text views whose masks match, so changing one value leaves the other view's text alone. The
 * invalidate-all bit 0x4 passes both masks.
 */
package cn.priravan.loc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.priravan.loc.data.entity.ObserverObserved;

import com.whfcpkj.lovers.R;

public class FriendItemBindingImpl extends FriendItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the avatar has an id and takes slot 3; slots 0 to 2 of the four-slot array are the
        // root and the two text views.
        sViewsWithIds.put(R.id.ivHead, 3);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final AppCompatTextView mboundView1;
    @NonNull
    private final AppCompatTextView mboundView2;

    /**
     * All bits start set, but the constructor's invalidateAll overwrites them with 0x4 before any
     * pass runs.
     */
    private long dirtyFlags = -1L;

    public FriendItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FriendItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[3]
        );

        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        mboundView1 = (AppCompatTextView) bindings[1];
        mboundView1.setTag(null);
        mboundView2 = (AppCompatTextView) bindings[2];
        mboundView2.setTag(null);
        setRootTag(root);

        invalidateAll();

    }

    @Override
    protected void executeBindings() {
        // Snapshot-and-clear under the lock means a setter running during this pass adds bits for
        // another pass rather than being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
            String remark = this.mRemark;
            String observedObservedUsername = null;
        ObserverObserved observed = this.mObserved;
        // 0x6 is observed (0x2) plus invalidate all (0x4); for example, setObserved gives 0x2 and
        // only the username view is rewritten.
        if ((dirtyFlags & 0x6L) != 0) {

            if (observed != null) {
                observedObservedUsername = observed.getObservedUsername();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, observedObservedUsername);
        }
        // 0x5 is remark (0x1) plus invalidate all (0x4); for example, setRemark gives 0x1, so 0x1
        // & 0x6 is zero and only the remark view changes.
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, remark);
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
        // Id 1 goes to setRemark and id 2 goes to setObserved; any other id returns false.
        if (1 == variableId) {
            setRemark((String) variable);
        }
        else if (2 == variableId) {
            setObserved((ObserverObserved) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRemark(@Nullable String Remark) {
        this.mRemark = Remark;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObserved(@Nullable ObserverObserved Observed) {
        this.mObserved = Observed;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment discards pending bits, but 0x4 alone passes both update masks, so
                // both views are refreshed.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A local field count of 0 means nothing is observed, so this always returns false.
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }

    /* flag mapping
        flag 0 (0x1L): remark
        flag 1 (0x2L): observed
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
