package cn.galvevio.api.data.model;

import java.util.List;

/**
 * The parent repost's id, owner, state and mentions sent with a detection request.
 */
public class SafeDectRequest {
    
    public String parent_rt_mid; // parent status id
    public long parent_rt_uid; // parent rt user id
    public byte parent_rt_state = 0; // parent state, 0 by default
    public List<Long> parent_rt_mentions; // parent rt mentions
    
    /**
     * parent_rt_mentions is left out of this string.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(64);
        sb.append("parent_rt_mid:").append(parent_rt_mid);
        sb.append("|parent_rt_uid:").append(parent_rt_uid);
        sb.append("|parent_rt_state:").append(parent_rt_state);
        return sb.toString();
    }
}
