/*
 * A view model that adds nothing of its own to SourceBaseViewModel.
 */
package com.velmero.cikexinli.homepage.model

import com.velmero.source.SourceBaseViewModel

class IndexMessageFragmentViewModel : SourceBaseViewModel()
