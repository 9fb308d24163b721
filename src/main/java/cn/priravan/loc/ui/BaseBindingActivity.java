package cn.priravan.loc.ui;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/** A screen whose content is a bound layout driven by its view model. */
public abstract class BaseBindingActivity<VM extends ViewModel, B extends ViewDataBinding> extends BaseActivity {
    private VM viewModel;
    private B binding;

    protected abstract int getLayoutId();

    protected abstract Class<VM> getViewModelClass();

    /** Whether the screen starts loading its data by itself once created. */
    protected boolean isAutoLoad() {
        return false;
    }

    /** Whether a LoadingDialog may cover this screen while a request runs. */
    public boolean isLoadingEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(getViewModelClass());
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        binding.setLifecycleOwner(this);
    }

    public VM getViewModel() {
        return viewModel;
    }

    public B getBinding() {
        return binding;
    }
}
