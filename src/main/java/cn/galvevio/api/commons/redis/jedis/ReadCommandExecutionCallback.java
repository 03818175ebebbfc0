/*
 * Runs a batch of read commands against one shared pipeline, so the commands of a batch go out
 * together.
 */
package cn.galvevio.api.commons.redis.jedis;

import java.util.List;

class ReadCommandExecutionCallback implements JedisPipelineReadCallback {
    private final List<JedisPipelineReadCommand> clientCommandList;

    public ReadCommandExecutionCallback(List<JedisPipelineReadCommand> clientCommandList) {
        this.clientCommandList = clientCommandList;
    }

    @Override
    public void call(JedisReadPipeline pipeline) {
        // Commands run in list order, so their pipelined replies come back in that same order.
        for (JedisPipelineReadCommand command : clientCommandList) {
            command.execute(pipeline);
        }
    }
}
