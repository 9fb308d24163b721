/*
 * Declares the settings screen's binding. It exposes the back button view and stores the
 * SettingsViewModel passed to setViewModel. The Impl subclass implements that setter, and
 * getViewModel returns the stored instance unchanged.
 */
package cn.priravan.loc.databinding;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import cn.priravan.loc.ui.settings.SettingsViewModel;

public abstract class SettingsActivityBinding extends ViewDataBinding {
    public final AppCompatImageView back;
    @Bindable
    protected SettingsViewModel mViewModel;

    protected SettingsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView back) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
    }

    public abstract void setViewModel(SettingsViewModel viewModel);

    public SettingsViewModel getViewModel() {
        return mViewModel;
    }
}
