/*
 * Typed handle on the Massage activity layout. It exposes the back icon and the list view and
 * holds a MassageViewModel. setViewModel is left to a concrete binding, and getViewModel returns
 * the stored model, null until one is set.
 */
package cn.priravan.loc.databinding;

import android.view.View;
import android.widget.ListView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import cn.priravan.loc.ui.friends.MassageViewModel;

public abstract class MassageActivityBinding extends ViewDataBinding {
    public final AppCompatImageView ivBack;
    public final ListView lv;
    @Bindable
    protected MassageViewModel mViewModel;

    protected MassageActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView ivBack, ListView lv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.lv = lv;
    }

    public abstract void setViewModel(MassageViewModel viewModel);

    public MassageViewModel getViewModel() {
        return mViewModel;
    }
}
