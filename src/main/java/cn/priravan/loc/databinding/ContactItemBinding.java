/*
 * Declares the abstract binding for the contact row layout, exposing its avatar image, its call
 * button and a bindable ObserverObserved. The inflate and bind overloads resolve the default
 * binding component when none is given, then create an instance for the row layout or attach one
 * to an existing view. The concrete subclass supplies setObserved, which stores the value and
 * schedules a rebind.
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
import cn.priravan.widget.textview.RoundTextView;

import com.whfcpkj.lovers.R;

public abstract class ContactItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView avatarView;

  @NonNull
  public final RoundTextView callButton;

  /**
   * Null until setObserved is called; getObserved returns whatever was last set, including null.
   */
  @Bindable
  protected ObserverObserved mObserved;

  protected ContactItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView avatarView, RoundTextView callButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.callButton = callButton;
  }

  public abstract void setObserved(@Nullable ObserverObserved observed);

  @Nullable
  public ObserverObserved getObserved() {
    return mObserved;
  }

  @NonNull
  public static ContactItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, then inflates through the deprecated four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When root is given with attachToRoot false, root only supplies layout parameters; the
    // binding's root is the row view itself.
    return ViewDataBinding.<ContactItemBinding>inflateInternal(inflater, R.layout.contact_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ContactItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ContactItemBinding>inflateInternal(inflater, R.layout.contact_item, null, false, component);
  }

  public static ContactItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContactItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from the contact row layout; the superclass result is cast to this
    // type.
    return (ContactItemBinding)bind(component, view, R.layout.contact_item);
  }
}
