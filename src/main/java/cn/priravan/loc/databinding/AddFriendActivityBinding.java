/*
 * Typed handle on the add-friend layout. It exposes the back button, phone field, list and auth
 * tip views as fields and holds the view model the layout binds to. The constructor only stores
 * the views it is given. setViewModel is left to the concrete binding, which also refreshes the
 * views, and getViewModel returns the stored model, null until one is set.
 */
package cn.priravan.loc.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import cn.priravan.loc.ui.add.AddFriendViewModel;

public abstract class AddFriendActivityBinding extends ViewDataBinding {
    public final AppCompatImageView backButton;
    public final EditText etPhone;
    public final RecyclerView recyclerView;
    public final TextView tvAuthTip;
    @Bindable
    protected AddFriendViewModel mViewModel;

    protected AddFriendActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView backButton, EditText etPhone, RecyclerView recyclerView, TextView tvAuthTip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.etPhone = etPhone;
        this.recyclerView = recyclerView;
        this.tvAuthTip = tvAuthTip;
    }

    public abstract void setViewModel(AddFriendViewModel viewModel);

    public AddFriendViewModel getViewModel() {
        return mViewModel;
    }
}
