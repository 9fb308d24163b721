/*
 * Declares the binding for one SOS list row. It exposes the row's button and stores the
 * ObserverObserved entry passed to setEntry.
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

public abstract class SosItemBinding extends ViewDataBinding {
    public final Button btnSos;
    @Bindable
    protected ObserverObserved mEntry;

    protected SosItemBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnSos) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSos = btnSos;
    }

    public abstract void setEntry(ObserverObserved entry);

    public ObserverObserved getEntry() {
        return mEntry;
    }

    /**
     * Inflates the sos_item layout through the default binding component. When attachToRoot is
     * false, root only supplies layout parameters, as with LayoutInflater.
     */
    public static SosItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<SosItemBinding>inflateInternal(inflater, R.layout.sos_item, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
