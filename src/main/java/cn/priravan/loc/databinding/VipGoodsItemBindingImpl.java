/*
 * Fills one VIP goods row from a Goods item: its name, its price after a ¥ sign, and a radio
 * button checked from the item's checked flag. setGoods sets bit 0x1 and invalidateAll sets bit
 * 0x2, and executeBindings rewrites all three views when either bit is set. Nothing is observed,
 * so later changes inside the same Goods object appear only after setGoods or invalidateAll.
 */
package cn.priravan.loc.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import cn.priravan.loc.data.entity.Goods;

public class VipGoodsItemBindingImpl extends VipGoodsItemBinding {
    private final AppCompatTextView mboundView1;
    private final AppCompatTextView mboundView2;
    private final RadioButton mboundView3;
    private long dirtyFlags = -1L;

    public VipGoodsItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // All four slots come from binding markers: the root LinearLayout at 0 and the three views
        // at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private VipGoodsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((LinearLayout) bindings[0]).setTag(null);
        mboundView1 = (AppCompatTextView) bindings[1]; mboundView1.setTag(null);
        mboundView2 = (AppCompatTextView) bindings[2]; mboundView2.setTag(null);
        mboundView3 = (RadioButton) bindings[3]; mboundView3.setTag(null);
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
        if (4 != variableId) return false;
        setGoods((Goods) variable);
        return true;
    }

    @Override
    public void setGoods(Goods goods) {
        this.mGoods = goods;
        synchronized (this) { dirtyFlags |= 0x1L; }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) { dirtyFlags = this.dirtyFlags; this.dirtyFlags = 0; }
        Goods goods = this.mGoods;
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(mboundView1, goods != null ? goods.getName() : null);
            // For a price of 30 the text becomes "¥30". A null Goods leaves both texts null.
            TextViewBindingAdapter.setText(mboundView2, goods != null ? "\u00a5" + goods.getPrice() : null);
            // A null Goods unchecks the button rather than leaving its previous state.
            mboundView3.setChecked(goods != null && goods.getChecked());
        }
    }
}
