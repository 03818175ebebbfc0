/*
 * Records read requests instead of running them, so that they can be replayed later against
 * another JedisReadPipeline. Each read method wraps its arguments in an anonymous
 * JedisPipelineReadCommand. That command's execute repeats the same call on whatever pipeline it
 * is handed, and its getKey returns the first key argument. Each command, or group of commands, is
 * appended to the shared commands field along with a ResultType. Multi-key string gets are split
 * into one command per key and tagged CONCAT; every other supported read stays a single command
 * tagged ORIGINAL. Bloom-filter reads and pfcount throw instead of recording anything.
 */
package cn.galvevio.api.commons.redis.jedis;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.galvevio.api.commons.redis.jedis.UnitedJedisClientUtil.PipelineCommands;
import cn.galvevio.api.commons.redis.jedis.UnitedJedisClientUtil.ResultType;

/**
 * Holds no connection and returns no results. Its only state is the package-visible commands
 * field, which grows by one addCommands call for each supported method invoked, in call order.
 */
class UnitedReadPipeline implements JedisReadPipeline{

	/**
	 * 存储pipeline中的命令
	 */
	PipelineCommands commands = new UnitedJedisClientUtil.PipelineCommands();

	@Override
	public void get(final String key) {
		// Shares getCommand with mget, so a single get and each key of an mget produce the same
		// kind of command; the list of one is tagged ORIGINAL.
		commands.addCommands(Collections.singletonList(getCommand(key)), ResultType.ORIGINAL);
	}
	
	@Override
	public void getBytes(final byte[] key) {
		// The key array is captured by reference, not copied, so changing its contents after this
		// call changes what execute later sends and what getKey returns.
		commands.addCommands(Collections.singletonList(new JedisPipelineReadCommand() {
			
			@Override
			public void execute(JedisReadPipeline pipeline) {
				pipeline.getBytes(key);
			}

			@Override
			public Object getKey() {
				// Returns the byte array itself, so two commands on equal bytes give keys that are
				// not equal under Object.equals.
				return key;
			}
		}), ResultType.ORIGINAL);
	}
	
	@Override
	public void mget(String... keys) {
		// Sized to the number of keys; passing a null array fails here with a
		// NullPointerException, before anything is recorded.
		List<JedisPipelineReadCommand> subCommands = new ArrayList<JedisPipelineReadCommand>(keys.length);
		for(String key : keys) {
			// One sub-command per key, in argument order, so a duplicated key is recorded twice.
			subCommands.add(getCommand(key));
		}
		// All sub-commands go in through a single addCommands call tagged CONCAT. For example,
		// mget("a", "b", "c") records three get commands, on "a", "b" and "c", as one group.
		// mget() with no keys adds an empty group.
		commands.addCommands(subCommands, ResultType.CONCAT);
	}
	
	@Override
	public void mgetBytes(final byte[]... keys) {
		List<JedisPipelineReadCommand> subCommands = new ArrayList<JedisPipelineReadCommand>(keys.length);
		// The loop variable is final so that each anonymous command captures its own key array
		// rather than a shared one.
		for(final byte[] key : keys) {
			subCommands.add(new JedisPipelineReadCommand() {
			
				@Override
				public void execute(JedisReadPipeline pipeline) {
					pipeline.getBytes(key);
				}
	
				@Override
				public Object getKey() {
					return key;
				}
			});
		}
		// Same CONCAT grouping as mget, so byte keys are also split into separate getBytes
		// commands rather than one multi-get.
		commands.addCommands(subCommands, ResultType.CONCAT);
	}

	/**
	 * Builds a deferred single-key get; used by both get and mget so that their sub-commands
	 * behave identically.
	 */
	private JedisPipelineReadCommand getCommand(final String key) {
		return new JedisPipelineReadCommand() {
			@Override
			public void execute(JedisReadPipeline pipeline) {
				// Calls get on the pipeline passed to execute, not on this recorder; replaying
				// into another UnitedReadPipeline would just record the call again.
				pipeline.get(key);
			}

			@Override
			public Object getKey() {
				return key;
			}
		};
	}
	
	@Override
	public void hget(final String key, final String field) {
		// Only the hash key is reported by getKey; the field is held inside the closure and used
		// only when execute runs.
		commands.addCommands(Collections.singletonList(new JedisPipelineReadCommand() {
			
			@Override
			public void execute(JedisReadPipeline pipeline) {
				pipeline.hget(key, field);
			}

			@Override
			public Object getKey() {
				return key;
			}
		}), ResultType.ORIGINAL);
	}

	@Override
	public void hgetByteArray(final byte[] key, final byte[] field) {
		commands.addCommands(Collections.singletonList(new JedisPipelineReadCommand() {

			@Override
			public void execute(JedisReadPipeline pipeline) {
				pipeline.hgetByteArray(key, field);
			}

			@Override
			public Object getKey() {
				return key;
			}
		}), ResultType.ORIGINAL);
	}
	
	@Override
	public void hmget(final String key, final String... fields) {
		// Unlike mget, the whole fields array stays in one command tagged ORIGINAL, because every
		// field belongs to the same key. The varargs array is captured, not copied.
		commands.addCommands(Collections.singletonList(new JedisPipelineReadCommand() {

			@Override
			public void execute(JedisReadPipeline pipeline) {
				pipeline.hmget(key, fields);
			}
			
			@Override
			public Object getKey() {
				return key;
			}
		}), ResultType.ORIGINAL);
	}

	@Override
	public void hmgetBytes(final byte[] key, final byte[]... fields) {
		// Byte form of hmget; the key and the field arrays are both captured by reference.
		commands.addCommands(Collections.singletonList(new JedisPipelineReadCommand() {

			@Override
			public void execute(JedisReadPipeline pipeline) {
				pipeline.hmgetBytes(key, fields);
			}
			
			@Override
			public Object getKey() {
				return key;
			}
		}), ResultType.ORIGINAL);
	}

	@Override
	public void hgetAll(final String key) {
		commands.addCommands(Collections.singletonList(new JedisPipelineReadCommand() {

			@Override
			public void execute(JedisReadPipeline pipeline) {
				pipeline.hgetAll(key);
			}
			
			@Override
			public Object getKey() {
				return key;
			}
		}), ResultType.ORIGINAL);
	}

	@Override
	public void hgetAllBytes(final byte[] key) {
		commands.addCommands(Collections.singletonList(new JedisPipelineReadCommand() {

			@Override
			public void execute(JedisReadPipeline pipeline) {
				pipeline.hgetAllBytes(key);
			}
			
			@Override
			public Object getKey() {
				return key;
			}
		}), ResultType.ORIGINAL);
	}

	@Override
	public void hkeys(final String key) {
		commands.addCommands(Collections.singletonList(new JedisPipelineReadCommand() {

			@Override
			public void execute(JedisReadPipeline pipeline) {
				pipeline.hkeys(key);
			}
			
			@Override
			public Object getKey() {
				return key;
			}
		}), ResultType.ORIGINAL);
	}

	@Override
	public void hlen(final String key) {
		commands.addCommands(Collections.singletonList(new JedisPipelineReadCommand() {

			@Override
			public void execute(JedisReadPipeline pipeline) {
				pipeline.hlen(key);
			}

			@Override
			public Object getKey() {
				return key;
			}
		}), ResultType.ORIGINAL);
	}
	
	@Override
	public void exists(final String key) {
		// Recorded as one ORIGINAL command with its single key, like the other single-key reads.
		commands.addCommands(Collections.singletonList(new JedisPipelineReadCommand() {

			@Override
			public void execute(JedisReadPipeline pipeline) {
				pipeline.exists(key);
			}

			@Override
			public Object getKey() {
				return key;
			}
		}), ResultType.ORIGINAL);
	}

	@Override
	public void hexists(final String key, final String field) {
		commands.addCommands(Collections.singletonList(new JedisPipelineReadCommand() {

			@Override
			public void execute(JedisReadPipeline pipeline) {
				pipeline.hexists(key, field);
			}

			@Override
			public Object getKey() {
				return key;
			}
		}), ResultType.ORIGINAL);
	}

	@Override
	public void type(final String key) {
		commands.addCommands(Collections.singletonList(new JedisPipelineReadCommand() {

			@Override
			public void execute(JedisReadPipeline pipeline) {
				pipeline.type(key);
			}

			@Override
			public Object getKey() {
				return key;
			}
		}), ResultType.ORIGINAL);
	}
	
	/**
	 * Throws before touching commands, so a failed bfget leaves the recorded commands unchanged.
	 */
	@Override
	public void bfget(String key) {
		throw new UnsupportedOperationException("bfget is unsupported");
	}

	@Override
	public void bfmget(String... keys) {
		// Like bfget, nothing is added before the exception.
		throw new UnsupportedOperationException("bfmget is unsupported");
	}

	@Override
	public void sismember(final String key, final String member) {
		commands.addCommands(Collections.singletonList(new JedisPipelineReadCommand() {
			
			@Override
			public void execute(JedisReadPipeline pipeline) {
				pipeline.sismember(key, member);
			}
			
			@Override
			public Object getKey() {
				return key;
			}
		}), ResultType.ORIGINAL);
	}

	@Override
	public void smembers(final String key) {
		commands.addCommands(Collections.singletonList(new JedisPipelineReadCommand() {
			
			@Override
			public void execute(JedisReadPipeline pipeline) {
				pipeline.smembers(key);
			}
			
			@Override
			public Object getKey() {
				return key;
			}
		}), ResultType.ORIGINAL);
	}

	@Override
	public void scard(final String key) {
		commands.addCommands(Collections.singletonList(new JedisPipelineReadCommand() {
			
			@Override
			public void execute(JedisReadPipeline pipeline) {
				pipeline.scard(key);
			}
			
			@Override
			public Object getKey() {
				return key;
			}
		}), ResultType.ORIGINAL);
	}
	
	/**
	 * Score bounds, offset and count are passed on unchanged when the command is replayed; getKey
	 * exposes only the byte key.
	 */
	@Override
	public void zrevrangeByScore(final byte[] key, final byte[] max, final byte[] min,
			final int offset, final int count) {
		commands.addCommands(Collections.singletonList(new JedisPipelineReadCommand() {
		
			@Override
			public void execute(JedisReadPipeline pipeline) {
				pipeline.zrevrangeByScore(key, max, min, offset, count);
			}
		
			@Override
			public Object getKey() {
				return key;
			}
		}), ResultType.ORIGINAL);
	}
	
	@Override
	public void zrevrangeByScoreX(final byte[] key, final byte[] max, final byte[] min,
			final int offset, final int count) {
		// Recorded exactly like zrevrangeByScore; the only difference is which pipeline method
		// execute calls.
		commands.addCommands(Collections.singletonList(new JedisPipelineReadCommand() {
		
			@Override
			public void execute(JedisReadPipeline pipeline) {
				pipeline.zrevrangeByScoreX(key, max, min, offset, count);
			}
		
			@Override
			public Object getKey() {
				return key;
			}
		}), ResultType.ORIGINAL);
	}
	
	@Override
	public void zcard(final String key) {
		commands.addCommands(Collections.singletonList(new JedisPipelineReadCommand() {
		
			@Override
			public void execute(JedisReadPipeline pipeline) {
				pipeline.zcard(key);
			}
	
			@Override
			public Object getKey() {
				return key;
			}
		}), ResultType.ORIGINAL);
	}
	
	@Override
	public void zrangeWithScores(final String key, final int start, final int end) {
		commands.addCommands(Collections.singletonList(new JedisPipelineReadCommand() {
		
			@Override
			public void execute(JedisReadPipeline pipeline) {
				pipeline.zrangeWithScores(key, start, end);
			}
	
			@Override
			public Object getKey() {
				return key;
			}
		}), ResultType.ORIGINAL);
	}
	
	@Override
	public void zrevrangeWithScores(final String key, final int start, final int end) {
		commands.addCommands(Collections.singletonList(new JedisPipelineReadCommand() {
		
			@Override
			public void execute(JedisReadPipeline pipeline) {
				pipeline.zrevrangeWithScores(key, start, end);
			}
	
			@Override
			public Object getKey() {
				return key;
			}
		}), ResultType.ORIGINAL);
	}

	@Override
	public void zrevrangeWithScores(final byte[] key, final int start, final int end) {
		commands.addCommands(Collections.singletonList(new JedisPipelineReadCommand() {
		
			@Override
			public void execute(JedisReadPipeline pipeline) {
				pipeline.zrevrangeWithScores(key, start, end);
			}
	
			@Override
			public Object getKey() {
				return key;
			}
		}), ResultType.ORIGINAL);
	}

	@Override
	public void zscore(final String key, final String member) {
		// The member is captured but not exposed; getKey reports only the sorted-set key.
		commands.addCommands(Collections.singletonList(new JedisPipelineReadCommand() {
		
			@Override
			public void execute(JedisReadPipeline pipeline) {
				pipeline.zscore(key,member);
			}
	
			@Override
			public Object getKey() {
				return key;
			}
		}), ResultType.ORIGINAL);
		
	}

	@Override
	public void bitcount(final String key) {
		commands.addCommands(Collections.singletonList(new JedisPipelineReadCommand() {
			
			@Override
			public void execute(JedisReadPipeline pipeline) {
				pipeline.bitcount(key);
			}
			
			@Override
			public Object getKey() {
				return key;
			}
		}), ResultType.ORIGINAL);
	}
	
	@Override
	public void bitcount(final String key, final long start, final long end) {
		// The range is kept as longs and forwarded only at replay time; the two-argument overload
		// above records no range at all.
		commands.addCommands(Collections.singletonList(new JedisPipelineReadCommand() {
			
			@Override
			public void execute(JedisReadPipeline pipeline) {
				pipeline.bitcount(key, start, end);
			}
			
			@Override
			public Object getKey() {
				return key;
			}
		}), ResultType.ORIGINAL);
	}
	
	@Override
	public void bitpos(final String key, final boolean value) {
		commands.addCommands(Collections.singletonList(new JedisPipelineReadCommand() {
			
			@Override
			public void execute(JedisReadPipeline pipeline) {
				pipeline.bitpos(key, value);
			}
			
			@Override
			public Object getKey() {
				return key;
			}
		}), ResultType.ORIGINAL);
	}
	
	@Override
	public void bitpos(final String key, final boolean value, final long start, final long end) {
		commands.addCommands(Collections.singletonList(new JedisPipelineReadCommand() {
			
			@Override
			public void execute(JedisReadPipeline pipeline) {
				pipeline.bitpos(key, value, start, end);
			}
			
			@Override
			public Object getKey() {
				return key;
			}
		}), ResultType.ORIGINAL);
	}

	@Override
	public void bitfield(final String key, final String... arguments) {
		// The arguments varargs array is captured as-is, so all of its sub-operations replay as a
		// single bitfield call on the one key.
		commands.addCommands(Collections.singletonList(new JedisPipelineReadCommand() {
			
			@Override
			public void execute(JedisReadPipeline pipeline) {
				pipeline.bitfield(key, arguments);
			}

			@Override
			public Object getKey() {
				return key;
			}
		}), ResultType.ORIGINAL);
	}

	@Override
	public void pfcount(String... keys) {
		// Unlike the other multi-key read, mget, pfcount is not split per key; it throws, and
		// nothing is recorded.
		throw new UnsupportedOperationException("not support pfcount now!");
	}
	
	@Override
	public void zscore(final byte[] key, final byte[] member) {
		// Byte overload of zscore, recorded as one ORIGINAL command keyed by the byte array.
		commands.addCommands(Collections.singletonList(new JedisPipelineReadCommand() {
			
			@Override
			public void execute(JedisReadPipeline pipeline) {
				pipeline.zscore(key, member);
			}
			
			@Override
			public Object getKey() {
				return key;
			}
		}), ResultType.ORIGINAL);
	}
	
}
