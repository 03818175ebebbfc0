/*
 * Queues Redis write operations as deferred command objects instead of running them. Each write
 * method builds a JedisPipelineWriteCommand that captures its arguments. That command replays the
 * same call on whatever JedisWritePipeline is later passed to execute, and reports its key through
 * getKey. The command list goes to the shared PipelineCommands holder together with a ResultType:
 * single-key methods add a one-element list tagged ORIGINAL, while del adds one command per key
 * tagged SUM. getset, bfset, bfmset and pfmerge throw UnsupportedOperationException and record
 * nothing.
 */
package cn.galvevio.api.commons.redis.jedis;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 写管道的封装，不真正执行命令，只存储管道命令
 */
class UnitedWritePipeline implements JedisWritePipeline {
    /**
     * Sole state of the object: every recording method passes its commands to this holder, and
     * nothing in this class reads it back or clears it. It is package-private, so code in the same
     * package can reach the collected commands.
     */
    UnitedJedisClientUtil.PipelineCommands commands = new UnitedJedisClientUtil.PipelineCommands();

    /**
     * Nothing is sent to Redis here; the key and value are captured by the anonymous command and
     * only reach a server when a later caller invokes execute with a real pipeline.
     */
    public void set(final String key, final String value) {
        // Collections.singletonList yields an immutable one-element list, so each call registers
        // exactly one command with the holder.
        commands.addCommands(Collections.singletonList(new JedisPipelineWriteCommand() {
            // Replays the call on the pipeline passed in, not on this object, so the target
            // pipeline decides how the write is actually carried out.
            @Override
            public void execute(JedisWritePipeline pipeline) {
                pipeline.set(key, value);
            }

            // Exposes the captured key so that whoever holds the command can tell which key it
            // touches without running it.
            @Override
            public Object getKey() {
                return key;
            }
        }), UnitedJedisClientUtil.ResultType.ORIGINAL);
    }

    /**
     * The byte arrays are captured by reference, not copied. If the caller changes their contents
     * before the command is replayed, the changed bytes are what get written.
     */
    public void set(final byte[] key, final byte[] value) {
        commands.addCommands(Collections.singletonList(new JedisPipelineWriteCommand() {
            @Override
            public void execute(JedisWritePipeline pipeline) {
                pipeline.set(key, value);
            }

            @Override
            public Object getKey() {
                return key;
            }
        }), UnitedJedisClientUtil.ResultType.ORIGINAL);
    }

    /**
     * Recorded like set; nothing is returned at recording time, so whether setnx took effect is
     * only known from the replay.
     */
    public void setnx(final String key, final String value) {
        commands.addCommands(Collections.singletonList(new JedisPipelineWriteCommand() {
            @Override
            public void execute(JedisWritePipeline pipeline) {
                pipeline.setnx(key, value);
            }

            @Override
            public Object getKey() {
                return key;
            }
        }), UnitedJedisClientUtil.ResultType.ORIGINAL);
    }

    /**
     * The field and value are captured alongside the key, but getKey reports only the hash key.
     */
    public void hset(final String key, final String field, final String value) {
        commands.addCommands(Collections.singletonList(new JedisPipelineWriteCommand() {
            @Override
            public void execute(JedisWritePipeline pipeline) {
                pipeline.hset(key, field, value);
            }

            @Override
            public Object getKey() {
                return key;
            }
        }), UnitedJedisClientUtil.ResultType.ORIGINAL);
    }

    public void hset(final byte[] key, final byte[] field, final byte[] value) {
        commands.addCommands(Collections.singletonList(new JedisPipelineWriteCommand() {
            @Override
            public void execute(JedisWritePipeline pipeline) {
                pipeline.hset(key, field, value);
            }

            @Override
            public Object getKey() {
                return key;
            }
        }), UnitedJedisClientUtil.ResultType.ORIGINAL);
    }

    /**
     * The map is held by reference, so entries added or removed after this call but before replay
     * are part of what hmset writes.
     */
    public void hmset(final String key, final Map<String, String> hash) {
        commands.addCommands(Collections.singletonList(new JedisPipelineWriteCommand() {
            @Override
            public void execute(JedisWritePipeline pipeline) {
                pipeline.hmset(key, hash);
            }

            @Override
            public Object getKey() {
                return key;
            }
        }), UnitedJedisClientUtil.ResultType.ORIGINAL);
    }

    /**
     * The byte[] map keys are array references, and both the map and the key array are captured
     * without copying.
     */
    public void hmset(final byte[] key, final Map<byte[], byte[]> hash) {
        commands.addCommands(Collections.singletonList(new JedisPipelineWriteCommand() {
            @Override
            public void execute(JedisWritePipeline pipeline) {
                pipeline.hmset(key, hash);
            }

            @Override
            public Object getKey() {
                return key;
            }
        }), UnitedJedisClientUtil.ResultType.ORIGINAL);
    }

    /**
     * Splits a multi-key delete into one command per key, so each command carries a single key
     * through getKey. For example, del("a", "b") records two commands returning "a" and "b". With
     * no arguments the list stays empty and an empty list is still passed to the holder.
     */
    public void del(final String... keys) {
        List<JedisPipelineWriteCommand> commands = new ArrayList<JedisPipelineWriteCommand>();
        // Each loop iteration declares a fresh final key, which lets every anonymous command
        // capture its own key rather than a shared loop variable.
        for (final String key : keys) {
            commands.add(new JedisPipelineWriteCommand() {
                @Override
                public void execute(JedisWritePipeline pipeline) {
                    pipeline.del(key);
                }

                @Override
                public Object getKey() {
                    return key;
                }
            });
        }
        // The local list shadows the field, so this. is required to reach the holder. The group is
        // tagged SUM, unlike the ORIGINAL tag used by the single-command methods.
        this.commands.addCommands(commands, UnitedJedisClientUtil.ResultType.SUM);
    }

    /**
     * Same per-key split as the String version, except each byte[] key is captured by reference.
     */
    public void del(final byte[]... keys) {
        List<JedisPipelineWriteCommand> commands = new ArrayList<JedisPipelineWriteCommand>();
        for (final byte[] key : keys) {
            commands.add(new JedisPipelineWriteCommand() {
                @Override
                public void execute(JedisWritePipeline pipeline) {
                    pipeline.del(key);
                }

                @Override
                public Object getKey() {
                    return key;
                }
            });
        }
        this.commands.addCommands(commands, UnitedJedisClientUtil.ResultType.SUM);
    }

    /**
     * Only one field is removed per call. Deleting several fields of one hash needs several calls,
     * each recorded as its own command.
     */
    public void hdel(final String key, final String field) {
        commands.addCommands(Collections.singletonList(new JedisPipelineWriteCommand() {
            @Override
            public void execute(JedisWritePipeline pipeline) {
                pipeline.hdel(key, field);
            }

            @Override
            public Object getKey() {
                return key;
            }
        }), UnitedJedisClientUtil.ResultType.ORIGINAL);
    }
    
    public void hdel(final byte[] key, final byte[] field) {
        commands.addCommands(Collections.singletonList(new JedisPipelineWriteCommand() {
            @Override
            public void execute(JedisWritePipeline pipeline) {
                pipeline.hdel(key, field);
            }

            @Override
            public Object getKey() {
                return key;
            }
        }), UnitedJedisClientUtil.ResultType.ORIGINAL);
    }
    
    /**
     * Only the key is captured; the step of one is applied by Redis when the command is replayed.
     */
    public void incr(final String key) {
        commands.addCommands(Collections.singletonList(new JedisPipelineWriteCommand() {
            @Override
            public void execute(JedisWritePipeline pipeline) {
                pipeline.incr(key);
            }

            @Override
            public Object getKey() {
                return key;
            }
        }), UnitedJedisClientUtil.ResultType.ORIGINAL);
    }

    /**
     * The long amount is a primitive copied at capture time, so later changes in the caller cannot
     * affect the replayed increment.
     */
    @Override
    public void incrBy(final String key, final long integer) {
        commands.addCommands(Collections.singletonList(new JedisPipelineWriteCommand() {
            @Override
            public void execute(JedisWritePipeline pipeline) {
                pipeline.incrBy(key, integer);
            }

            @Override
            public Object getKey() {
                return key;
            }
        }), UnitedJedisClientUtil.ResultType.ORIGINAL);
    }

    public void incrBy(final byte[] key, final long integer) {
        commands.addCommands(Collections.singletonList(new JedisPipelineWriteCommand() {
            @Override
            public void execute(JedisWritePipeline pipeline) {
                pipeline.incrBy(key, integer);
            }

            @Override
            public Object getKey() {
                return key;
            }
        }), UnitedJedisClientUtil.ResultType.ORIGINAL);
    }

    /**
     * getKey returns only the hash key; the field and amount stay inside the command.
     */
    @Override
    public void hincrBy(final String key, final String field, final long value) {
        commands.addCommands(Collections.singletonList(new JedisPipelineWriteCommand() {
            @Override
            public void execute(JedisWritePipeline pipeline) {
                pipeline.hincrBy(key,field,value);
            }

            @Override
            public Object getKey() {
                return key;
            }
        }), UnitedJedisClientUtil.ResultType.ORIGINAL);
    }

    /**
     * Like incr, only the key is captured and the decrement of one happens at replay.
     */
    public void decr(final String key) {
        commands.addCommands(Collections.singletonList(new JedisPipelineWriteCommand() {
            @Override
            public void execute(JedisWritePipeline pipeline) {
                pipeline.decr(key);
            }

            @Override
            public Object getKey() {
                return key;
            }
        }), UnitedJedisClientUtil.ResultType.ORIGINAL);
    }
    
    @Override
    public void decrBy(final String key, final long integer) {
        commands.addCommands(Collections.singletonList(new JedisPipelineWriteCommand() {
            @Override
            public void execute(JedisWritePipeline pipeline) {
                pipeline.decrBy(key, integer);
            }

            @Override
            public Object getKey() {
                return key;
            }
        }), UnitedJedisClientUtil.ResultType.ORIGINAL);
    }

    public void rpush(final String key, final String value) {
        commands.addCommands(Collections.singletonList(new JedisPipelineWriteCommand() {
            @Override
            public void execute(JedisWritePipeline pipeline) {
                pipeline.rpush(key, value);
            }

            @Override
            public Object getKey() {
                return key;
            }
        }), UnitedJedisClientUtil.ResultType.ORIGINAL);
    }

    /**
     * Unlike del, all values go into one command and one rpush call at replay, and the array is
     * captured by reference. A call with exactly one value resolves to the two-argument overload
     * above, since Java prefers the non-varargs method.
     */
    public void rpush(final String key, final String... values) {
        commands.addCommands(Collections.singletonList(new JedisPipelineWriteCommand() {
            @Override
            public void execute(JedisWritePipeline pipeline) {
                pipeline.rpush(key, values);
            }

            @Override
            public Object getKey() {
                return key;
            }
        }), UnitedJedisClientUtil.ResultType.ORIGINAL);
    }

    public void lpush(final String key, final String value) {
        commands.addCommands(Collections.singletonList(new JedisPipelineWriteCommand() {
            @Override
            public void execute(JedisWritePipeline pipeline) {
                pipeline.lpush(key, value);
            }

            @Override
            public Object getKey() {
                return key;
            }
        }), UnitedJedisClientUtil.ResultType.ORIGINAL);
    }

    /**
     * start and end are captured as given; negative indexes are passed through unchanged to the
     * replayed ltrim.
     */
    public void ltrim(final String key, final int start, final int end) {
        commands.addCommands(Collections.singletonList(new JedisPipelineWriteCommand() {
            @Override
            public void execute(JedisWritePipeline pipeline) {
                pipeline.ltrim(key, start, end);
            }

            @Override
            public Object getKey() {
                return key;
            }
        }), UnitedJedisClientUtil.ResultType.ORIGINAL);
    }

    /**
     * Byte-array key overload; the array is captured by reference like in the other byte[]
     * methods.
     */
    @Override
    public void expire(final byte[] key, final int seconds) {
        commands.addCommands(Collections.singletonList(new JedisPipelineWriteCommand() {
            @Override
            public void execute(JedisWritePipeline pipeline) {
                pipeline.expire(key, seconds);
            }

            @Override
            public Object getKey() {
                return key;
            }
        }), UnitedJedisClientUtil.ResultType.ORIGINAL);
    }

    public void expire(final String key,final int seconds) {
        commands.addCommands(Collections.singletonList(new JedisPipelineWriteCommand() {
            @Override
            public void execute(JedisWritePipeline pipeline) {
                pipeline.expire(key,seconds);
            }

            @Override
            public Object getKey() {
                return key;
            }
        }), UnitedJedisClientUtil.ResultType.ORIGINAL);
    }

    /**
     * Fails at once and records nothing, so getset cannot be queued through this pipeline.
     */
    public void getset(String key, String value) {
        throw new UnsupportedOperationException("getset is unsupported.");
    }

    /**
     * Throws UnsupportedOperationException and adds no command.
     */
    @Override
    public void bfset(String key) {
        throw new UnsupportedOperationException("getset is unsupported.");
    }

    /**
     * Throws before any key is examined, so no command is recorded for any of the keys.
     */
    @Override
    public void bfmset(String... keys) {
        throw new UnsupportedOperationException("getset is unsupported.");
    }

    /**
     * The score is a primitive double copied at capture time, while the key and member are kept as
     * references.
     */
    public void zadd(final String key,final double score, final String member) {
        commands.addCommands(Collections.singletonList(new JedisPipelineWriteCommand() {
            @Override
            public void execute(JedisWritePipeline pipeline) {
                pipeline.zadd(key, score, member);
            }

            @Override
            public Object getKey() {
                return key;
            }
        }), UnitedJedisClientUtil.ResultType.ORIGINAL);
    }

    public void zadd(final byte[] key,final double score, final byte[] member) {
        commands.addCommands(Collections.singletonList(new JedisPipelineWriteCommand() {
            @Override
            public void execute(JedisWritePipeline pipeline) {
                pipeline.zadd(key, score, member);
            }

            @Override
            public Object getKey() {
                return key;
            }
        }), UnitedJedisClientUtil.ResultType.ORIGINAL);
    }

    public void zremrangeByRank(final byte[] key, final int start, final int end){
        commands.addCommands(Collections.singletonList(new JedisPipelineWriteCommand() {
            @Override
            public void execute(JedisWritePipeline pipeline) {
                pipeline.zremrangeByRank(key, start, end);
            }

            @Override
            public Object getKey() {
                return key;
            }
        }), UnitedJedisClientUtil.ResultType.ORIGINAL);
    }

    /**
     * zcard is recorded here like a write and replayed on the target pipeline; no count is
     * returned at recording time.
     */
    public void zcard(final byte [] key){
        commands.addCommands(Collections.singletonList(new JedisPipelineWriteCommand() {
            @Override
            public void execute(JedisWritePipeline pipeline) {
                pipeline.zcard(key);
            }

            @Override
            public Object getKey() {
                return key;
            }
        }), UnitedJedisClientUtil.ResultType.ORIGINAL);
    }

    @Override
    public void sadd(final String key, final String member) {
        commands.addCommands(Collections.singletonList(new JedisPipelineWriteCommand() {
            @Override
            public void execute(JedisWritePipeline pipeline) {
                pipeline.sadd(key, member);
            }

            @Override
            public Object getKey() {
                return key;
            }
        }), UnitedJedisClientUtil.ResultType.ORIGINAL);
    }

    /**
     * Removes one member per call; several members need several recorded commands.
     */
    @Override
    public void zrem(final String key, final String member) {
        commands.addCommands(Collections.singletonList(new JedisPipelineWriteCommand() {
            @Override
            public void execute(JedisWritePipeline pipeline) {
                pipeline.zrem(key, member);
            }

            @Override
            public Object getKey() {
                return key;
            }
        }), UnitedJedisClientUtil.ResultType.ORIGINAL);
    }

    /**
     * The argument array is captured by reference and handed whole to bitfield on replay, so its
     * element order is the order of the subcommands.
     */
    @Override
    public void bitfield(final String key, final String... arguments) {
        commands.addCommands(Collections.singletonList(new JedisPipelineWriteCommand() {
            @Override
            public void execute(JedisWritePipeline pipeline) {
                pipeline.bitfield(key, arguments);
            }

            @Override
            public Object getKey() {
                return key;
            }
        }), UnitedJedisClientUtil.ResultType.ORIGINAL);
    }

    /**
     * All elements go into a single pfadd command under the one key, rather than one command per
     * element.
     */
    @Override
    public void pfadd(final String key, final String... elements) {
        commands.addCommands(Collections.singletonList(new JedisPipelineWriteCommand() {
            @Override
            public void execute(JedisWritePipeline pipeline) {
                pipeline.pfadd(key,elements);
            }

            @Override
            public Object getKey() {
                return key;
            }
        }), UnitedJedisClientUtil.ResultType.ORIGINAL);
    }

    /**
     * A merge spans several keys, but it is never recorded; the call throws
     * UnsupportedOperationException.
     */
    @Override
    public void pfmerge(String destkey, String... sourcekeys) {
        throw new UnsupportedOperationException("not support pfmerge now");
    }

}
