/*
 * Replays a stored list of write commands onto a given pipeline by calling each command's execute
 * in the list's iteration order when call runs.
 */
package cn.galvevio.api.commons.redis.jedis;

import java.util.List;

class WriteCommandExecutionCallback implements JedisPipelineWriteCallback {
    private final List<JedisPipelineWriteCommand> writeCommands;

    public WriteCommandExecutionCallback(List<JedisPipelineWriteCommand> writeCommands) {
        this.writeCommands = writeCommands;
    }

    @Override
    public void call(JedisWritePipeline writePipeline) {

        for (JedisPipelineWriteCommand command : writeCommands) {
            command.execute(writePipeline);
        }
    }
}
