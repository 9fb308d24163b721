package cn.priravan.loc.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.priravan.loc.ui.add.AddFriendViewModel;

public abstract class AddFriendActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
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

  public abstract void setViewModel(@Nullable AddFriendViewModel viewModel);

  @Nullable
  public AddFriendViewModel getViewModel() {
    return mViewModel;
  }
}
