/*
 * Binds the slide menu's seven text views to a SlideMenuViewModel. The first view shows the
 * userName LiveData. The other six forward clicks to the model's user-agreement, privacy,
 * feedback, update-check, about and logout handlers. setViewModel, a userName change and
 * invalidateAll each set a bit in dirtyFlags and request a rebind, and executeBindings applies
 * only the parts those bits select.
 */
package cn.priravan.loc.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import cn.priravan.loc.ui.main.SlideMenuViewModel;

public class SlideMenuFragmentBindingImpl extends SlideMenuFragmentBinding {
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    private final TextView mboundView6;
    private final TextView mboundView7;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x4 before
     * any binding pass runs.
     */
    private long dirtyFlags = -1L;

    public SlideMenuFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // No view is looked up by id here, so all eight slots come from the layout's binding
        // markers: the root at 0 and the text views at 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, null));
    }

    private SlideMenuFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        ((LinearLayout) bindings[0]).setTag(null);
        mboundView1 = (TextView) bindings[1]; mboundView1.setTag(null);
        mboundView2 = (TextView) bindings[2]; mboundView2.setTag(null);
        mboundView3 = (TextView) bindings[3]; mboundView3.setTag(null);
        mboundView4 = (TextView) bindings[4]; mboundView4.setTag(null);
        mboundView5 = (TextView) bindings[5]; mboundView5.setTag(null);
        mboundView6 = (TextView) bindings[6]; mboundView6.setTag(null);
        mboundView7 = (TextView) bindings[7]; mboundView7.setTag(null);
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
        setViewModel((SlideMenuViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(SlideMenuViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) { dirtyFlags |= 0x2L; }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    // Local field 0 is vm.userName (flag 0x1).
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any other field or id returns false, so the base class requests no rebind. A change on
        // slot 0 sets 0x1 and returns true, which does request a rebind.
        if (localFieldId != 0 || fieldId != 0) return false;
        synchronized (this) { dirtyFlags |= 0x1L; }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags under the lock. A change that arrives during this pass
        // therefore sets fresh bits and schedules the next pass instead of being lost.
        synchronized (this) { dirtyFlags = this.dirtyFlags; this.dirtyFlags = 0; }
        SlideMenuViewModel vm = this.mViewModel;
        String userName = null;
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData<String> vmUserName = vm != null ? vm.getUserName() : null;
            updateLiveDataRegistration(0, vmUserName);
            if (vmUserName != null) userName = vmUserName.getValue();
        }
        // The listeners depend only on the view model, so the 0x6 mask skips this block when only
        // userName changed. With a null view model, every listener is cleared.
        if ((dirtyFlags & 0x6L) != 0) {
            mboundView2.setOnClickListener(vm == null ? null : v -> vm.onUserAgreementClick(v));
            mboundView3.setOnClickListener(vm == null ? null : v -> vm.onPrivacyClick(v));
            mboundView4.setOnClickListener(vm == null ? null : v -> vm.onFeedbackClick(v));
            mboundView5.setOnClickListener(vm == null ? null : v -> vm.onCheckUpdateClick(v));
            mboundView6.setOnClickListener(vm == null ? null : v -> vm.onAboutClick(v));
            mboundView7.setOnClickListener(vm == null ? null : v -> vm.onLogoutClick(v));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(mboundView1, userName);
        }
    }
}
