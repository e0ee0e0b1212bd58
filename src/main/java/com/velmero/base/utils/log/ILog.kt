package com.velmero.base.utils.log

/**
 * Each level has an untagged form and a tagged form; e(tag, throwable) takes a Throwable rather
 * than a message.
 */
interface ILog {
    /**
     * Print an object in debug level.
     *
     * @param any the object to print
     */
    fun d(any: Any?)

    /**
     * Print an object in debug level, with additional tag.
     *
     * @param tag the tag
     * @param any the object to print
     */
    fun d(tag: String, any: Any?)

    /**
     * Print a log in verbose level.
     *
     * @param msg the msg to print
     */
    fun v(msg: String?)

    /**
     * Print a log in verbose level, with additional tag.
     *
     * @param tag the tag
     * @param msg the msg to print
     */
    fun v(tag: String, msg: String?)

    /**
     * Print a log in info level
     *
     * @param msg the msg to print
     */
    fun i(msg: String?)

    /**
     * Print a log in info level, with additional tag
     *
     * @param tag the tag
     * @param msg the msg to print
     */
    fun i(tag: String, msg: String?)

    /**
     * Print a log in warn level
     *
     * @param msg the msg to print
     */
    fun w(msg: String?)

    /**
     * Print a log in warn level, with additional tag
     *
     * @param tag the tag
     * @param msg the msg to print
     */
    fun w(tag: String, msg: String?)

    /**
     * Print a log in error level
     *
     * @param msg the msg to print
     */
    fun e(msg: String?)

    /**
     * Print a log in error level, with additional tag
     *
     * @param tag       the tag
     * @param throwable the throwable
     */
    fun e(tag: String, throwable: Throwable)

    /**
     * Print a log in JSON format
     *
     * @param json JSON formatted String to print
     */
    fun json(json: String?)

    /**
     * Print a log in JSON format, with additional tag
     *
     * @param tag  the tag
     * @param json JSON formatted String to print
     */
    fun json(tag: String, json: String?)

    /**
     * Print a log in XML format
     *
     * @param xml XML formatted String to print
     */
    fun xml(xml: String?)

    /**
     * Print a log in XML format, with additional tag
     *
     * @param tag the tag
     * @param xml XML formatted String to print
     */
    fun xml(tag: String, xml: String?)
}
