/*
 * Drives the contact screen from a ContactViewModel. Its loading flag switches visibility between
 * the list and a progress bar. Its observed list is handed to the adapter helper, and an image
 * view is shown when that list is empty. Setting the model raises flag 0x4, while changes to the
 * two LiveData objects arrive through onFieldChange and raise 0x1 or 0x2. executeBindings then
 * re-reads only the parts whose masks match, re-registering each LiveData in its local field slot
 * so that later changes keep reaching this binding.
 */
package cn.priravan.loc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.priravan.loc.data.entity.ObserverObserved;
import cn.priravan.loc.ui.friends.ContactActivity;
import cn.priravan.loc.ui.friends.ContactViewModel;

import com.whfcpkj.lovers.R;

import java.util.List;

public class ContactActivityBindingImpl extends ContactActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 4 and 5 hold the id-only views; slots 0 to 3 of the six-slot array are the tagged
        // views, with slot 1 being the list view also passed to the superclass.
        sViewsWithIds.put(R.id.topView, 4);
        sViewsWithIds.put(R.id.ivBack, 5);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ProgressBar mboundView2;
    @NonNull
    private final AppCompatImageView mboundView3;

    private long dirtyFlags = -1L;

    public ContactActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ContactActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 for the loading LiveData and slot 1
        // for the list LiveData, matching the cases in onFieldChange.
        super(bindingComponent, root, 2, (AppCompatImageView) bindings[5], (ListView) bindings[1], (View) bindings[4]
        );

        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        this.listView.setTag(null);
        mboundView2 = (ProgressBar) bindings[2];
        mboundView2.setTag(null);
        mboundView3 = (AppCompatImageView) bindings[3];
        mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                // The unchecked casts hold because executeBindings registers only these two
                // LiveData types in slots 0 and 1.
                return onLoadingChanged((MutableLiveData<Boolean>) object, fieldId);
            }
            case 1: {
                return onListChanged((MutableLiveData<java.util.List<cn.priravan.loc.data.entity.ObserverObserved>>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onLoadingChanged(MutableLiveData<Boolean> vmLoading, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the LiveData value itself changed; the flag 0x1 is set, and
            // returning true asks the base class to schedule a rebind.
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onListChanged(MutableLiveData<java.util.List<cn.priravan.loc.data.entity.ObserverObserved>> vmObservedList, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ContactViewModel vm = this.mViewModel;
        List<ObserverObserved> listValue = null;
        int listVisibility = 0;
        int progressVisibility = 0;
        int emptyVisibility = 0;

        // 0xf is the union of the four mapped flags. The inner masks split it: a loading change
        // (0x1) leaves the list untouched, while a new view model (0x4) or invalidate all (0x8)
        // refreshes both parts.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {
                LiveData<Boolean> vmLoading = null;
                if (vm != null) {
                    vmLoading = vm.getLoading();
                }
                // Registering null clears slot 0, so after the view model is replaced with null
                // the old loading LiveData no longer triggers rebinds.
                updateLiveDataRegistration(0, vmLoading);

                // safeUnbox turns a null Boolean into false, so a missing model or unset value
                // counts as not loading and shows the list.
                boolean loading = ViewDataBinding.safeUnbox(vmLoading != null ? vmLoading.getValue() : null);
                if (loading) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x100L;
                }

                // the list is hidden and the progress bar shown while loading
                listVisibility = loading ? View.GONE : View.VISIBLE;
                progressVisibility = loading ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0xeL) != 0) {
                LiveData<List<ObserverObserved>> vmObservedList = null;
                if (vm != null) {
                    vmObservedList = vm.getObservedList();
                }
                updateLiveDataRegistration(1, vmObservedList);

                if (vmObservedList != null) {
                    listValue = vmObservedList.getValue();
                }
                boolean empty = false;
                // A null list leaves empty false, so the empty image stays hidden until a value
                // arrives; an empty list gives VISIBLE and a one-element list gives GONE.
                if (listValue != null) {
                    empty = listValue.isEmpty();
                }
                if (empty) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }

                // the empty hint is shown only for a loaded, empty list
                emptyVisibility = empty ? View.VISIBLE : View.GONE;
            }
        }

        // Each view write uses the same mask as the step that computed its value, so locals left
        // at their defaults are never applied.
        if ((dirtyFlags & 0xdL) != 0) {

            this.listView.setVisibility(listVisibility);
            this.mboundView2.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // listValue may be null here; it is passed to updateAdapter unchanged.
            ContactActivity.updateAdapter(this.listView, listValue);
            this.mboundView3.setVisibility(emptyVisibility);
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
            // Only variable id 5 is accepted; other ids return false and leave the binding
            // unchanged.
            if (5 == variableId) {
                setViewModel((ContactViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ContactViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops pending bits, but flag 0x8 alone selects
                // every update branch, so nothing is skipped.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /* flag mapping
        flag 0 (0x1L): vm.loading
        flag 1 (0x2L): vm.list
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
