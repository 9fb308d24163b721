/*
 * Shows the drawer's slide menu, whose layout binds to SlideMenuViewModel and handles its clicks.
 */
package cn.priravan.loc.ui.main

import android.os.Bundle
import cn.priravan.loc.databinding.SlideMenuFragmentBinding
import cn.priravan.loc.ui.BaseBindingFragment
import com.whfcpkj.lovers.R

class SlideMenuFragment : BaseBindingFragment<SlideMenuViewModel, SlideMenuFragmentBinding>() {
    override fun getViewModelClass(): Class<SlideMenuViewModel> {
        return SlideMenuViewModel::class.java
    }

    override fun getLayoutId(): Int
        = R.layout.slide_menu_fragment

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The binding is given the view model here, after the base class has created both.
        binding.viewModel = viewModel
    }
}
