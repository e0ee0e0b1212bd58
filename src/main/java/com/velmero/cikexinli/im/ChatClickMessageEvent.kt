package com.velmero.cikexinli.im

/**
 * Posted when a chat card is clicked: its kind, the message or item behind it, and the button
 * label the user tapped.
 */
class ChatClickMessageEvent(
    val type: ClickMessageEventType,
    val message: Any?,
    val buttonName: String?
)
