/*
 * Declares the abstract binding for the contact screen layout, holding its back icon, list view
 * and top view plus a bindable ContactViewModel. The static inflate and bind overloads create or
 * attach an instance for that layout. The short forms fetch the default binding component and pass
 * it to the deprecated forms, which call the ViewDataBinding helpers with the layout id. A
 * subclass implements setViewModel so that a new model leads to a rebind.
 */
package cn.priravan.loc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.priravan.loc.ui.friends.ContactViewModel;

import com.whfcpkj.lovers.R;

public abstract class ContactActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ListView listView;

  @NonNull
  public final View topView;

  /**
   * Read by the subclass each time bindings run; getViewModel returns it as last set, which is
   * null until setViewModel is called.
   */
  @Bindable
  protected ContactViewModel mViewModel;

  protected ContactActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack, ListView listView, View topView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.listView = listView;
    this.topView = topView;
  }

  public abstract void setViewModel(@Nullable ContactViewModel viewModel);

  @Nullable
  public ContactViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ContactActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument form with the default component, so both produce the same
    // kind of binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ContactActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<ContactActivityBinding>inflateInternal(inflater, R.layout.contact_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ContactActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ContactActivityBinding>inflateInternal(inflater, R.layout.contact_activity, null, false, component);
  }

  public static ContactActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContactActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from the contact screen layout and casts the superclass result to
    // this type.
    return (ContactActivityBinding)bind(component, view, R.layout.contact_activity);
  }
}
