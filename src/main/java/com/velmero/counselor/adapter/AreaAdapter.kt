/*
 * Supplies the views for an indexable country-code list. The base IndexableAdapter asks for two
 * kinds of row: title rows, which show the index title, and content rows, which show a
 * CountryCodeBean's name and its area code prefixed with "+". Both kinds are inflated through one
 * LayoutInflater built from the constructor's context, and each bind method casts the holder back
 * to the class its create method returned.
 */
package com.velmero.counselor.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velmero.cikexinli.R
import com.velmero.source.datas.CountryCodeBean
import me.yokeyword.indexablerv.IndexableAdapter

/**
 * @ClassName: AreaAdapter
 */
class AreaAdapter(context: Context) :
        IndexableAdapter<CountryCodeBean>() {

    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateTitleViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view =mInflater.inflate(R.layout.item_area_code_index, parent, false)
        return IndexVH(view)
    }

    override fun onCreateContentViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view =mInflater.inflate(R.layout.item_area_code, parent, false)
        return ContentVH(view)
    }

    override fun onBindTitleViewHolder(holder: RecyclerView.ViewHolder, indexTitle: String?) {
        val vh = holder as IndexVH
        // A null title leaves the text the recycled holder showed last.
        if (indexTitle != null) {
            vh.tv.text = indexTitle
        }
    }

    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, entity: CountryCodeBean) {
        with(holder as ContentVH){
            tvAreaName.text = entity.name
            // For example, an areaCode of 86 shows as "+86".
            tvAreaCode.text = "+" + entity.areaCode
        }
    }

    private inner class IndexVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
         internal var tv: TextView = itemView.findViewById(R.id.tv_area_letter_index)

    }

    private inner class ContentVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var tvAreaName: TextView = itemView.findViewById<View>(R.id.tv_area_name) as TextView
        internal var tvAreaCode: TextView = itemView.findViewById<View>(R.id.tv_area_code) as TextView
    }
}
