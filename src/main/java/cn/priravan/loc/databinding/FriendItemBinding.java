/*
 * Declares the abstract binding for the friend row layout, exposing its avatar image and two
 * bindable values: a remark string and an ObserverObserved. The static inflate and bind overloads
 * create an instance for that layout or attach one to an existing view, passing the default
 * binding component when none is given. The concrete subclass implements both setters so that each
 * one marks its own dirty bit and schedules a rebind.
 */
package cn.priravan.loc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.priravan.loc.data.entity.ObserverObserved;

import com.whfcpkj.lovers.R;

public abstract class FriendItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView avatarView;

  /**
   * Shown by the subclass as its own text; null until setRemark is called.
   */
  @Bindable
  protected String mRemark;

  /**
   * Its observed username fills a second text view; getObserved returns it as last set, including
   * null.
   */
  @Bindable
  protected ObserverObserved mObserved;

  protected FriendItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView avatarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
  }

  public abstract void setRemark(@Nullable String remark);

  @Nullable
  public String getRemark() {
    return mRemark;
  }

  public abstract void setObserved(@Nullable ObserverObserved observed);

  @Nullable
  public ObserverObserved getObserved() {
    return mObserved;
  }

  @NonNull
  public static FriendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component, then defers to the four-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FriendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FriendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the row is not added to root; root only supplies layout parameters.
    return ViewDataBinding.<FriendItemBinding>inflateInternal(inflater, R.layout.friend_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FriendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FriendItemBinding>inflateInternal(inflater, R.layout.friend_item, null, false, component);
  }

  public static FriendItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FriendItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from the friend row layout; the superclass result is cast to this
    // type.
    return (FriendItemBinding)bind(component, view, R.layout.friend_item);
  }
}
