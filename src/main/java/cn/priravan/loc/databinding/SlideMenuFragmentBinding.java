/*
 * Declares the slide menu's binding and stores the SlideMenuViewModel passed to setViewModel. The
 * Impl subclass implements that setter and wires the model into the views, and getViewModel
 * returns the stored instance.
 */
package cn.priravan.loc.databinding;

import android.view.View;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import cn.priravan.loc.ui.main.SlideMenuViewModel;

public abstract class SlideMenuFragmentBinding extends ViewDataBinding {
    @Bindable
    protected SlideMenuViewModel mViewModel;

    protected SlideMenuFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(SlideMenuViewModel viewModel);

    public SlideMenuViewModel getViewModel() {
        return mViewModel;
    }
}
