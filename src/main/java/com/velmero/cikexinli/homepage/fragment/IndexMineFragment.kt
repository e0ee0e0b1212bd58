/*
 * Shows this tab's content as a web page: the fragment inflates its own layout, then fills the
 * layout's container with a web view fragment that loads the profile URL with its title bar
 * hidden.
 */
package com.velmero.cikexinli.homepage.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.velmero.base.extension1.viewBindingFragment
import com.velmero.cikexinli.R
import com.velmero.cikexinli.config.H5UrlManager
import com.velmero.cikexinli.databinding.FragmentMineHomepageBinding
import com.velmero.cikexinli.homepage.model.IndexMineFragmentViewModel
import com.velmero.cikexinli.webview.ZXSWebViewFragment
import com.velmero.source.SourceBaseFragmentV2

class IndexMineFragment : SourceBaseFragmentV2() {

    /**
     * Binds to the view returned by onCreateView, so it can only be read after that view exists.
     */
    private val vBinding by viewBindingFragment {
        FragmentMineHomepageBinding.bind(it.requireView())
    }

    private val vModel by viewModels<IndexMineFragmentViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_mine_homepage, container, false)
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        super.onViewCreated(savedInstanceState)
        // The profile page is an H5 page hosted in a child web view fragment
        val webFragment =
            ZXSWebViewFragment.createInstance(H5UrlManager.getProfileUrl(), isShowTitle = false)
        // Replace swaps out any web fragment already in the container. The commit runs at once and
        // does not throw if state was already saved.
        childFragmentManager
            .beginTransaction()
            .replace(R.id.fr_webview_container, webFragment)
            .commitNowAllowingStateLoss()
    }
}
