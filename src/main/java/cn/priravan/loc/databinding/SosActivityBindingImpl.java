package cn.priravan.loc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.priravan.loc.data.entity.ObserverObserved;
import cn.priravan.loc.ui.sos.SosActivity;
import cn.priravan.loc.ui.sos.SosViewModel;

import com.whfcpkj.lovers.R;

import java.util.List;

public class SosActivityBindingImpl extends SosActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back, 2);
    }

    @NonNull
    private final LinearLayout mboundView0;

    private long dirtyFlags = -1L;

    public SosActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SosActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (AppCompatImageView) bindings[2], (ListView) bindings[1]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        this.lv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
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
        setViewModel((SosViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable SosViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVmObservers((MutableLiveData<List<ObserverObserved>>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVmObservers(MutableLiveData<List<ObserverObserved>> vmObservers, int fieldId) {
        if (fieldId != 0) return false;
        synchronized (this) {
            dirtyFlags |= 0x1L;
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
        SosViewModel vm = this.mViewModel;
        List<ObserverObserved> list = null;
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData<List<ObserverObserved>> vmObservers = vm != null ? vm.getObservers() : null;
            updateLiveDataRegistration(0, vmObservers);
            if (vmObservers != null) {
                list = vmObservers.getValue();
            }
            SosActivity.updateAdapter(this.lv, list);
        }
    }

    /* flag mapping
        flag 0 (0x1L): vm.observers
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
