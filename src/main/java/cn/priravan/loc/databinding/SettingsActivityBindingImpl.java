/*
 * Keeps the settings screen's views in step with a SettingsViewModel. Each change is recorded as a
 * bit in dirtyFlags: 0x1 means the loading LiveData changed, 0x2 means a new view model was set,
 * and 0x4 means a full refresh. Each recording requests a rebind, and executeBindings later takes
 * and clears the bits and updates only the views they touch. The two text views forward clicks to
 * the view model's delete-account and logout handlers, and the progress bar is shown while loading
 * is true.
 */
package cn.priravan.loc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import cn.priravan.loc.ui.settings.SettingsViewModel;
import com.whfcpkj.lovers.R;

public class SettingsActivityBindingImpl extends SettingsActivityBinding {
    /**
     * Maps the back view's id to slot 4 of the bindings array, so mapBindings finds it by id.
     * Slots 0 to 3 are filled from the views the layout marks for binding.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back, 4);
    }

    private final TextView mboundView1;
    private final TextView mboundView2;
    private final ProgressBar mboundView3;
    private long dirtyFlags = -1L;

    public SettingsActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private SettingsActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observable slot that
        // updateLiveDataRegistration(0, …) uses for the loading LiveData.
        super(bindingComponent, root, 1, (AppCompatImageView) bindings[4]);
        ((FrameLayout) bindings[0]).setTag(null);
        mboundView1 = (TextView) bindings[1]; mboundView1.setTag(null);
        mboundView2 = (TextView) bindings[2]; mboundView2.setTag(null);
        mboundView3 = (ProgressBar) bindings[3]; mboundView3.setTag(null);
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
        setViewModel((SettingsViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(SettingsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) { dirtyFlags |= 0x2L; }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    // Local field 0 is vm.loading (flag 0x1).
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
        SettingsViewModel vm = this.mViewModel;
        int progressVisibility = View.GONE;
        // A loading change (0x1) and both full triggers reach this block. If only loading changed,
        // dirtyFlags is 0x1, so this block runs but the 0x6 listener block below is skipped. A
        // null view model or a null value unboxes to false, which leaves the progress bar GONE.
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData<Boolean> vmLoading = vm != null ? vm.getLoading() : null;
            updateLiveDataRegistration(0, vmLoading);
            boolean loading = safeUnbox(vmLoading != null ? vmLoading.getValue() : null);
            progressVisibility = loading ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            mboundView1.setOnClickListener(vm == null ? null : v -> vm.onDeleteAccountClick(v));
            mboundView2.setOnClickListener(vm == null ? null : v -> vm.onLogoutClick(v));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            mboundView3.setVisibility(progressVisibility);
        }
    }
}
