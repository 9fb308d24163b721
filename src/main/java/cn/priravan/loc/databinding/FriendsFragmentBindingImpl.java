/*
 * Binds the friends layout to its view model. hasUnread shows a dot view, loading shows the
 * progress bar, observedList fills the list view, and four buttons call the position, route,
 * detail and call handlers. Changes are bits: 0x1 hasUnread, 0x2 loading, 0x4 observedList, 0x8
 * the model itself, 0x10 a full refresh. LiveData notices and setViewModel set bits and request a
 * rebind, and executeBindings updates only the views whose bits are set.
 */
package cn.priravan.loc.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import cn.priravan.loc.data.entity.ObserverObserved;
import cn.priravan.loc.ui.friends.FriendsFragment;
import cn.priravan.loc.ui.friends.FriendsViewModel;
import java.util.List;

public class FriendsFragmentBindingImpl extends FriendsFragmentBinding {
    private final ProgressBar mboundView2;
    /**
     * A plain view used as the unread dot. Its visibility follows hasUnread.
     */
    private final View mboundView3;
    private final Button mboundView4;
    private final Button mboundView5;
    private final Button mboundView6;
    private final Button mboundView7;
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x10.
     */
    private long dirtyFlags = -1L;

    public FriendsFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 slots for the root and the seven bound views. The id map is null because no view here
        // is reached by id alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, null));
    }

    private FriendsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 watched LiveData fields: hasUnread, loading and observedList.
        super(bindingComponent, root, 3, (ListView) bindings[1]);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.lv.setTag(null);
        mboundView2 = (ProgressBar) bindings[2]; mboundView2.setTag(null);
        mboundView3 = (View) bindings[3]; mboundView3.setTag(null);
        mboundView4 = (Button) bindings[4]; mboundView4.setTag(null);
        mboundView5 = (Button) bindings[5]; mboundView5.setTag(null);
        mboundView6 = (Button) bindings[6]; mboundView6.setTag(null);
        mboundView7 = (Button) bindings[7]; mboundView7.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x10 alone is enough for a full pass, because every mask tested in executeBindings
        // includes it.
        synchronized (this) { dirtyFlags = 0x10L; }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) { return dirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 5 is the viewModel variable id, and other ids are refused.
        if (5 != variableId) return false;
        setViewModel((FriendsViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(FriendsViewModel viewModel) {
        this.mViewModel = viewModel;
        // 0x8 re-reads all three LiveData from the new model and rebuilds the four button
        // listeners.
        synchronized (this) { dirtyFlags |= 0x8L; }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    // Local fields 0..2 are vm.hasUnread, vm.loading and vm.observedList (flags 0x1, 0x2, 0x4).
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 to 2 map to bits by shifting, so a loading change (id 1) sets 1 << 1 = 0x2. Other
        // ids and fieldIds are ignored.
        if (localFieldId < 0 || localFieldId > 2 || fieldId != 0) return false;
        synchronized (this) { dirtyFlags |= 1L << localFieldId; }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the mask under the lock, so a change during this pass schedules a
        // new pass.
        synchronized (this) { dirtyFlags = this.dirtyFlags; this.dirtyFlags = 0; }
        FriendsViewModel vm = this.mViewModel;
        // These defaults hide the dot and the progress bar when the model or its value is null.
        int dotVisibility = View.GONE;
        int progressVisibility = View.GONE;
        List<ObserverObserved> list = null;
        // 0x19 covers hasUnread, the model and a full refresh. A loading-only change (0x2) skips
        // this block and leaves the dot as it is.
        if ((dirtyFlags & 0x19L) != 0) {
            LiveData<Boolean> vmHasUnread = vm != null ? vm.getHasUnread() : null;
            updateLiveDataRegistration(0, vmHasUnread);
            boolean hasUnread = safeUnbox(vmHasUnread != null ? vmHasUnread.getValue() : null);
            dotVisibility = hasUnread ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            LiveData<Boolean> vmLoading = vm != null ? vm.getLoading() : null;
            updateLiveDataRegistration(1, vmLoading);
            boolean loading = safeUnbox(vmLoading != null ? vmLoading.getValue() : null);
            progressVisibility = loading ? View.VISIBLE : View.GONE;
        }
        // 0x1c covers observedList, the model and a full refresh.
        if ((dirtyFlags & 0x1cL) != 0) {
            LiveData<List<ObserverObserved>> vmObservedList = vm != null ? vm.getObservedList() : null;
            updateLiveDataRegistration(2, vmObservedList);
            if (vmObservedList != null) list = vmObservedList.getValue();
        }
        // 0x18 leaves out the three LiveData bits, since the listeners depend only on the model. A
        // null model removes all four listeners.
        if ((dirtyFlags & 0x18L) != 0) {
            mboundView4.setOnClickListener(vm == null ? null : v -> vm.onPositionClick(v));
            mboundView5.setOnClickListener(vm == null ? null : v -> vm.onRouteClick(v));
            mboundView6.setOnClickListener(vm == null ? null : v -> vm.onDetailClick(v));
            mboundView7.setOnClickListener(vm == null ? null : v -> vm.onCallClick(v));
        }
        if ((dirtyFlags & 0x19L) != 0) {
            mboundView3.setVisibility(dotVisibility);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            mboundView2.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // A null list is still passed on, so updateAdapter receives null when there is no
            // model or no value.
            FriendsFragment.updateAdapter(this.lv, list);
        }
    }
}
