/*
 * Shows an ObserverObserved entry's observer username in the row's text view. setEntry sets bit
 * 0x1 and invalidateAll sets bit 0x2, and each requests a rebind. executeBindings writes the text
 * when either bit is set. The button is collected but gets no binding here.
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

public class SosItemBindingImpl extends SosItemBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The button is located by its id into slot 2, and the text view by its binding marker
        // into slot 1.
        sViewsWithIds.put(R.id.btnSos, 2);
    }

    private final AppCompatTextView mboundView1;
    private long dirtyFlags = -1L;

    public SosItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private SosItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means the row observes nothing. onFieldChange always returns
        // false, so only setEntry or invalidateAll cause a rebind.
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
        if (3 != variableId) return false;
        setEntry((ObserverObserved) variable);
        return true;
    }

    @Override
    public void setEntry(ObserverObserved entry) {
        this.mEntry = entry;
        synchronized (this) { dirtyFlags |= 0x1L; }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the flags in one locked step means a setEntry call during this pass
        // leaves 0x1 set for the next pass.
        synchronized (this) { dirtyFlags = this.dirtyFlags; this.dirtyFlags = 0; }
        ObserverObserved entry = this.mEntry;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null entry writes null, which clears any earlier name.
            TextViewBindingAdapter.setText(mboundView1, entry != null ? entry.getObserverUsername() : null);
        }
    }
}
