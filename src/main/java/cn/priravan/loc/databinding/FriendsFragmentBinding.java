/*
 * Typed handle on the friends layout. It exposes the list view and holds the view model the layout
 * binds to. setViewModel is left to a concrete binding, and getViewModel returns the stored model,
 * null until one is set.
 */
package cn.priravan.loc.databinding;

import android.view.View;
import android.widget.ListView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import cn.priravan.loc.ui.friends.FriendsViewModel;

public abstract class FriendsFragmentBinding extends ViewDataBinding {
    public final ListView lv;
    @Bindable
    protected FriendsViewModel mViewModel;

    protected FriendsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ListView lv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lv = lv;
    }

    public abstract void setViewModel(FriendsViewModel viewModel);

    public FriendsViewModel getViewModel() {
        return mViewModel;
    }
}
