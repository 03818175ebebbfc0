/*
 * Sends a message string to each writer registered under its type, using a type-keyed map set
 * through the setter before forward is called.
 */
package cn.galvevio.api.mcq;

import cn.galvevio.api.commons.util.ApiLogger;

import java.util.List;
import java.util.Map;

public class MsgForwarder {

    /**
     * Keyed by message type; a list may hold null entries, which forward skips.
     */
    private Map<String/** type **/
    , List<McqBaseWriter>> writerListMap;

    /**
     * 根据类型将消息转发给对应的写入器
     *
     * @param type 消息类型
     * @param msg 消息内容
     * @return 找到该类型的写入器时返回 true，否则返回 false
     */
    public boolean forward(String type, String msg) {

        if (writerListMap == null || writerListMap.size() == 0) {
            return false;
        }

        List<McqBaseWriter> writerList = writerListMap.get(type);

        if (writerList == null || writerList.size() == 0) {
            return false;
        }

        for (McqBaseWriter writer : writerList) {
            if (writer == null) {
                continue;
            }
            // A failing writer is logged and does not stop the remaining writers.
            try {
                writer.writeMsg(msg);
            } catch (Exception e) {
                ApiLogger.error("write mcq false, key=" + writer.getWriteKey() + ", msg=" + msg, e);
            }
        }

        // Also true when every writer was null or threw.
        return true;
    }

    public Map<String, List<McqBaseWriter>> getWriterListMap() {
        return writerListMap;
    }

    public void setWriterListMap(Map<String, List<McqBaseWriter>> writerListMap) {
        this.writerListMap = writerListMap;
    }
}
