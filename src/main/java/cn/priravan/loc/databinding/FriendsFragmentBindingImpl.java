package cn.priravan.loc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.priravan.loc.data.entity.ObserverObserved;
import cn.priravan.loc.ui.friends.FriendsFragment;
import cn.priravan.loc.ui.friends.FriendsViewModel;

import java.util.List;

public class FriendsFragmentBindingImpl extends FriendsFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final ProgressBar mboundView2;
    @NonNull
    private final View mboundView3;
    @NonNull
    private final Button mboundView4;
    @NonNull
    private final Button mboundView5;
    @NonNull
    private final Button mboundView6;
    @NonNull
    private final Button mboundView7;

    private long dirtyFlags = -1L;

    public FriendsFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FriendsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3, (ListView) bindings[1]);
        mboundView0 = (RelativeLayout) bindings[0];
        mboundView0.setTag(null);
        this.lv.setTag(null);
        mboundView2 = (ProgressBar) bindings[2];
        mboundView2.setTag(null);
        mboundView3 = (View) bindings[3];
        mboundView3.setTag(null);
        mboundView4 = (Button) bindings[4];
        mboundView4.setTag(null);
        mboundView5 = (Button) bindings[5];
        mboundView5.setTag(null);
        mboundView6 = (Button) bindings[6];
        mboundView6.setTag(null);
        mboundView7 = (Button) bindings[7];
        mboundView7.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (5 != variableId) return false;
        setViewModel((FriendsViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable FriendsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVmField(fieldId, 0x1L);
            case 1:
                return onChangeVmField(fieldId, 0x2L);
            case 2:
                return onChangeVmField(fieldId, 0x4L);
        }
        return false;
    }

    private boolean onChangeVmField(int fieldId, long flag) {
        if (fieldId != 0) return false;
        synchronized (this) {
            dirtyFlags |= flag;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FriendsViewModel vm = this.mViewModel;
        int dotVisibility = View.GONE;
        int progressVisibility = View.GONE;
        List<ObserverObserved> list = null;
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
        if ((dirtyFlags & 0x1cL) != 0) {
            LiveData<List<ObserverObserved>> vmObservedList = vm != null ? vm.getObservedList() : null;
            updateLiveDataRegistration(2, vmObservedList);
            if (vmObservedList != null) {
                list = vmObservedList.getValue();
            }
        }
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
            FriendsFragment.updateAdapter(this.lv, list);
        }
    }

    /* flag mapping
        flag 0 (0x1L): vm.hasUnread
        flag 1 (0x2L): vm.loading
        flag 2 (0x4L): vm.observedList
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
