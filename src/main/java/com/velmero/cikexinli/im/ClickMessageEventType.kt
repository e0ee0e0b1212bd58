package com.velmero.cikexinli.im

/**
 * Which kind of chat card a click came from.
 */
enum class ClickMessageEventType {
    /**
     * Tells a ChatClickMessageEvent subscriber how to read its message field.
     */
    CLICK_MESSAGE_EVENT_TYPE_COMMON,
    CLICK_MESSAGE_EVENT_TYPE_GIFT,
    CLICK_MESSAGE_EVENT_TEACHER_REPLY
}
