/*
 * Holds one page of attention results: a payload of generic type T, an int array of types, the
 * cursor for the next page, a total count and an array of add times. Shared empty pages are kept
 * as static defaults, one per payload form, each using CURSOR_NO_RECORD. equals and hashCode
 * compare the payload and the types by content, so two pages holding equal arrays match. addTime
 * takes no part in equals, hashCode or toString.
 */
package cn.galvevio.api.data.model;

import cn.galvevio.api.SinaUser;
import cn.galvevio.api.data.Constants;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class PageAttentionResult<T> implements Serializable {
    private static final long serialVersionUID = -1007715073500947960L;
    private T attentions;
    private long[] addTime;
    
    public long[] getAddTime() {
        return addTime;
    }
    
    public void setAddTime(long[] addTime) {
        this.addTime = addTime;
    }
    
    public PageAttentionResult() {
        
    }
    
    /**
     * Shared empty page for a JSON payload; the three-argument constructor leaves totalNumber at
     * 0. Each default is a single shared instance, so a setter call on one is seen by every user
     * of it.
     */
    public static PageAttentionResult<String> DEFAULT_ATTENTIONRESULT_JSON = new PageAttentionResult<String>("[]",
                                                                                                              new int[0], Constants.CURSOR_NO_RECORD);
    public static PageAttentionResult<String> DEFAULT_ATTENTIONRESULT_XML = new PageAttentionResult<String>("", new int[0],
                                                                                                             Constants.CURSOR_NO_RECORD);
    /**
     * This default is an anonymous subclass whose setTotalNumber does nothing, so its total stays
     * at the 0 left by the three-argument constructor.
     */
    public static PageAttentionResult<long[]> DEFAULT_ATTENTION_IDS_RESULT = new PageAttentionResult<long[]>(
                                                                                                             new long[0],
                                                                                                             new int[0],
                                                                                                             Constants.CURSOR_NO_RECORD) {
        @Override
        public void setTotalNumber(int totalNumber) {
        }
    };
    public static PageAttentionResult<SinaUser[]> DEFAULT_ATTENTION_USERS_RESULT = new PageAttentionResult<SinaUser[]>(
                                                                                                                        new SinaUser[0],
                                                                                                                        new int[0], 0,
                                                                                                                        Constants.CURSOR_NO_RECORD);
    
    public PageAttentionResult(T attentions, int[] types, int nextCursor) {
        this.attentions = attentions;
        this.types = types;
        this.nextCursor = nextCursor;
    }
    
    /**
     * Argument order is payload, types, nextCursor, then totalNumber.
     */
    public PageAttentionResult(T attentions, int[] types, int nextCursor, int totalNumber) {
        this.attentions = attentions;
        this.types = types;
        this.nextCursor = nextCursor;
        this.totalNumber = totalNumber;
    }
    
    public T getAttentions() {
        return attentions;
    }
    
    public void setAttentions(T attentions) {
        this.attentions = attentions;
    }
    
    public int getNextCursor() {
        return nextCursor;
    }
    
    public void setNextCursor(int nextCursor) {
        this.nextCursor = nextCursor;
    }
    
    public int getTotalNumber() {
        return totalNumber;
    }
    
    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }
    
    public int[] getTypes() {
        return types;
    }
    
    public void setTypes(int[] types) {
        this.types = types;
    }
    
    private int nextCursor;
    
    private int totalNumber;
    
    private int[] types;
    
    @Override
    public boolean equals(Object o) {
        // instanceof already rejects null; the unchecked cast only feeds the getters, since the
        // payload is compared with deepEquals whatever its runtime type.
        if (o == null || !(o instanceof PageAttentionResult)) {
            return false;
        }
        PageAttentionResult<T> v = (PageAttentionResult<T>) o;
        // attentions and types are compared by content here and hashed by content in hashCode.
        return nextCursor == v.getNextCursor() && totalNumber == v.getTotalNumber()
               && Objects.deepEquals(attentions, v.getAttentions())
               && Arrays.equals(types, v.getTypes());
    }
    
    @Override
    public int hashCode() {
        int result = 17;
        result = 37 * result + nextCursor;
        result = 37 * result + totalNumber;
        // Wrapping the payload in a one-element array makes deepHashCode hash an array payload by
        // content, matching deepEquals in equals; with nextCursor 0 and totalNumber 0 the value is
        // 17*37 = 629, then 629*37 = 23273 before the payload and types terms.
        result = 37 * result + Arrays.deepHashCode(new Object[] { attentions });
        result = 37 * result + Arrays.hashCode(types);
        return result;
    }
    
    @Override
    public String toString() {
        // A long[] payload is printed element by element; any other payload, other array types
        // included, uses its own toString.
        return new StringBuilder(128).append("content=")
                                     .append(attentions instanceof long[] ? Arrays.toString((long[]) attentions) : attentions)
                                     .append(",types=").append(Arrays.toString(types)).append(",nextCursor=").append(nextCursor)
                                     .append(",totalNumber=").append(totalNumber).toString();
    }
}
