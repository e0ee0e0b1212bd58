package com.velmero.base.utils.kotin;

public class JsonUtils {
    /**
     * 格式化json字符串
     *
     * @param jsonStr 需要格式化的json字符串
     * @return 格式化后的json字符串
     */
    public static String formatJson(String jsonStr) {
        // Null and empty input both yield an empty string rather than an exception.
        if (null == jsonStr || "".equals(jsonStr))
            return "";
        StringBuilder sb = new StringBuilder();
        // last keeps the previous character so the comma case can tell whether the comma follows a
        // backslash.
        char last = '\0';
        char current = '\0';
        int indent = 0;
        for (int i = 0; i < jsonStr.length(); i++) {
            last = current;
            current = jsonStr.charAt(i);
            // Openers add a newline after themselves and raise the depth; closers lower the depth
            // and start on a fresh line first, so {"a":1} becomes "{", newline, tab, "a":1,
            // newline, "}". Characters are not tested for being inside a quoted string.
            switch (current) {
                case '{':
                case '[':
                    sb.append(current);
                    sb.append('\n');
                    indent++;
                    addIndentBlank(sb, indent);
                    break;
                case '}':
                case ']':
                    sb.append('\n');
                    indent--;
                    addIndentBlank(sb, indent);
                    sb.append(current);
                    break;
                case ',':
                    sb.append(current);
                    // A comma right after a backslash is copied without a line break.
                    if (last != '\\') {
                        sb.append('\n');
                        addIndentBlank(sb, indent);
                    }
                    break;
                default:
                    sb.append(current);
            }
        }

        return sb.toString();
    }

    /**
     * 添加space
     *
     * @param sb
     *            要把新的space append到哪个StringBuilder上
     * @param indent
     *            indent级别
     */
    private static void addIndentBlank(StringBuilder sb, int indent) {
        // With a zero or negative depth, as after an unbalanced closer, the loop appends nothing.
        for (int i = 0; i < indent; i++) {
            sb.append('\t');
        }
    }

    /**
     * unicode 转 utf-8
     */
    public static String decodeUnicode(String theString) {
        char aChar;
        int len = theString.length();
        StringBuffer outBuffer = new StringBuffer(len);
        // x is advanced inside the body as each escape's characters are consumed, so the loop
        // header has no increment.
        for (int x = 0; x < len; ) {
            aChar = theString.charAt(x++);
            if (aChar == '\\') {
                aChar = theString.charAt(x++);
                if (aChar == 'u') {
                    int value = 0;
                    for (int i = 0; i < 4; i++) {
                        aChar = theString.charAt(x++);
                        switch (aChar) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                // Each hex digit shifts the running total four bits left; "0041"
                                // gives 0, 0, 4, then 4*16+1 = 65, appended as 'A'.
                                value = (value << 4) + aChar - '0';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                value = (value << 4) + 10 + aChar - 'a';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (value << 4) + 10 + aChar - 'A';
                                break;
                            default:
                                throw new IllegalArgumentException(
                                        "Malformed   \\uxxxx   encoding.");
                        }

                    }
                    outBuffer.append((char) value);
                } else {
                    // Only t, r, n and f are translated; any other escaped character, such as a
                    // quote or a second backslash, is kept and the backslash is dropped.
                    if (aChar == 't')
                        aChar = '\t';
                    else if (aChar == 'r')
                        aChar = '\r';
                    else if (aChar == 'n')
                        aChar = '\n';
                    else if (aChar == 'f')
                        aChar = '\f';
                    outBuffer.append(aChar);
                }
            } else
                outBuffer.append(aChar);
        }
        return outBuffer.toString();
    }
}
