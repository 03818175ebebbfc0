package cn.galvevio.api.data.storage;

import cn.vika.memcached.CasValue;

import com.weibo.api.commons.memcache.CacheAble;

import java.util.Date;
import java.util.Map;

/**
 * One storage layer (a cache or a database) of values of type T, addressed by keys of the form
 * "<id>.<suffix>", where the suffix names the kind of value (see {@link Type}).
 */
public abstract class StorageAble<T> implements CacheAble<T> {

	/** Kinds of stored values, each with the key suffix that stands for it. */
	public enum Type {
		cf_cm_to_me_count("cfcm"), cf_direct_count("cfdc"), cf_mt_to_me_count("cfmt"), cf_omt_to_me_count("cfomt"),
		common_cmt_remind("ccr"), content_id_comment_pb("ccp"),
		counter_group_like("cgl"), counter_group_member("cgm"), counter_group_member_reverse("cgmr"),
		counter_microcontacts("cmc"), counter_object_comment("coc"), counter_object_status("cos"),
		counter_page_att("cpa"), counter_page_fans("cpf"),
		counter_status_attitude("csa"), counter_status_attitude_by_cf("csacf"),
		counter_status_attitude_by_friends("csaf"), counter_status_attitude_by_strangers("csas"),
		counter_status_comment("csc"), counter_status_rt("csr"),
		counter_user_api_follower("cuaf"), counter_user_apistatus("cuas"), counter_user_attention_secret("cuats"),
		counter_user_attitude_to_me("cuatm"), counter_user_attitude_to_me_by_cf("cuatmcf"),
		counter_user_attitude_to_me_by_friends("cuatmf"), counter_user_attitude_to_me_by_strangers("cuatms"),
		counter_user_attitude_to_me_order_by_status("cuatmo"),
		counter_user_attitude_to_me_order_by_status_by_cf("cuatmocf"),
		counter_user_attitude_to_me_order_by_status_by_friends("cuatmof"),
		counter_user_attitude_to_me_order_by_status_by_strangers("cuatmos"),
		counter_user_bifollower("cubf"), counter_user_comment_by_me("cucbm"), counter_user_comment_metions("cucm"),
		counter_user_comment_to_me("cuctm"), counter_user_comment_to_me_by_friends("cuctmf"),
		counter_user_commoncmt_to_me("cucctm"), counter_user_diff_follower("cudfr"),
		counter_user_diff_following("cudfg"), counter_user_diff_status("cuds"),
		counter_user_direct_group_status("cudgs"), counter_user_fav("cufv"), counter_user_follower("cufr"),
		counter_user_following("cufg"), counter_user_metions("cum"), counter_user_repost_by_me("curbm"),
		counter_user_status("cus"),
		exclued_mention_uids("emu"), mapping_id_mid_comment("mi2mc"), mapping_mid_id_comment("mm2ic"),
		vector_status_comments("vsc"), vector_uid_like_by_me_count("ulbc"),
		vector_uid_mention_closefriend("svmcf"), vector_uid_mention_closefriend_original("svmcfo"),
		vector_uid_mention_friend("svmf"), vector_uid_mention_friend_original("svmb"),
		vector_uid_mention_original("svmo"), vector_uid_mentioned_status("vsm");

		private final String suffix;

		Type(String suffix) {
			this.suffix = suffix;
		}
	}

	public abstract T get(String key);

	public abstract Map<String, T> getMulti(String[] keys);

	public abstract boolean set(String key, T value);

	public abstract boolean set(String key, T value, Date expdate);

	public abstract boolean delete(String key);

	public abstract CasValue<T> getCas(String key);

	public abstract boolean setCas(String key, CasValue<T> value);

	public abstract boolean setCas(String key, CasValue<T> value, Date expdate);

	/** Stores the value only if its cas number is still current; by default what setCas does. */
	public boolean cas(String key, CasValue<T> value) {
		return setCas(key, value);
	}

	public boolean cas(String key, CasValue<T> value, Date expdate) {
		return setCas(key, value, expdate);
	}

	/**
	 * Vector keys (suffix ".v…", ".sv…", or ending in "vl"/"vsl") hold id vectors updated by
	 * compare-and-set, so they are read with gets.
	 */
	public static boolean isCasKey(String key) {
		String suffix = key.substring(key.lastIndexOf('.') + 1);
		return suffix.startsWith("v") || suffix.startsWith("sv") || suffix.endsWith("vl") || suffix.endsWith("vsl");
	}

	public static String getCacheKey(long id, Type type) {
		return id + "." + type.suffix;
	}

	public static String getCacheKey(String id, Type type) {
		return id + "." + type.suffix;
	}

	/** The key of an id with a suffix that holds its dot: 123 and ".cpuf" give "123.cpuf". */
	public static String getCacheKey(long id, String suffix) {
		return id + suffix;
	}

	public static String[] getCacheKeys(long[] ids, String suffix) {
		String[] keys = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			keys[i] = getCacheKey(ids[i], suffix);
		}
		return keys;
	}

	/** The id part of a key: "123.ccp" gives "123". */
	public static String getSqlKey(String key) {
		int idx = key.lastIndexOf('.');
		return idx < 0 ? key : key.substring(0, idx);
	}

	public static String[] getSqlKeys(String[] keys) {
		String[] sqlKeys = new String[keys.length];
		for (int i = 0; i < keys.length; i++) {
			sqlKeys[i] = getSqlKey(keys[i]);
		}
		return sqlKeys;
	}

	/** The suffix of a key with its dot: "123.ccp" gives ".ccp", so id + suffix rebuilds the key. */
	public static String getKeySuffix(String key) {
		int idx = key.lastIndexOf('.');
		return idx < 0 ? "" : key.substring(idx);
	}
}
