/*
 * Groups pipeline commands for later execution: PipelineCommands keeps a list of command lists
 * next to a ResultType for each, so index i in both refers to the same group.
 */
package cn.galvevio.api.commons.redis.jedis;

import java.util.ArrayList;
import java.util.List;

public class UnitedJedisClientUtil {

    static class PipelineCommands {
        List                        totalCommands = new ArrayList();
        List<ResultType>            resultTypes   = new ArrayList<ResultType>();

        /**
         * Adding to both lists together keeps them the same length, which getCommands and
         * resultType rely on when they read by one index.
         */
        public void addCommands(List<? extends JedisPipelineCommand> commands, ResultType resultType) {
            totalCommands.add(commands);
            resultTypes.add(resultType);
        }

        public List<? extends JedisPipelineCommand> getCommands(int i) {
            return (List<? extends JedisPipelineCommand>) totalCommands.get(i);
        }

        public ResultType resultType(int i) {
            return resultTypes.get(i);
        }

        public int commandGroupCount() {
            return totalCommands.size();
        }
    }

    enum ResultType {
        ORIGINAL, MERGE, CONCAT, SUM;
    }
}
