/*
 * Gives a fragment a view model and a data-bound view. onCreate obtains a view model scoped to
 * this fragment. onCreateView inflates getLayoutId() through data binding without attaching it to
 * the container. onViewCreated then sets the binding's lifecycle owner. getViewModel() returns
 * null before onCreate, and getBinding() returns null before onCreateView.
 */
package cn.priravan.loc.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/** A fragment whose view is a bound layout driven by its view model. */
public abstract class BaseBindingFragment<VM extends ViewModel, B extends ViewDataBinding> extends Fragment {
    private VM viewModel;
    private B binding;

    protected abstract int getLayoutId();

    protected abstract Class<VM> getViewModelClass();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(getViewModelClass());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view lifecycle, not the fragment's, is used so bound LiveData stops updating a view
        // that has been destroyed while the fragment remains.
        binding.setLifecycleOwner(getViewLifecycleOwner());
    }

    public VM getViewModel() {
        return viewModel;
    }

    public B getBinding() {
        return binding;
    }
}
