/*
 * Declares the binding for one VIP goods row and stores the Goods item passed to setGoods. The
 * Impl subclass implements that setter and fills the row's views from the item.
 */
package cn.priravan.loc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import cn.priravan.loc.data.entity.Goods;
import com.whfcpkj.lovers.R;

public abstract class VipGoodsItemBinding extends ViewDataBinding {
    @Bindable
    protected Goods mGoods;

    protected VipGoodsItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setGoods(Goods goods);

    public Goods getGoods() {
        return mGoods;
    }

    /**
     * Creates the row from vip_goods_item through the default binding component, attaching it to
     * root only when attachToRoot is true.
     */
    public static VipGoodsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<VipGoodsItemBinding>inflateInternal(inflater, R.layout.vip_goods_item, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
