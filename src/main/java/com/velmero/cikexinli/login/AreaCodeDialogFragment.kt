/*
 * Shows a full-screen dialog with an indexable list of country codes and a header of hot codes,
 * both read from JSON asset files. The assets are read and parsed in a launched coroutine, then
 * the adapters are built on the main thread. A tap on a list row or on a hot entry passes the
 * chosen CountryCodeBean to the callback registered through setDataCallBack. It also passes this
 * fragment as IClose, so the caller decides when to dismiss it.
 */
package com.velmero.cikexinli.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.velmero.base.extension1.viewBindingFragment
import com.velmero.base.http.v2.launch
import com.velmero.base.ui.tdialog.IClose
import com.velmero.base.utils.android.AssetsUtils
import com.velmero.base.utils.kotin.GsonUtils
import com.velmero.cikexinli.R
import com.velmero.cikexinli.databinding.DialogCountrycodeBinding
import com.velmero.counselor.adapter.AreaAdapter
import com.velmero.counselor.adapter.HotAreaHeaderAdapter
import com.velmero.source.SourceBaseDialogFragmentV2
import com.velmero.source.datas.CountryCodeBean
import com.velmero.source.datas.CountryCodeListBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AreaCodeDialogFragment : SourceBaseDialogFragmentV2(), IClose {


    /**
     * Lets the caller close the dialog from the selection callback, even after the host has saved
     * its state.
     */
    override fun close() {
        dismissAllowingStateLoss();
    }

    /**
     * Stays null until setDataCallBack is called; taps made before then are ignored.
     */
    private var mDataCallback: ((CountryCodeBean, IClose) -> Unit)? = null
    fun setDataCallBack(callBack: (CountryCodeBean, IClose) -> Unit) {
        this.mDataCallback = callBack;
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated with a null root; vBinding binds this returned view once it exists.
        return inflater.inflate(R.layout.dialog_countrycode, null)
    }

    private val vBinding by viewBindingFragment(DialogCountrycodeBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vBinding.titleBar.init(this);
        //返回
        vBinding.titleBar.setBackClickListener { dismiss() }
        initView();
    }


    private fun initView() {
        // Reading and parsing the assets happens before the switch to Dispatchers.Main, so only
        // the view setup runs on the main thread.
        launch {
            val areaCodeData: String = AssetsUtils.getJson("areacode.json")
            val areaHotCodeData: String = AssetsUtils.getJson("areahotcode.json")
            val codeListBean: CountryCodeListBean = GsonUtils.parse(CountryCodeListBean::class.java, areaCodeData)
            withContext(Dispatchers.Main) {
                vBinding.indexableLayout.setLayoutManager(LinearLayoutManager(baseActivity!!))
                val commonAdapter = AreaAdapter(baseActivity!!)
                vBinding.indexableLayout.setAdapter(commonAdapter)
                vBinding.indexableLayout.setOverlayStyle_Center();
                // The full list is handed to the adapter only after the adapter is attached to
                // indexableLayout.
                commonAdapter.setDatas(codeListBean.data)
                vBinding.indexableLayout.setCompareMode(0)
                // 添加热门城市HeaderView
                val headerData: CountryCodeListBean = GsonUtils.parse(CountryCodeListBean::class.java, areaHotCodeData)
                val headerAdapter = HotAreaHeaderAdapter(baseActivity!!, "↑", mutableListOf(headerData))
                vBinding.indexableLayout.addHeaderAdapter(headerAdapter)
                //设置行点击事件
                commonAdapter.setOnItemContentClickListener { _, _, _, entity ->
                    mDataCallback?.invoke(entity!!, this@AreaCodeDialogFragment);
                }
                //热门城市点击事件
                headerAdapter.setHotAreaItemClickListener {
                    // A hot entry goes to the same callback as a normal row, so the caller handles
                    // both in one place.
                    mDataCallback?.invoke(it, this@AreaCodeDialogFragment);
                }
            }
        }
    }

    override fun getDialogAnimationRes(): Int? {
        return com.velmero.base.R.style.animate_dialog_right_left;
    }

    override fun getDialogHeight(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT; //如需特殊请重写
    }

    override fun getDialogWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT; //如需特殊请重写
    }

    override fun getDimAmount(): Float {
        return 0f; //此处为0f，表示透视背景；取值为（0.00-1.00）不包括1;
    }


    override fun onConfigurationFullPager(): Boolean {
        return true;
    }
}
