/*
 * Adds a header to the indexable list whose content row holds a nested RecyclerView of hot areas.
 * Each bound CountryCodeListBean gets a fresh HotAreaAdapter over its data, laid out by a
 * ScrollControlLinearLayoutManager with vertical scrolling turned off. A click in the nested list
 * is forwarded to the listener set through setHotAreaItemClickListener, as the CountryCodeBean at
 * the clicked position.
 */
package com.velmero.counselor.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velmero.cikexinli.R
import com.velmero.source.datas.CountryCodeBean
import com.velmero.source.datas.CountryCodeListBean
import com.velmero.source.widget.ScrollControlLinearLayoutManager
import me.yokeyword.indexablerv.IndexableHeaderAdapter

/**
 * @ClassName: HotAreaHeaderAdapter
 */
class HotAreaHeaderAdapter(val context: Context, index: String, val datas: List<CountryCodeListBean>) :
        IndexableHeaderAdapter<CountryCodeListBean>(index, null, datas) {


    /**
     * Read when a click happens, not when a row is bound, so a listener set after binding still
     * receives clicks; while it is null, clicks are dropped.
     */
    private var mHotAreaItemClickListener: ((CountryCodeBean) -> Unit)? = null

    override fun getItemViewType(): Int {
        return 1
    }

    override fun onCreateContentViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_hot_area_header, parent, false)
        return VH(view)
    }

    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, entity: CountryCodeListBean) {
        with(holder as VH) {
            // A new adapter and layout manager are built on every bind, so a recycled holder
            // replaces the ones it had before.
            val hotAreaAdapter = HotAreaAdapter(entity.data)
            val manager = ScrollControlLinearLayoutManager(context)
            manager.setmCanVerticalScroll(false)
            rvHotArea.layoutManager = manager
            rvHotArea.adapter = hotAreaAdapter
            hotAreaAdapter.setOnItemClickListener { _, view, position ->
                mHotAreaItemClickListener?.invoke(entity.data[position])
            }
        }
    }

    fun setHotAreaItemClickListener(lisener: (CountryCodeBean) -> Unit) {
        mHotAreaItemClickListener = lisener
    }

    private inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var rvHotArea: RecyclerView = itemView.findViewById<View>(R.id.rv_hot_area) as RecyclerView
    }

}
