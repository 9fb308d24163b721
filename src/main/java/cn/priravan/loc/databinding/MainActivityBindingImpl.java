/*
 * Binds the main layout's two tab views and main button to MainViewModel. The locationTabSelected
 * LiveData decides which tab is selected and which of two fixed labels the main button shows.
 * Tapping a tab sets that flag to true or false, and the button calls onMainButtonClick. Changes
 * are bits: 0x1 the tab flag, 0x2 the model, 0x4 a full refresh. executeBindings updates only the
 * views whose bits are set.
 */
package cn.priravan.loc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LiveData;
import cn.priravan.loc.ui.main.MainViewModel;
import com.whfcpkj.lovers.R;

public class MainActivityBindingImpl extends MainActivityBinding {
    /**
     * Slots 4 to 6 hold the views reached only by id: the menu button, the container and the slide
     * menu.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.menuButton, 4);
        sViewsWithIds.put(R.id.container, 5);
        sViewsWithIds.put(R.id.slideMenu, 6);
    }

    private final TextView mboundView1;
    private final Button mboundView2;
    private final TextView mboundView3;
    /**
     * All bits are set until invalidateAll replaces them with 0x4.
     */
    private long dirtyFlags = -1L;

    public MainActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 slots: the drawer root at 0, the bound views at 1 to 3 and the id-only views at 4 to
        // 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private MainActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 watched LiveData field, the tab flag. Slot 0, the root, is the drawer layout.
        super(bindingComponent, root, 1, (FrameLayout) bindings[5], (DrawerLayout) bindings[0],
                (View) bindings[4], (FrameLayout) bindings[6]);
        this.drawerLayout.setTag(null);
        mboundView1 = (TextView) bindings[1]; mboundView1.setTag(null);
        mboundView2 = (Button) bindings[2]; mboundView2.setTag(null);
        mboundView3 = (TextView) bindings[3]; mboundView3.setTag(null);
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
        // 5 is the viewModel variable id, and other ids return false.
        if (5 != variableId) return false;
        setViewModel((MainViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(MainViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) { dirtyFlags |= 0x2L; }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    // Local field 0 is vm.locationTabSelected (flag 0x1).
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 with fieldId 0 marks bit 0x1, and everything else is ignored.
        if (localFieldId != 0 || fieldId != 0) return false;
        synchronized (this) { dirtyFlags |= 0x1L; }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) { dirtyFlags = this.dirtyFlags; this.dirtyFlags = 0; }
        MainViewModel vm = this.mViewModel;
        // With no model or a null flag, location is false, so the second tab is selected and the
        // second label is shown.
        boolean location = false;
        String mainText = null;
        // 0x7 spans every bit, so the label and the selection refresh on any change.
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData<Boolean> vmLocationTabSelected = vm != null ? vm.getLocationTabSelected() : null;
            updateLiveDataRegistration(0, vmLocationTabSelected);
            location = safeUnbox(vmLocationTabSelected != null ? vmLocationTabSelected.getValue() : null);
            // Two fixed labels: the first while the location tab is selected, the second
            // otherwise.
            mainText = location ? "\u5171\u4eab\u4f4d\u7f6e" : "\u9000\u51fa\u767b\u5f55";
        }
        // 0x6 leaves out the tab flag bit, so switching tabs does not rebuild the listeners.
        if ((dirtyFlags & 0x6L) != 0) {
            // The first view sets the flag to true and the third view sets it to false. The middle
            // button gets the click handler.
            mboundView1.setOnClickListener(vm == null ? null : v -> vm.setLocationTabSelected(true));
            mboundView2.setOnClickListener(vm == null ? null : v -> vm.onMainButtonClick(v));
            mboundView3.setOnClickListener(vm == null ? null : v -> vm.setLocationTabSelected(false));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            mboundView1.setSelected(location);
            TextViewBindingAdapter.setText(mboundView2, mainText);
            // Exactly one of the two tab views is selected at a time.
            mboundView3.setSelected(!location);
        }
    }
}
