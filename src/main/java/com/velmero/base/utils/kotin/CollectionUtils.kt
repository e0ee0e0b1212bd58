/*
 * Collection helpers that filter in place, find a first match, test for null or empty, join items
 * into a string, and split a list into fixed-size groups. Removal changes the given collection
 * through its iterator and returns that same collection.
 */
package com.velmero.base.utils.kotin

import com.velmero.base.delegate.Fun

object CollectionUtils {
    @JvmStatic
    fun <T> removeItem (collection: MutableCollection<T> , function: Fun<Boolean , T>) : MutableCollection<T> {
        // Each item is passed to function.run once; removing through the iterator keeps the walk
        // valid while the collection shrinks.
        val iterator = collection.iterator()
        while (iterator.hasNext()) {
            val item : T = iterator.next()
            val isMatch : Boolean = function.run(item)
            if (isMatch) {
                iterator.remove()
            }
        }
        return collection
    }

    @JvmStatic
    fun <T> removeItem (collection: MutableCollection<T> , function: (T) -> Boolean) : MutableCollection<T> {
        val iterator = collection.iterator()
        while (iterator.hasNext()) {
            val item : T = iterator.next()
            val isMatch : Boolean = function.invoke(item)
            if (isMatch) {
                iterator.remove()
            }
        }
        return collection
    }

    @JvmStatic
    fun <T> getFitItem (collection: Iterable<T> , function: (T) -> Boolean) : T?{
        return collection.firstOrNull {
            function.invoke(it)
        }
    }

    @JvmStatic
    fun <K, V> isNullOrEmpty(map: Map<K, V>?) = map == null || map.isEmpty()

    @JvmStatic
    fun <T> isNullOrEmpty(collection: Collection<T>?) = collection == null || collection.isEmpty()

    /**
     * 将集合中的所有值用 joint 拼接成一个字符串
     */
    fun <T> Collection<T>?.getStringByAllList(joint : String = "、" , removeHeaderJoint: Boolean = true): String {
        var target : String?= null
        this?.forEachIndexed { index, t ->
            target = "${target?:""}${if (removeHeaderJoint && index == 0) "$t" else "$joint${t}"}"
        }
        return target ?: ""
    }

    /**
     * 将一个集合按每组 itemSize 个切分成多个新集合
     */
    fun <T> List<T>?.cutToNewList(itemSize: Int): List<List<T>> {
        val newList = ArrayList<List<T>>()
        if (this.isNullOrEmpty()) return newList
        if (this!!.size < itemSize + 1) {
            newList.add(this)
        } else {
            val sizeMulti = if (size % itemSize > 0) size / itemSize + 1 else size / itemSize
            for (i in 0 until sizeMulti) {
                if (i != sizeMulti - 1) {
                    newList.add(subList(i * itemSize, i * itemSize + itemSize))
                } else {
                    newList.add(subList(i * itemSize, size))
                }
            }
        }
        return newList
    }
}

/**
 * Removes every item that [function] matches, and returns the same collection.
 */
fun <T> MutableCollection<T>.removeItem(function: (T) -> Boolean): MutableCollection<T> =
    CollectionUtils.removeItem(this, function)
