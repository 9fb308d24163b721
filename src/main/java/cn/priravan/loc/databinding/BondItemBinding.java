/*
 * Typed handle on a bond list item. It exposes the avatar and unbind button views and holds the
 * ObserverObserved shown in the row. The constructor stores only those two views. setObserved is
 * left to a concrete binding, and getObserved returns the stored value, null until one is set.
 */
package cn.priravan.loc.databinding;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import cn.priravan.loc.data.entity.ObserverObserved;
import cn.priravan.widget.textview.RoundTextView;

public abstract class BondItemBinding extends ViewDataBinding {
    public final AppCompatImageView avatarView;
    public final RoundTextView unbindButton;
    @Bindable
    protected ObserverObserved mObserved;

    protected BondItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView avatarView, RoundTextView unbindButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.unbindButton = unbindButton;
    }

    public abstract void setObserved(ObserverObserved observed);

    public ObserverObserved getObserved() {
        return mObserved;
    }
}
