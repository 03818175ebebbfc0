/*
 * Tags text with a run of zero-width spaces whose length identifies where the text came from. Each
 * ContentType carries a count and a string of that many U+200B characters, and appendZeroWidth
 * appends a space and that string to the text.
 */
package cn.galvevio.api.commons.util;

public class ZeroWidthUtil {



    /**
     * 零宽字符用于区分内容来源
     */
    public enum ContentType {
        /**
         * weibo.api 接口
         */
        API_DEFAULT(1),
        /**
         * trigger消息
         */
        TRIGGER_DEFAULT(2),
        /**
         * vaccess 接口
         */
        API_MAPI(3),
        /**
         * PC 端接口
         */
        API_PC(4),
        /**
         * 后台接口
         */
        API_BACKGROUND(5),
        /**
         * 直接下游数据源带有转发消息的
         */
        OTHER_DOWN_STREAM(6);

        /**
         * Field initializers run before this body, so zeroWidthText is already "" when the loop
         * appends; e.g. API_PC (4) gets four U+200B characters.
         */
        ContentType(int count){
            this.count = count;
            for (int i = 0; i < count ; i++) {
                zeroWidthText+='\u200B';
            }
        }

        /**
         * 零宽字符文本
         */
        private String zeroWidthText = "";

        /**
         * 重复数量
         */
        private int count;

        public int getCount() {
            return count;
        }

        public String getZeroWidthText() {
            return zeroWidthText;
        }
    }

    /**
     * The result is the text, one ordinary space, then the marker; a null text is formatted as
     * "null".
     */
    public static String appendZeroWidth(String text,ContentType type){

        return String.format("%s %s",text,type.getZeroWidthText());
    }
}
