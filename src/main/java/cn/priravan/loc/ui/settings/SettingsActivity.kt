/*
 * Hosts the settings screen: the base class builds it from settings_activity and
 * SettingsViewModel, onCreate hands that view model to the layout so its account actions can be
 * bound, and the back view simply finishes the activity.
 */
package cn.priravan.loc.ui.settings

import android.os.Bundle
import cn.priravan.loc.databinding.SettingsActivityBinding
import cn.priravan.loc.ui.BaseBindingActivity
import com.whfcpkj.lovers.R

class SettingsActivity : BaseBindingActivity<SettingsViewModel, SettingsActivityBinding>() {
    override fun getViewModelClass(): Class<SettingsViewModel> {
        return SettingsViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.settings_activity
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.back.setOnClickListener { finish() }
    }
    
    override fun isBackEnabled(): Boolean {
        return true
    }
    
    override fun requiresLogin(): Boolean {
        return false
    }
}
