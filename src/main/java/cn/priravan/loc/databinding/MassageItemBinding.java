/*
 * Typed handle on one massage_item row. It exposes the row's button and holds the ObserverObserved
 * it shows. The static inflate builds the row from R.layout.massage_item with the default binding
 * component, attaching it to the parent only when asked. setItem is left to the concrete binding,
 * and getItem returns the stored item, null until one is set.
 */
package cn.priravan.loc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import cn.priravan.loc.data.entity.ObserverObserved;
import com.whfcpkj.lovers.R;

public abstract class MassageItemBinding extends ViewDataBinding {
    public final Button btnMassage;
    @Bindable
    protected ObserverObserved mItem;

    protected MassageItemBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnMassage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnMassage = btnMassage;
    }

    public abstract void setItem(ObserverObserved item);

    public ObserverObserved getItem() {
        return mItem;
    }

    public static MassageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<MassageItemBinding>inflateInternal(inflater, R.layout.massage_item, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
