/*
 * Native UTS component that renders an Android Button, emits a click event through
 * ButtonClickListener, and keeps the label in sync with the buttontext property. The property
 * setter stores the value and dispatches it to the watcher registered in `$init`, which then
 * updates the created view.
 */
package uts.sdk.modules.cikeUmeng

import android.text.TextUtils
import android.widget.Button

import com.taobao.weex.annotation.JSMethod
import com.taobao.weex.ui.component.WXComponentProp

import io.dcloud.feature.uniapp.UniSDKInstance
import io.dcloud.feature.uniapp.ui.action.AbsComponentData
import io.dcloud.feature.uniapp.ui.component.AbsVContainer
import io.dcloud.uts.component.UTSComponent
import io.dcloud.uts.component.UTSSize
import io.dcloud.uts.console

open class UtsButtonComponent constructor(
	uniInstance: UniSDKInstance,
	parent: AbsVContainer<*>,
	componentData: AbsComponentData<*>
) : UTSComponent<Button>(uniInstance, parent, componentData) {
	open var buttontext : String = "点击触发";

	override fun created() {
		console.log("-----init","created")
	}

	open override fun NVLoad(): Button {
		// 显示按钮上的文字
		// 创建按钮并添加点击事件监听器
		val button = Button(this.`$androidContext`!!);
		// The label starts as the fixed default; later buttontext values reach the view only
		// through the watcher in `$init`.
		button.setText("点击触发");
		button.setOnClickListener(ButtonClickListener(this));
		return button;
	}

	@JSMethod(uiThread = false)
	open fun doSomething(platform: String) {
		console.log(platform)
	}

	override fun NVBeforeLoad() {}

	override fun NVLoaded() {}

	override fun NVUnloaded() {}

	override fun NVBeforeUnload() {}

	override fun NVLayouted() {}

	override fun NVMeasure(size: UTSSize): UTSSize {
		return size
	}

	override fun `$init`() {
		`$watch`("buttontext", fun(newVal:String, oldVal:String) {
			// Empty or unchanged values are ignored, and nothing happens while `$el` is still
			// null.
			if (!TextUtils.isEmpty(newVal) && newVal != oldVal) {
				this.`$el`?.setText(newVal);
			}
		})
	}

	@WXComponentProp(name = "buttontext")
	open fun componentSetButtontext (value: String) {
		this.buttontext = value;
		this.`$componentWatchDispatch`("buttontext", value);
	}

	open fun privateMethod() {}

	override fun unmounted() {
	}


}
