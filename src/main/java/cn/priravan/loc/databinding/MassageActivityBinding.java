package cn.priravan.loc.databinding;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.priravan.loc.ui.friends.MassageViewModel;

public abstract class MassageActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ListView lv;

  @Bindable
  protected MassageViewModel mViewModel;

  protected MassageActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack, ListView lv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.lv = lv;
  }

  public abstract void setViewModel(@Nullable MassageViewModel viewModel);

  @Nullable
  public MassageViewModel getViewModel() {
    return mViewModel;
  }
}
