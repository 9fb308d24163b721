/*
 * Declares the SOS screen's binding. It exposes the back button and the ListView and stores the
 * SosViewModel passed to setViewModel. The Impl subclass implements that setter, and getViewModel
 * returns the stored instance.
 */
package cn.priravan.loc.databinding;

import android.view.View;
import android.widget.ListView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import cn.priravan.loc.ui.sos.SosViewModel;

public abstract class SosActivityBinding extends ViewDataBinding {
    public final AppCompatImageView back;
    public final ListView lv;
    @Bindable
    protected SosViewModel mViewModel;

    protected SosActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView back, ListView lv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.lv = lv;
    }

    public abstract void setViewModel(SosViewModel viewModel);

    public SosViewModel getViewModel() {
        return mViewModel;
    }
}
