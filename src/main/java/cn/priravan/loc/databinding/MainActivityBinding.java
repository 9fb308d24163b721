/*
 * Typed handle on the main layout with its drawer. It exposes the content container, drawer
 * layout, menu button and slide menu as fields and holds the MainViewModel. The constructor just
 * stores the views. setViewModel is left to a concrete binding, and getViewModel returns the
 * stored model, null until one is set.
 */
package cn.priravan.loc.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import cn.priravan.loc.ui.main.MainViewModel;

public abstract class MainActivityBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final DrawerLayout drawerLayout;
    public final View menuButton;
    public final FrameLayout slideMenu;
    @Bindable
    protected MainViewModel mViewModel;

    protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout container, DrawerLayout drawerLayout, View menuButton, FrameLayout slideMenu) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.drawerLayout = drawerLayout;
        this.menuButton = menuButton;
        this.slideMenu = slideMenu;
    }

    public abstract void setViewModel(MainViewModel viewModel);

    public MainViewModel getViewModel() {
        return mViewModel;
    }
}
