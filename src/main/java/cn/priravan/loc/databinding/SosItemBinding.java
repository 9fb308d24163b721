package cn.priravan.loc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.priravan.loc.data.entity.ObserverObserved;

import com.whfcpkj.lovers.R;

public abstract class SosItemBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSos;

  @Bindable
  protected ObserverObserved mEntry;

  protected SosItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSos) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSos = btnSos;
  }

  public abstract void setEntry(@Nullable ObserverObserved entry);

  @Nullable
  public ObserverObserved getEntry() {
    return mEntry;
  }

  @NonNull
  public static SosItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<SosItemBinding>inflateInternal(inflater, R.layout.sos_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
