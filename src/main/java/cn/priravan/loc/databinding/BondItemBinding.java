package cn.priravan.loc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.priravan.loc.data.entity.ObserverObserved;
import cn.priravan.widget.textview.RoundTextView;

public abstract class BondItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView avatarView;

  @NonNull
  public final RoundTextView unbindButton;

  @Bindable
  protected ObserverObserved mObserved;

  protected BondItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView avatarView, RoundTextView unbindButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.unbindButton = unbindButton;
  }

  public abstract void setObserved(@Nullable ObserverObserved observed);

  @Nullable
  public ObserverObserved getObserved() {
    return mObserved;
  }
}
