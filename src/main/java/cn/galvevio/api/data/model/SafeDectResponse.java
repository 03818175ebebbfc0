/*
 * Parses the reply of a content-check service into public fields: error number and message,
 * status, content, region, account and user levels, distribution and a few scale and type values.
 * getResponse(String) wraps the text in a JsonWrapper and hands it to getResponse(JsonWrapper).
 * Both return a non-null response and log, rather than throw, on failure.
 */
package cn.galvevio.api.data.model;

import cn.galvevio.api.commons.util.ApiLogger;
import cn.galvevio.api.commons.util.JsonWrapper;

import org.codehaus.jackson.JsonNode;

public class SafeDectResponse {
    public int errorNo; // API错误码
    public String errorMsg; // API错误信息
    public byte status; // 信息状态
    // 0：信息不进行敏感词
    // 1：信息进行敏感词
    public int kwdLevel; // 内容级别 0-4是各级内容，-1为不进行内容过滤
    public int zoneLevel; // 微博地域处理
                          /*
                          0 : 信息正常处理
                          1 : 信息进行敏感处理
                          2 : 信息回溯
                          3 : 驳回信息，并通知用户
                          5 : 驳回信息，不通知用户
                           */
    public int userLevel; // 账号级处理
    public int userType;
    public boolean pushAnotherSearch;
    public boolean isPushSearch = true; // 是否推入搜索，errno为8时不推入
    public int fwd;
    public int dept;
    public JsonNode arrayNode;
    public int exposureScale; // 曝光率
    public int auxtype;
    public int effectscale;
    private int diyresourcere;
    
    public static SafeDectResponse getResponse(String content) {
        SafeDectResponse response = new SafeDectResponse();
        // Null or empty content returns a blank response: isPushSearch true and every numeric
        // field 0, not the -1 defaults applied when parsing.
        if (content == null || content.length() < 1) {
            return response;
        }
        
        JsonWrapper msg = null;
        try {
            msg = new JsonWrapper(content);
            // An exception while wrapping the text is logged and the blank response created above
            // is returned instead.
            return getResponse(msg);
        } catch (Exception e) {
            ApiLogger.warn("sass response:", e);
        }
        
        return response;
    }
    
    public static SafeDectResponse getResponse(JsonWrapper msg) {
        SafeDectResponse response = new SafeDectResponse();
        if (msg == null) {
            return response;
        }
        try {
            
            // Fields are assigned in this order and the first read that throws stops the rest,
            // leaving earlier fields set and later ones at their initial values; errno and
            // distribution are read with no fallback value, unlike the others.
            response.errorNo = msg.getInt("errno");
            response.errorMsg = msg.get("errmsg");
            response.status = (byte) msg.getInt("status", 0);
            response.kwdLevel = msg.getInt("kwdlevel", -1);
            response.zoneLevel = msg.getInt("zonelevel", -1);
            response.userLevel = msg.getInt("userlevel", -1);
            response.userType = msg.getInt("usertype", -1);
            response.dept = msg.getInt("dept", 0);
            // Only errno 8 turns off pushing to search; for example errno 0 keeps isPushSearch
            // true.
            response.isPushSearch = (response.errorNo != 8);
            response.exposureScale = msg.getInt("distribution");
            // A missing effectscale counts as 100, while missing level and type fields count as
            // -1.
            response.effectscale = msg.getInt("effectscale", 100);
            response.auxtype = msg.getInt("auxtype", 0);
            response.diyresourcere = msg.getInt("diyresourcere", 0);
        } catch (Exception e) {
            ApiLogger.warn("sass response:", e);
        }
        
        return response;
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(64);
        sb.append("errorNo:").append(errorNo);
        sb.append("|errorMsg:").append(errorMsg);
        sb.append("|status:").append(status);
        sb.append("|kwdLevel:").append(kwdLevel);
        sb.append("|zoneLevel:").append(zoneLevel);
        sb.append("|userLevel:").append(userLevel);
        sb.append("|userType:").append(userType);
        sb.append("|isPushSearch:").append(isPushSearch);
        sb.append("|dept:").append(dept);
        sb.append("|auxtype:").append(auxtype);
        sb.append("|diyresourcere").append(diyresourcere);
        return sb.toString();
    }
    
    public int getDiyresourcere() {
        return diyresourcere;
    }
}
