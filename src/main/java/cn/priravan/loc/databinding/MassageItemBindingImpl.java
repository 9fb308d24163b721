/*
 * Binds one row's text view to the observed user name of its ObserverObserved item. The row
 * watches no LiveData, so onFieldChange always reports no change. Refreshes come only from setItem
 * (bit 0x1) or invalidateAll (bit 0x2), and either one makes executeBindings rewrite the text.
 */
package cn.priravan.loc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import cn.priravan.loc.data.entity.ObserverObserved;
import com.whfcpkj.lovers.R;

public class MassageItemBindingImpl extends MassageItemBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 2 holds the button, reached only by id.
        sViewsWithIds.put(R.id.btnMassage, 2);
    }

    private final AppCompatTextView mboundView1;
    /**
     * All bits are set until invalidateAll replaces them with 0x2.
     */
    private long dirtyFlags = -1L;

    public MassageItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private MassageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 watched fields: item is a plain value, so changes inside it show only after setItem is
        // called again.
        super(bindingComponent, root, 0, (Button) bindings[2]);
        ((LinearLayout) bindings[0]).setTag(null);
        mboundView1 = (AppCompatTextView) bindings[1]; mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) { dirtyFlags = 0x2L; }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) { return dirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 6 is the item variable id here, unlike the 5 used for viewModel in the other layouts.
        // Other ids return false.
        if (6 != variableId) return false;
        setItem((ObserverObserved) variable);
        return true;
    }

    @Override
    public void setItem(ObserverObserved item) {
        this.mItem = item;
        synchronized (this) { dirtyFlags |= 0x1L; }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) { dirtyFlags = this.dirtyFlags; this.dirtyFlags = 0; }
        ObserverObserved item = this.mItem;
        // 0x3 covers both bits. A null item sets the text to null, which clears it.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(mboundView1, item != null ? item.getObservedUsername() : null);
        }
    }
}
