/*
 * Stand-in for the uni-app host's container component (the uni-app host is not served by any
 * registry): the parent a UTS component is built in; the component reads nothing from it.
 */
package io.dcloud.feature.uniapp.ui.component

open class AbsVContainer<T>
