/*
 * Feeds the SOS screen's ListView from the SosViewModel's observers LiveData. Setting the view
 * model (0x2), a change in that LiveData (0x1) or invalidateAll (0x4) marks dirtyFlags and
 * requests a rebind. executeBindings then hands the current list to SosActivity.updateAdapter.
 */
package cn.priravan.loc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import cn.priravan.loc.data.entity.ObserverObserved;
import cn.priravan.loc.ui.sos.SosActivity;
import cn.priravan.loc.ui.sos.SosViewModel;
import com.whfcpkj.lovers.R;
import java.util.List;

public class SosActivityBindingImpl extends SosActivityBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the back view is found by id, at slot 2. The ListView comes from its binding marker
        // at slot 1, and the root is at slot 0.
        sViewsWithIds.put(R.id.back, 2);
    }

    private long dirtyFlags = -1L;

    public SosActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private SosActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (AppCompatImageView) bindings[2], (ListView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        this.lv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) { dirtyFlags = 0x4L; }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) { return dirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (5 != variableId) return false;
        setViewModel((SosViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(SosViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) { dirtyFlags |= 0x2L; }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    // Local field 0 is vm.observers (flag 0x1).
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0 || fieldId != 0) return false;
        synchronized (this) { dirtyFlags |= 0x1L; }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) { dirtyFlags = this.dirtyFlags; this.dirtyFlags = 0; }
        SosViewModel vm = this.mViewModel;
        // All three bits lead to the same update. Any change re-registers slot 0 and passes the
        // LiveData's value to updateAdapter; that value is null when there is no view model or no
        // value yet.
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData<List<ObserverObserved>> vmObservers = vm != null ? vm.getObservers() : null;
            // Re-registering moves observation to the current view model's LiveData. Changes to a
            // previously bound model's LiveData then no longer mark this binding dirty.
            updateLiveDataRegistration(0, vmObservers);
            SosActivity.updateAdapter(this.lv, vmObservers != null ? vmObservers.getValue() : null);
        }
    }
}
