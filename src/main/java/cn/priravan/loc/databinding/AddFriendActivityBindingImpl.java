/*
 * Binds the add-friend layout to its view model. The goods list fills the recycler view, showGoods
 * shows or hides that list and the buy button, and the two buttons call onSendClick and
 * onBuyClick. Changes are tracked as bits in a mask: 0x1 goods, 0x2 showGoods, 0x4 the model
 * itself, 0x8 a full refresh. Setters and LiveData notices set bits and request a rebind, and
 * executeBindings then takes the mask, clears it and updates only the views whose bits are set.
 */
package cn.priravan.loc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import cn.priravan.loc.data.entity.Goods;
import cn.priravan.loc.ui.add.AddFriendActivity;
import cn.priravan.loc.ui.add.AddFriendViewModel;
import com.whfcpkj.lovers.R;
import java.util.List;

public class AddFriendActivityBindingImpl extends AddFriendActivityBinding {
    /**
     * Puts the views with these ids into slots 4 to 6 of the bindings array, and the constructor
     * hands those slots to backButton, etPhone and tvAuthTip.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.backButton, 4);
        sViewsWithIds.put(R.id.etPhone, 5);
        sViewsWithIds.put(R.id.tvAuthTip, 6);
    }

    private final Button mboundView1;
    private final Button mboundView3;
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x8.
     */
    private long dirtyFlags = -1L;

    public AddFriendActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 slots: the root and bound views take 0 to 3, and the id-only views take 4 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private AddFriendActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of watched LiveData fields, goods and showGoods, matching the ids
        // onFieldChange accepts.
        super(bindingComponent, root, 2, (AppCompatImageView) bindings[4], (EditText) bindings[5],
                (RecyclerView) bindings[2], (TextView) bindings[6]);
        ((LinearLayout) bindings[0]).setTag(null);
        mboundView1 = (Button) bindings[1]; mboundView1.setTag(null);
        this.recyclerView.setTag(null);
        mboundView3 = (Button) bindings[3]; mboundView3.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the mask instead of adding to it, because 0x8 alone falls inside every mask
        // that executeBindings tests.
        synchronized (this) { dirtyFlags = 0x8L; }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) { return dirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 5 is the viewModel variable id. Other ids return false, telling the caller this layout
        // has no such variable.
        if (5 != variableId) return false;
        setViewModel((AddFriendViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(AddFriendViewModel viewModel) {
        this.mViewModel = viewModel;
        // 0x4 makes the next pass re-read both LiveData from the new model, move the watchers onto
        // them and rebuild the button listeners.
        synchronized (this) { dirtyFlags |= 0x4L; }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    // Local field 0 is vm.goods (flag 0x1), 1 is vm.showGoods (0x2).
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0, the value-changed notice, counts. A goods change sets 1 << 0 = 0x1 and a
        // showGoods change sets 1 << 1 = 0x2.
        if (localFieldId < 0 || localFieldId > 1 || fieldId != 0) return false;
        synchronized (this) { dirtyFlags |= 1L << localFieldId; }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the mask under the lock, so a change that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) { dirtyFlags = this.dirtyFlags; this.dirtyFlags = 0; }
        AddFriendViewModel vm = this.mViewModel;
        List<Goods> goods = null;
        // GONE is the default, so a null model or a null showGoods hides the list and the buy
        // button.
        int goodsVisibility = View.GONE;
        // 0xd covers goods, the model and a full refresh. For example, after setViewModel the mask
        // is 0x4, and 0x4 & 0xd is nonzero, so goods are re-read.
        if ((dirtyFlags & 0xdL) != 0) {
            LiveData<List<Goods>> vmGoods = vm != null ? vm.getGoods() : null;
            // Points watched slot 0 at this LiveData, so its changes reach onFieldChange with id
            // 0. Passing null stops watching the old one.
            updateLiveDataRegistration(0, vmGoods);
            if (vmGoods != null) goods = vmGoods.getValue();
        }
        if ((dirtyFlags & 0xeL) != 0) {
            LiveData<Boolean> vmShowGoods = vm != null ? vm.getShowGoods() : null;
            updateLiveDataRegistration(1, vmShowGoods);
            // safeUnbox turns a null Boolean into false.
            boolean showGoods = safeUnbox(vmShowGoods != null ? vmShowGoods.getValue() : null);
            goodsVisibility = showGoods ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Listeners depend only on the model, so they are rebuilt only for the model or
            // full-refresh bits. With no model, both buttons lose their listener.
            mboundView1.setOnClickListener(vm == null ? null : v -> vm.onSendClick(v));
            mboundView3.setOnClickListener(vm == null ? null : v -> vm.onBuyClick(v));
        }
        // A null goods value leaves the adapter as it is rather than clearing it.
        if ((dirtyFlags & 0xdL) != 0 && goods != null) {
            AddFriendActivity.updateAdapter(this.recyclerView, goods);
        }
        // The list and the buy button always share one visibility.
        if ((dirtyFlags & 0xeL) != 0) {
            this.recyclerView.setVisibility(goodsVisibility);
            mboundView3.setVisibility(goodsVisibility);
        }
    }
}
