/*
 * Turns each native button click into a "buttonclick" event emitted on the owning UTS component,
 * after logging it.
 */
package uts.sdk.modules.cikeUmeng

import android.view.View
import android.widget.Button

import io.dcloud.uts.component.UTSComponent
import io.dcloud.uts.console

// 自定义的 OnClickListener
open class ButtonClickListener(private val comp: UTSComponent<Button>) : View.OnClickListener {
	override fun onClick(v: View) {
		console.log("按钮被点击")
		comp.`$emit`("buttonclick")
	}
}
