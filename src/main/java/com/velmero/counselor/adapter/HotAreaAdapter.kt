/*
 * Fills each item_area_code row with a CountryCodeBean's name and its area code prefixed with "+",
 * which is the same layout and text AreaAdapter uses for its content rows.
 */
package com.velmero.counselor.adapter

import com.velmero.cikexinli.R
import com.velmero.source.BaseListAdapter
import com.velmero.source.BaseListViewHolder
import com.velmero.source.datas.CountryCodeBean

 class HotAreaAdapter(datas: List<CountryCodeBean>) :
    BaseListAdapter<CountryCodeBean, BaseListViewHolder>(R.layout.item_area_code, datas) {

     override fun convert(helper: BaseListViewHolder, item: CountryCodeBean) {
         with(item) {
             helper.setText(R.id.tv_area_name, item.name)
                     .setText(R.id.tv_area_code, "+" + item.areaCode)
         }
     }
 }
