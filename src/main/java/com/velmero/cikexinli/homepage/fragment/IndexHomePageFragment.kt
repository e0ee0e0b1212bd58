/*
 * Hosts the home page as an embedded web view: the inflated layout supplies a container, and once
 * the view exists a child web-view fragment, loaded with the home page URL and with no title bar,
 * is placed into it.
 */
package com.velmero.cikexinli.homepage.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velmero.base.extension1.viewBindingFragment
import com.velmero.cikexinli.R
import com.velmero.cikexinli.config.H5UrlManager
import com.velmero.cikexinli.databinding.FragmentIndexHomepageBinding
import com.velmero.cikexinli.webview.ZXSWebViewFragment
import com.velmero.source.SourceBaseFragmentV2

class IndexHomePageFragment : SourceBaseFragmentV2() {

    // ======================================================控件===========================================================================
    private val vBinding: FragmentIndexHomepageBinding by viewBindingFragment(FragmentIndexHomepageBinding::bind)

    // ======================================================操作===========================================================================
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching to the container; the view binding property binds to this
        // same root, and the layout must define the fr_container slot used below.
        return inflater.inflate(R.layout.fragment_index_homepage, container, false)
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        super.onViewCreated(savedInstanceState)

        // A null home page URL falls back to an empty string, so the web fragment is still
        // created.
        val fragment = ZXSWebViewFragment.createInstance(H5UrlManager.getHomePageUrl() ?: "", isShowTitle = false)
        // commitNowAllowingStateLoss runs the replace synchronously and does not throw if state
        // has already been saved.
        childFragmentManager.beginTransaction().replace(R.id.fr_container, fragment)
            .commitNowAllowingStateLoss()
    }


}
