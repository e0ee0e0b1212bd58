/*
 * Stand-in for the uni-app host's component data (the uni-app host is not served by any
 * registry): the template node a UTS component is built from; the component reads nothing from
 * it.
 */
package io.dcloud.feature.uniapp.ui.action

open class AbsComponentData<T>
