/*
 * Spreads Redis operations over several JedisClient instances and routes each one by its key. A
 * single-key call asks the selection strategy for the client that owns the key and forwards the
 * call to it unchanged. Multi-key calls and pipelines work differently: they record commands into
 * a pipeline object, group them per owning client, and run each group as a pipeline through an
 * executor. The results are then matched back to their commands by position and combined per
 * command group. setClients and setSelectionStrategy must be called before any keyed call; an
 * executor is optional. Operations that span keys or whole servers, such as rename, bitop, keys
 * and flushDB, throw UnsupportedOperationException.
 */
package cn.galvevio.api.commons.redis.jedis;

import cn.galvevio.api.commons.redis.JedisClient;
import cn.galvevio.api.commons.thread.InCurrentThreadExecutor;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.BinaryClient;
import redis.clients.jedis.BitOP;
import redis.clients.jedis.Tuple;
import redis.clients.jedis.exceptions.JedisException;

/**
 * Acts as a JedisClient while holding no connection of its own: every result comes from one or
 * more of the configured clients, and any failure from those clients reaches the caller.
 */
public class UnitedJedisClient implements JedisClient {

    private static final Logger LOGGER = LoggerFactory.getLogger(UnitedJedisClient.class);

    /**
     * Shared fallback executor. It is used when no executor is configured, and also when a
     * pipeline touches at most one client.
     */
    private static final ExecutorService inCurrentThreadExecutor = InCurrentThreadExecutor.INSTANCE;

    /**
     * The clients that keys are routed to. The selection strategy picks among them, and scriptLoad
     * iterates over all of them; a null list makes getClients and scriptLoad throw
     * NullPointerException.
     */
    List<JedisClient> clients;
    /**
     * Must be set before any keyed call, because both private getClient overloads call select on
     * it directly.
     */
    private SelectionStrategy<JedisClient> selectionStrategy;

    /**
     * Null means that pipelines spanning several clients fall back to inCurrentThreadExecutor.
     */
    private ExecutorService executorService = null;

    /**
     * Used by textualRepresentation to turn binary keys into readable text for error messages.
     */
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public void setClients(List<JedisClient> clients) {
        this.clients = clients;
    }

    public List<JedisClient> getClients() {
        // Returns a read-only view over the same list, so changes made through setClients later
        // are not reflected in it, but changes to the list object itself are.
        return Collections.unmodifiableList(clients);
    }

    public void setExecutorService(ExecutorService executorService) {
        this.executorService = executorService;
    }

    private ExecutorService getExecutorService() {
        // Reads the field once into a local variable, so the null check and the returned value
        // agree even if setExecutorService runs in between.
        ExecutorService executorService = this.executorService;
        if (executorService == null){
            return inCurrentThreadExecutor;
        }else{
            return executorService;
        }
    }

    /**
     * Used by dispatchCommandsToClients with each command's key. Only String and byte[] keys are
     * routed; any other type, or null, returns null instead of throwing.
     */
    public JedisClient getClient(Object key) {
        if (key instanceof String) {
            return getClient((String) key);
        } else if (key instanceof byte[]) {
            return getClient((byte[]) key);
        } else {
            return null;
        }
    }

    private JedisClient getClient(String key) {
        // A null result from the strategy is turned into an IllegalStateException that names the
        // key, so a routing gap is reported here rather than as a NullPointerException in the
        // caller.
        JedisClient client = selectionStrategy.select(key, clients);
        if (client == null){
            throw new IllegalStateException("failed to get client for key (" + key + ")");
        }
        return client;
    }

    private JedisClient getClient(byte[] key) {
        JedisClient client = selectionStrategy.select(key, clients);
        if (client == null){
            // Binary keys are rendered through textualRepresentation, so the message stays
            // readable even when the key is not text.
            throw new IllegalStateException("failed to get client for key (" + textualRepresentation(key) + ")");
        }
        return client;
    }

    /**
     * The decoder is set to REPORT, so malformed or unmappable input throws instead of being
     * silently replaced. The fallback is unchunked Base64 with a " (base64)" suffix. For example,
     * bytes {0x68, 0x69} give "hi", while the single byte 0xFF is malformed UTF-8 and gives "/w==
     * (base64)".
     */
    private static String textualRepresentation(byte[] bytes) {
        try {
            final CharBuffer result = UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bytes));
            return result.toString();
        } catch (CharacterCodingException e) {
            return new String(Base64.encodeBase64(bytes, false)) + " (base64)";
        }
    }

    /**
     * Returns true without checking any of the configured clients.
     */
    @Override
    public boolean isAlive() {
        return true;
    }

    /**
     * This method and the other single-key methods below forward to the client chosen for their
     * key. Return values and exceptions from that client pass through untouched.
     */
    @Override
    public boolean expire(String key, int second) {
        return getClient(key).expire(key, second);
    }

    @Override
    public boolean expireAt(String key, long unixTime) {
        return getClient(key).expireAt(key, unixTime);
    }

    @Override
    public Long ttl(String key) {
        return getClient(key).ttl(key);
    }

    @Override
    public boolean persist(String key) {
        return getClient(key).persist(key);
    }

    @Override
    public Boolean set(byte[] key, byte[] value) {
        return getClient(key).set(key, value);
    }

    @Override
    public Boolean set(String key, byte[] value) {
        return getClient(key).set(key, value);
    }

    @Override
    public Boolean set(String key, String value){
        return getClient(key).set(key, value);
    }

    @Override
    public Boolean set(String key, Number value) {
        return getClient(key).set(key, value);
    }

    @Override
    public <T extends Serializable> Boolean set(String key, T value) {
        return getClient(key).set(key, value);
    }

    @Override
    public Boolean setex(String key, int second, String value){
        return getClient(key).setex(key, second, value);
    }

    @Override
    public Long setnx(String key, String value){
        return getClient(key).setnx(key, value);
    }

    @Override
    public byte[] get(byte[] key){
        return getClient(key).get(key);
    }

    @Override
    public String get(String key){
        return getClient(key).get(key);
    }

    @Override
    public Boolean exists(byte[] key) {
        return getClient(key).exists(key);
    }

    @Override
    public Boolean exists(String key) {
        return getClient(key).exists(key);
    }

    /**
     * The key list goes to the write pipeline as a single del, and the pipeline splits it across
     * clients as needed. Index 0 of the pipeline result is that one group's combined value, which
     * is cast to Long.
     */
    @Override
    public Long del(final byte[]... keys) {
        List<Object> pipelineResult = pipeline(new JedisPipelineWriteCallback() {
            @Override
            public void call(JedisWritePipeline pipeline) {
                pipeline.del(keys);
            }
        });
        return (Long)pipelineResult.get(0);
    }

    /**
     * With zero or one client tasks there is nothing to run in parallel, so the fallback is used
     * even when an executor is configured. For example, three keys that all map to one client give
     * taskCount 1 and skip the configured executor.
     */
    private ExecutorService getExecutorService(int taskCount) {
        if (taskCount <= 1){
            return inCurrentThreadExecutor;
        }else{
            return getExecutorService();
        }
    }

    @Override
    public Long del(final String... keys) {
        List<Object> pipeline = pipeline(new JedisPipelineWriteCallback() {
            @Override
            public void call(JedisWritePipeline pipeline) {
                pipeline.del(keys);
            }
        });
        return (Long) pipeline.get(0);
    }

    public void setSelectionStrategy(SelectionStrategy<JedisClient> selectionStrategy) {
        this.selectionStrategy = selectionStrategy;
    }

    /**
     * Runs as one read group. The list at index 0 holds the values produced by that group,
     * combined by the result type the read pipeline assigned.
     */
    @Override
    public List<byte[]> mget(final byte[]... keys) {
        List<Object> result = pipeline(new JedisPipelineReadCallback() {
            @Override
            public void call(JedisReadPipeline pipeline) {
                pipeline.mgetBytes(keys);
            }
        });
        return (List<byte[]>) result.get(0);
    }

    @Override
    public List<String> mget(final String... keys) {
        List<Object> result = pipeline(new JedisPipelineReadCallback() {
            @Override
            public void call(JedisReadPipeline pipeline) {
                pipeline.mget(keys);
            }
        });
        return (List<String>) result.get(0);
    }

    /**
     * Pairs key[i] with value[i], which relies on mget returning one value per key in argument
     * order. The LinkedHashMap keeps the argument order. Duplicate keys collapse into one entry:
     * keys a, b, a give a map of size 2, with a taking the value read for its last occurrence.
     */
    @Override
    public Map<String, String> mgetMap(String... key) {
        List<String> value = mget(key);
        Map<String, String> result = new LinkedHashMap<String, String>();
        for (int i = 0; i < key.length; i++ ) {
            String k = key[i];
            String v = value.get(i);
            result.put(k, v);
        }
        return result;
    }

    /**
     * The varargs forms throw unconditionally; the Map overload below is the supported way to set
     * several keys.
     */
    @Override
    public Boolean mset(final byte[]... keysvalues) {
        throw new UnsupportedOperationException("mset currently unsupported.");
    }

    @Override
    public Boolean mset(final String... keysvalues) {
        throw new UnsupportedOperationException("mset currently unsupported.");
    }

    /**
     * Each entry becomes its own set command in one write pipeline, so the result list holds one
     * Boolean per entry. The outcome is their logical OR: results [true, false, true] give true.
     */
    @Override
    public Boolean mset(final Map<byte[], byte[]> keyValueMap) {
        List<Object> redisResult = pipeline(new JedisPipelineWriteCallback() {
            @Override
            public void call(JedisWritePipeline pipeline) {
                for (Map.Entry<byte[], byte[]> entry : keyValueMap.entrySet()) {
                    byte[] key = entry.getKey();
                    byte[] value = entry.getValue();
                    pipeline.set(key, value);
                }
            }
        });
        // An empty map records no commands and gets back an empty list, which is answered with
        // false; this check also keeps BooleanUtils.or away from an empty array.
        if (redisResult.isEmpty()) {
            return false;
        }
        return BooleanUtils.or(ArrayUtils.toPrimitive(redisResult.toArray(new Boolean[redisResult.size()])));
    }

    @Override
    public Long decrBy(byte[] key, long integer) {
        return getClient(key).decrBy(key, integer);
    }

    @Override
    public Long decrBy(String key, long integer) {
        return getClient(key).decrBy(key, integer);
    }

    @Override
    public Long decr(byte[] key) {
        return getClient(key).decr(key);
    }

    @Override
    public Long decr(String key) {
        return getClient(key).decr(key);
    }

    @Override
    public Long incrBy(byte[] key, long integer) {
        return getClient(key).incrBy(key, integer);
    }

    @Override
    public Long incrBy(String key, long integer) {
        return getClient(key).incrBy(key, integer);
    }

    @Override
    public Long incr(byte[] key) {
        return getClient(key).incr(key);
    }

    @Override
    public Long incr(String key) {
        return getClient(key).incr(key);
    }

    @Override
    public Long hset(byte[] key, byte[] field, byte[] value) {
        return getClient(key).hset(key, field, value);
    }

    @Override
    public Long hset(String key, String field, byte[] value) {
        return getClient(key).hset(key, field, value);
    }

    @Override
    public Long hset(String key, String field, String value) {
        return getClient(key).hset(key, field, value);
    }

    @Override
    public Long hset(String key, String field, Number value) {
        return getClient(key).hset(key, field, value);
    }

    @Override
    public <T extends Serializable> Long hset(String key, String field, T value) {
        return getClient(key).hset(key, field, value);
    }

    @Override
    public Long hsetnx(byte[] key, byte[] field, byte[] value) {
        return getClient(key).hsetnx(key, field, value);
    }

    @Override
    public Long hsetnx(String key, String field, String value) {
        return getClient(key).hsetnx(key, field, value);
    }

    @Override
    public byte[] hget(byte[] key, byte[] field) {
        return getClient(key).hget(key, field);
    }

    @Override
    public String hget(String key, String field) {
        return getClient(key).hget(key, field);
    }

    @Override
    public Boolean hmset(byte[] key, Map<byte[], byte[]> keyValueMap) {
        return getClient(key).hmset(key, keyValueMap);
    }

    @Override
    public Boolean hmset(String key, Map<byte[], byte[]> keyValueMap) {
        return getClient(key).hmset(key, keyValueMap);
    }

    @Override
    public List<byte[]> hmget(final byte[] key, final byte[]... fields) {
        return getClient(key).hmget(key, fields);
    }

    @Override
    public List<String> hmget(final String key, final String... fields) {
        return getClient(key).hmget(key, fields);
    }

    @Override
    public Long hincrBy(byte[] key, byte[] field, long value) {
        return getClient(key).hincrBy(key, field, value);
    }

    @Override
    public Long hincrBy(String key, String field, long value) {
        return getClient(key).hincrBy(key, field, value);
    }

    @Override
    public Boolean hdel(byte[] key, byte[] field) {
        return getClient(key).hdel(key, field);
    }

    @Override
    public Boolean hdel(String key, String field) {
        return getClient(key).hdel(key, field);
    }

    @Override
    public Long hlen(byte[] key) {
        return getClient(key).hlen(key);
    }

    @Override
    public Long hlen(String key) {
        return getClient(key).hlen(key);
    }

    @Override
    public Set<byte[]> hkeys(byte[] key) {
        return getClient(key).hkeys(key);
    }

    @Override
    public Set<String> hkeys(String key) {
        return getClient(key).hkeys(key);
    }

    @Override
    public List<byte[]> hvals(byte[] key) {
        return getClient(key).hvals(key);
    }

    @Override
    public List<String> hvals(String key) {
        return getClient(key).hvals(key);
    }

    @Override
    public Map<byte[], byte[]> hgetAll(byte[] key) {
        return getClient(key).hgetAll(key);
    }

    @Override
    public Map<String, String> hgetAll(String key) {
        return getClient(key).hgetAll(key);
    }

    @Override
    public Boolean lsset(String key, long[] values) {
        return getClient(key).lsset(key, values);
    }

    @Override
    public Boolean lsput(String key, long... values) {
        return getClient(key).lsput(key, values);
    }

    @Override
    public Boolean lsdel(String key, long... value) {
        return getClient(key).lsdel(key, value);
    }

    @Override
    public Set<Long> lsmexists(String key, long... values) {
        return getClient(key).lsmexists(key, values);
    }

    @Override
    public Set<Long> lsgetall(String key) {
        return getClient(key).lsgetall(key);
    }

    @Override
    public int lslen(String key) {
        return getClient(key).lslen(key);
    }

    @Override
    public Long rpush(byte[] key, byte[] value) {
        return getClient(key).rpush(key, value);
    }

    @Override
    public Long rpush(String key, byte[] value) {
        return getClient(key).rpush(key, value);
    }

    @Override
    public Long rpush(String key, byte[]... value) {
        return getClient(key).rpush(key, value);
    }

    @Override
    public Long rpush(byte[] key, byte[]... value) {
        return getClient(key).rpush(key, value);
    }

    @Override
    public Long rpush(String key, String value) {
        return getClient(key).rpush(key, value);
    }

    @Override
    public Long rpush(String key, String... value) {
        return getClient(key).rpush(key, value);
    }

    @Override
    public Long rpush(String key, Number value) {
        return getClient(key).rpush(key, value);
    }

    @Override
    public <T extends Serializable> Long rpush(String key, T value) {
        return getClient(key).rpush(key, value);
    }

    @Override
    public Long lpush(byte[] key, byte[] value) {
        return getClient(key).lpush(key, value);
    }

    @Override
    public Long lpush(String key, byte[] value) {
        return getClient(key).lpush(key, value);
    }

    @Override
    public Long lpush(byte[] key, byte[]... values) {
        return getClient(key).lpush(key, values);
    }

    @Override
    public Long lpush(String key, byte[]... values) {
        return getClient(key).lpush(key, values);
    }

    @Override
    public Long lpush(String key, String value) {
        return getClient(key).lpush(key, value);
    }

    @Override
    public Long lpush(String key, String... values) {
        return getClient(key).lpush(key, values);
    }

    @Override
    public Long lpush(String key, Number value) {
        return getClient(key).lpush(key, value);
    }

    @Override
    public <T extends Serializable> Long lpush(String key, T value) {
        return getClient(key).lpush(key, value);
    }

    @Override
    public Long llen(byte[] key) {
        return getClient(key).llen(key);
    }

    @Override
    public Long llen(String key) {
        return getClient(key).llen(key);
    }

    @Override
    public List<byte[]> lrange(byte[] key, int start, int end) {
        return getClient(key).lrange(key, start, end);
    }

    @Override
    public List<String> lrange(String key, int start, int end) {
        return getClient(key).lrange(key, start, end);
    }

    @Override
    public Boolean ltrim(byte[] key, int start, int end) {
        return getClient(key).ltrim(key, start, end);
    }

    @Override
    public Boolean ltrim(String key, int start, int end) {
        return getClient(key).ltrim(key, start, end);
    }

    @Override
    public byte[] lindex(byte[] key, int index) {
        return getClient(key).lindex(key, index);
    }

    @Override
    public String lindex(String key, int index){
        return getClient(key).lindex(key, index);
    }

    @Override
    public Boolean lset(byte[] key, int index, byte[] value) {
        return getClient(key).lset(key, index, value);
    }

    @Override
    public Boolean lset(String key, int index, byte[] value) {
        return getClient(key).lset(key, index, value);
    }

    @Override
    public Boolean lset(String key, int index, String value) {
        return getClient(key).lset(key, index, value);
    }

    @Override
    public Boolean lset(String key, int index, Number value) {
        return getClient(key).lset(key, index, value);
    }

    @Override
    public <T extends Serializable> Boolean lset(String key, int index, T value){
        return getClient(key).lset(key, index, value);
    }

    @Override
    public Long lrem(byte[] key, int count, byte[] value) {
        return getClient(key).lrem(key, count, value);
    }

    @Override
    public Long lrem(String key, int count, byte[] value) {
        return getClient(key).lrem(key, count, value);
    }

    @Override
    public Long lrem(String key, int count, String value) {
        return getClient(key).lrem(key, count, value);
    }

    @Override
    public Long lrem(String key, int count, Number value) {
        return getClient(key).lrem(key, count, value);
    }

    @Override
    public <T extends Serializable> Long lrem(String key, int count, T value) {
        return getClient(key).lrem(key, count, value);
    }

    @Override
    public Long zadd(byte[] key, double score, byte[] member) {
        return getClient(key).zadd(key, score, member);
    }

    @Override
    public Long zadd(String key, Map<Double, String> scoreMembers) {
        return getClient(key).zadd(key, scoreMembers);
    }

    @Override
    public Long zrem(byte[] key, byte[] member) {
        return getClient(key).zrem(key, member);
    }

    @Override
    public Long zremrangeByRank(byte[] key, int min, int max) {
        return getClient(key).zremrangeByRank(key, min, max);
    }

    @Override
    public Long zremrangeByScore(byte[] key, double min, double max) {
        return getClient(key).zremrangeByScore(key, min, max);
    }

    @Override
    public Double zincrby(byte[] key, double score, byte[] member) {
        return getClient(key).zincrby(key, score, member);
    }

    @Override
    public Long zrank(byte[] key, byte[] member) {
        return getClient(key).zrank(key, member);
    }

    @Override
    public Set<byte[]> zrange(byte[] key, int min, int max) {
        return getClient(key).zrange(key, min, max);
    }

    @Override
    public Set<Tuple> zrangeWithScores(byte[] key, int min, int max) {
        return getClient(key).zrangeWithScores(key, min, max);
    }

    @Override
    public Set<byte[]> zrangeByScore(byte[] key, double min, double max) {
        return getClient(key).zrangeByScore(key, min, max);
    }

    @Override
    public Set<byte[]> zrangeByScore(byte[] key, double min, double max, int offset, int count) {
        return getClient(key).zrangeByScore(key, min, max, offset, count);
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(byte[] key, double min, double max) {
        return getClient(key).zrangeByScoreWithScores(key, min, max);
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(byte[] key, double min, double max, int offset, int count) {
        return getClient(key).zrangeByScoreWithScores(key, min, max, offset, count);
    }

    @Override
    public Long zrevrank(byte[] key, byte[] member) {
        return getClient(key).zrevrank(key, member);
    }

    @Override
    public Set<byte[]> zrevrange(byte[] key, int min, int max) {
        return getClient(key).zrevrange(key, min, max);
    }

    @Override
    public Set<Tuple> zrevrangeWithScores(byte[] key, int min, int max) {
        return getClient(key).zrevrangeWithScores(key, min, max);
    }

    @Override
    public Long zcard(byte[] key) {
        return getClient(key).zcard(key);
    }

    @Override
    public Long scard(byte[] key) {
        return getClient(key).scard(key);
    }

    @Override
    public Long zcount(byte[] key, double min, double max) {
        return getClient(key).zcount(key, min, max);
    }

    @Override
    public Double zscore(byte[] key, byte[] member) {
        return getClient(key).zscore(key, member);
    }

    /**
     * The client is chosen by keys[0] alone, and every key is sent to that client. keyCount plays
     * no part in routing, and an empty keys array fails with ArrayIndexOutOfBoundsException before
     * any call is made.
     */
    @Override
    public Object evalsha(String sha1, int keyCount, String... keys) {
        return getClient(keys[0]).evalsha(sha1, keyCount, keys);
    }

    /**
     * Routes the same way as evalsha, by the first key only.
     */
    @Override
    public Object eval(byte[] script, byte[] keyCount, byte[]... keys) {
        return getClient(keys[0]).eval(script, keyCount, keys);
    }

    /**
     * The callback only records commands into the pipeline object, and nothing is sent until it
     * returns. The callback therefore cannot see any result; all results come back together in the
     * returned list, one entry per recorded command group.
     */
    @Override
    public List<Object> pipeline(final JedisPipelineReadCallback callback) {
        UnitedReadPipeline pipeline = new UnitedReadPipeline();
        callback.call(pipeline);
        return execute(pipeline.commands, false);
    }

    /**
     * Same flow as the read pipeline, but the commands are executed as writes on each client.
     */
    @Override
    public List<Object> pipeline(final JedisPipelineWriteCallback callback) {
        UnitedWritePipeline pipeline = new UnitedWritePipeline();
        callback.call(pipeline);
        return execute(pipeline.commands, true);
    }

    /**
     * The four steps must run in this order. The client-to-commands map built by dispatch is
     * reused by collect to match results by position, and disposeResults walks the original groups
     * to restore the caller's order.
     */
    private List<Object> execute(UnitedJedisClientUtil.PipelineCommands commands, boolean isWrite) {
        Map<JedisClient, List<JedisPipelineCommand>> clientCommandsMap = dispatchCommandsToClients(commands);
        Map<JedisClient, Future<List<Object>>> futureMap = executeCommands(clientCommandsMap, isWrite);
        Map<JedisPipelineCommand, Object> redisResults = collectCommandResults(clientCommandsMap, futureMap);
        return disposeResults(commands, redisResults);
    }

    /**
     * Produces exactly one entry per command group, in group order, whatever order the clients
     * answered in. Each command's result is looked up by the command object itself, through the
     * identity map from collectCommandResults.
     */
    private List<Object> disposeResults(UnitedJedisClientUtil.PipelineCommands commands, Map<JedisPipelineCommand, Object> redisResults) {
        List<Object> result = new ArrayList<Object>(commands.commandGroupCount());
        for(int i = 0; i < commands.commandGroupCount(); i++){
            List<? extends JedisPipelineCommand> subCommands = commands.getCommands(i);
            UnitedJedisClientUtil.ResultType resultType = commands.resultType(i);
            if (subCommands.size() == 1 && resultType != UnitedJedisClientUtil.ResultType.CONCAT){ // a single command's result is used as is; a CONCAT group stays a list
                JedisPipelineCommand command = subCommands.get(0);
                Object redisResult = redisResults.get(command);
                result.add(redisResult);
            }else{
                List<Object> subResults = new ArrayList<Object>();
                for (JedisPipelineCommand command: subCommands){
                    Object redisResult = redisResults.get(command);
                    subResults.add(redisResult);
                }

                // The maps are merged into a HashMap, so insertion order is lost, null maps are
                // skipped, and for a field present in several maps the later command's value wins.
                if (resultType == UnitedJedisClientUtil.ResultType.MERGE){
                    Map subResultMap = new HashMap();
                    for (Object map : subResults){
                        if (map == null){
                            continue;
                        }
                        subResultMap.putAll((Map) map);
                    }
                    result.add(subResultMap);
                }else if (resultType == UnitedJedisClientUtil.ResultType.CONCAT){
                    // The results stay in the group's command order, not in per-client order, so
                    // the list lines up with the commands the pipeline recorded.
                    result.add(subResults);
                }else if (resultType == UnitedJedisClientUtil.ResultType.SUM){
                    // A null result counts as zero. For example, results [3, null, 2] give 5. The
                    // cast expects every non-null result to be a Long.
                    Long value = 0L;
                    for (Object element: subResults){
                        value += (element == null ? 0L : (Long)element);
                    }
                    result.add(value);
                }
            }
        }
        return result;
    }

    private Map<JedisPipelineCommand, Object> collectCommandResults(Map<JedisClient, List<JedisPipelineCommand>> clientCommandsMap, Map<JedisClient, Future<List<Object>>> futureMap) {
        // Keyed by identity, so two commands that look alike, such as the same key recorded twice,
        // each keep their own result.
        Map<JedisPipelineCommand, Object> redisResults = new IdentityHashMap<JedisPipelineCommand, Object>();
        // Results are matched by position: the i-th result from a client's pipeline belongs to the
        // i-th command dispatched to that client. If a client's future fails, the error is logged
        // and the whole call fails with a JedisException, as a single client's call does.
        for (JedisClient client : futureMap.keySet()){
            List<JedisPipelineCommand> clientCommandList = clientCommandsMap.get(client);
            Future<List<Object>> future = futureMap.get(client);
            try {
                // Blocks until this client's pipeline finishes. The first failing client ends the
                // loop with an exception; futures already submitted for the other clients are not
                // cancelled, and their results are discarded.
                List<Object> results = future.get();
                for (int i = 0; i < clientCommandList.size(); i++) {
                    JedisPipelineCommand command = clientCommandList.get(i);
                    Object result = results.get(i);
                    redisResults.put(command, result);
                }
            } catch (InterruptedException e) {
                LOGGER.error("failed to process redis request, client={}", client, e);
                // Restores the interrupt flag that future.get cleared, so code further up still
                // sees that the thread was interrupted.
                Thread.currentThread().interrupt();
                throw new JedisException(e);
            } catch (ExecutionException e) {
                LOGGER.error("failed to process redis request, client={}", client, e);
                // Rethrows the task's own cause rather than the ExecutionException wrapper, so the
                // caller gets the underlying failure.
                throw new JedisException(e.getCause());
            }
        }
        return redisResults;
    }

    /**
     * Submits one task per distinct client. Each task replays that client's commands in a single
     * pipeline on that client. The casts rely on a read pipeline recording only read commands and
     * a write pipeline recording only write commands.
     */
    private Map<JedisClient, Future<List<Object>>> executeCommands(final Map<JedisClient, List<JedisPipelineCommand>> clientCommands, final boolean isWrite) {
        Map<JedisClient, Future<List<Object>>> futureMap = new IdentityHashMap<JedisClient, Future<List<Object>>>();

        // The task count is the number of distinct clients, not the number of commands.
        ExecutorService executorService = getExecutorService(clientCommands.size());
        for (Map.Entry<JedisClient, List<JedisPipelineCommand>> entry : clientCommands.entrySet()){
            final JedisClient client = entry.getKey();
            final List<? extends JedisPipelineCommand> clientCommandList = entry.getValue();
            if (!isWrite) {
                Future<List<Object>> future = executorService.submit(new Callable<List<Object>>() {
                    @Override
                    public List<Object> call() {
                        List<JedisPipelineReadCommand> readCommands = (List<JedisPipelineReadCommand>)clientCommandList;
                        return client.pipeline(new ReadCommandExecutionCallback(readCommands));
                    }
                });
                futureMap.put(client, future);
            }else{
                Future<List<Object>> future = executorService.submit(new Callable<List<Object>>() {
                    @Override
                    public List<Object> call() {
                        List<JedisPipelineWriteCommand> writeCommands = (List<JedisPipelineWriteCommand>)clientCommandList;
                        return client.pipeline(new WriteCommandExecutionCallback(writeCommands));
                    }
                });
                futureMap.put(client, future);
            }
        }
        return futureMap;
    }

    private Map<JedisClient, List<JedisPipelineCommand>> dispatchCommandsToClients(UnitedJedisClientUtil.PipelineCommands commands) {
        // Preserves, for each client, the order in which commands appear across all groups,
        // because collectCommandResults matches results by that position. For example, groups
        // [[a1, b1], [a2]] where a-keys live on client X and b-keys on client Y give X:[a1, a2]
        // and Y:[b1]. The identity map gives clients that compare equal separate batches.
        Map<JedisClient, List<JedisPipelineCommand>> clientCommandsMap = new IdentityHashMap<JedisClient, List<JedisPipelineCommand>>();
        for(int i = 0; i < commands.commandGroupCount(); i++){
            List<? extends JedisPipelineCommand> commandList = commands.getCommands(i);
            for (JedisPipelineCommand command: commandList){
                // Each command's key is routed through the same strategy as single-key calls, so a
                // pipelined command lands on the same client a direct call would use.
                JedisClient client = getClient(command.getKey());
                List<JedisPipelineCommand> clientCommands = clientCommandsMap.get(client);
                if (clientCommands == null){
                    clientCommands = new ArrayList<JedisPipelineCommand>();
                    clientCommandsMap.put(client, clientCommands);
                }
                clientCommands.add(command);
            }
        }
        return clientCommandsMap;
    }

    /**
     * Throws rather than flushing the database on each client.
     */
    @Override
    public String flushDB() {
        throw new UnsupportedOperationException("flush DB is unsupported");
    }

    @Override
    public String lpop(String key) {
        return getClient(key).lpop(key);
    }

    @Override
    public byte[] lpop(byte[] key) {
        return getClient(key).lpop(key);
    }

    @Override
    public Long linsert(String key, BinaryClient.LIST_POSITION where, String pivot, String value) {
        return getClient(key).linsert(key, where, pivot, value);
    }

    @Override
    public Long linsert(String key, BinaryClient.LIST_POSITION where, byte[] pivot, byte[] value){
        return getClient(key).linsert(key, where, pivot, value);
    }

    @Override
    public Long linsert(byte[] key, BinaryClient.LIST_POSITION where, byte[] pivot, byte[] value){
        return getClient(key).linsert(key, where, pivot, value);
    }

    /**
     * Both rename overloads throw instead of routing, since oldkey and newkey are routed
     * separately and can select different clients.
     */
    @Override
    public Boolean rename(String oldkey, String newkey) {
        throw new UnsupportedOperationException("rename is unsupported");
    }

    @Override
    public Boolean rename(byte[] oldkey, byte[] newkey){
        throw new UnsupportedOperationException("rename is unsupported");
    }

    /**
     * Loads the script on every client, so evalsha works whichever client the first key routes to.
     * Redis names a script by the SHA1 of its text, so every client returns the same sha, and the
     * last one is returned. With an empty client list nothing is loaded and the method returns
     * null.
     */
    @Override
    public String scriptLoad(String script) {
        String sha = null;
        for(JedisClient client : clients){
            sha = client.scriptLoad(script);
            // Logs the full script text at info level once per client.
            LOGGER.info("scriptLoad, sha:" + sha + ", client:" + client + ", script:" + script);
        }
        return sha;
    }

    @Override
    public <V> V callUpdate(JedisPortUpdateCallback<V> callback){
        throw new UnsupportedOperationException("callUpdate is unsupported");
    }

    @Override
    public Long sadd(String key, String... members) {
        return getClient(key).sadd(key, members);
    }

    @Override
    public Long sadd(byte[] key, byte[]... member){
        return getClient(key).sadd(key, member);
    }

    @Override
    public Set<byte[]> smember(byte[] key){
        return getClient(key).smember(key);
    }

    @Override
    public Set<String> smember(String key) {
        return getClient(key).smember(key);
    }

    @Override
    public Long srem(String key, String... members) {
        return getClient(key).srem(key, members);
    }

    @Override
    public Long srem(byte[] key, byte[]... member){
        return getClient(key).srem(key, member);
    }

    @Override
    public Boolean sismember(String key, String member) {
        return getClient(key).sismember(key, member);
    }

    /**
     * The HyperLogLog methods, setbit, keys and the bf methods below throw for any arguments; none
     * of them is routed to a client.
     */
    @Override
    public Long pfadd(String key, String... elements) {
        throw new UnsupportedOperationException("pfadd is unsupported");
    }

    @Override
    public Long pfcount(String... keys) {
        throw new UnsupportedOperationException("pfcount is unsupported");
    }

    @Override
    public boolean pfmerge(String destkey, String... sourcekeys) {
        throw new UnsupportedOperationException("pfmerge is unsupported");
    }

    @Override
    public Boolean setbit(String key, long offset, boolean value) {
        throw new UnsupportedOperationException("setbit is unsupported");
    }

    @Override
    public Set<String> keys(String pattern) {
        throw new UnsupportedOperationException("keys is unsupported");
    }

    @Override
    public String getset(String key, String newValue) {
        return getClient(key).getset(key, newValue);
    }

    @Override
    public byte[] getset(byte[] key, byte[] newValue) {
        return getClient(key).getset(key, newValue);
    }

    @Override
    public Long bfset(String key) {
        throw new UnsupportedOperationException("bfset is unsupported");
    }

    @Override
    public Long bfget(String key) {
        throw new UnsupportedOperationException("bfget is unsupported");
    }

    @Override
    public List<Long> bfmset(String... keys) {
        throw new UnsupportedOperationException("bfmset is unsupported");
    }

    @Override
    public List<Long> bfmget(String... keys) {
        throw new UnsupportedOperationException("bfmget is unsupported");
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(byte[] key, double max, double min, int offset, int count) {
        return getClient(key).zrevrangeByScoreWithScores(key, max, min, offset, count);
    }

    @Override
    public Long zrem(String key, String[] members) {
        return getClient(key).zrem(key, members);
    }
    
    @Override
    public Long setrange(byte[] key, long offset, byte[] value) {
        return getClient(key).setrange(key, offset, value);
    }
    
    @Override
    public Long setrange(String key, long offset, String value) {
        return getClient(key).setrange(key, offset, value);
    }
    
    @Override
    public Long append(byte[] key, byte[] value) {
        return getClient(key).append(key, value);
    }

    @Override
    public Long bitcount(String key) {
        return getClient(key).bitcount(key);
    }

    @Override
    public Long bitcount(String key, long start, long end) {
        return getClient(key).bitcount(key, start, end);
    }

    @Override
    public Long bitpos(String key, boolean value) {
        return getClient(key).bitpos(key, value);
    }

    @Override
    public Long bitpos(String key, boolean value, long start, long end) {
        return getClient(key).bitpos(key, value, start, end);
    }

    @Override
    public Long bitop(BitOP op, String destKey, String... srcKeys) {
        throw new UnsupportedOperationException("unsupport bitop now");
    }

    /**
     * Routed by key like the other single-key methods; onlyGet and the arguments go to the chosen
     * client unchanged.
     */
    @Override
    public List<Long> bitfield(boolean onlyGet, String key, String... arguments){
        return getClient(key).bitfield(onlyGet, key, arguments);
    }

    @Override
    public String toString() {
        // Includes the whole client list and the strategy, so the output depends on their own
        // toString methods.
        return "UnitedJedisClient{" + "clients=" + clients + ", selectionStrategy=" + selectionStrategy + '}';
    }
}
