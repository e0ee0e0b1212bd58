/*
 * Stand-in for the uni-app UTS runtime's component size (the uni-app host is not served by any
 * registry): what the host offers a component's NVMeasure and takes back.
 */
package io.dcloud.uts.component

class UTSSize(val width: Float, val height: Float)
