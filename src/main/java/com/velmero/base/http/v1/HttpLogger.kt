/*
 * Collects the lines that OkHttp's logging interceptor passes to it in one buffer. When the
 * end-of-response line arrives, it writes the whole exchange as a single info log, with lines that
 * look like JSON formatted first.
 */
package com.velmero.base.http.v1

import com.velmero.base.utils.kotin.JsonUtils
import com.velmero.base.utils.log.ZLogUtil
import okhttp3.logging.HttpLoggingInterceptor

class HttpLogger : HttpLoggingInterceptor.Logger {
    /**
     * Every call to log shares this buffer, so it holds all lines since the last POST start or the
     * last printed response.
     */
    private val mMessage: StringBuilder = StringBuilder()

    override fun log(message: String) {

        var message = message
        try {
            // 请求或者响应开始
            if (message.startsWith("--> POST")) {
                // Clears the buffer when a POST starts; it is also cleared after each
                // response is printed.
                mMessage.setLength(0);

            }

            // 以{}或者[]形式的说明是响应结果的json数据，需要进行格式化
            if (message.startsWith("{") && message.endsWith("}")
                || message.startsWith("[") && message.endsWith("]")
            ) {

                // The check looks only at the first and last characters, so a line such as [1,2]
                // is formatted too. Unicode escapes are decoded before formatting.
                message = JsonUtils.formatJson(JsonUtils.decodeUnicode(message))
            }

            mMessage.append(message + "\n");
            // 响应结束，打印整条日志
            if (message.startsWith("<-- END HTTP")) {

                ZLogUtil.i("okhttp", mMessage.toString())
                mMessage.setLength(0)
            }
        } catch (e: Throwable) {
            // If formatting throws, the line never reaches the buffer, and the error is only
            // printed.
            e.printStackTrace();
        }
    }
}
