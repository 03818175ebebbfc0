/*
 * Reads and writes string settings keyed by type and name in the feedconfig table, always through
 * the default channel, so there is no sharding key. The lookup returns the value column of the
 * first matching row, or null when the arguments, template or SQL are missing or nothing matches.
 * The save binds the arguments from FeedConfig.toSqlArgsArray() into SET_STRATEGY_CONFIG, whose
 * placeholder order must match that array.
 */
package cn.galvevio.api.data.dao.impl2;

import cn.galvevio.api.data.dao.FeedConfigDao;
import cn.galvevio.api.data.dao.impl2.strategy.TableChannel;
import cn.galvevio.api.data.dao.util.JdbcTemplate;
import cn.galvevio.api.data.model.FeedConfig;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.lang3.StringUtils;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.ResultSetExtractor;

public class FeedConfigDaoImpl extends BaseDaoImpl implements FeedConfigDao{

	private static final String GET_STRATEGY_CONFIG = "GET_STRATEGY_CONFIG";
    private static final String SET_STRATEGY_CONFIG = "SET_STRATEGY_CONFIG";
    private static final String TABLE_ALIAS = "feedconfig";

    @Override
    public String getValueByTypeAndName(String type, String name) {
        if( type == null || name == null){
            return null;
        }
        TableChannel channel=this.tableContainer.getDefaultTableChannel(TABLE_ALIAS,GET_STRATEGY_CONFIG);
        JdbcTemplate template=channel.getJdbcTemplate();
        String sql=channel.getSql();
        if(template == null || StringUtils.isEmpty(sql)){ 
            return null; 
        }
        // A ResultSetExtractor is used, so extra matching rows are ignored and no row gives null.
        return  (String) template.query(sql, new Object[] { type, name },
            new ResultSetExtractor<String>() {
                @Override
                public String extractData(ResultSet rs) throws SQLException, DataAccessException {
                    if (rs.next()) {
                        return rs.getString("value");
                    }
                    return null;
                }
            });
    }

    @Override
    public boolean saveConfiguration(FeedConfig feedConfig) {
    	if(feedConfig == null){
    		return false;
    	}
        TableChannel channel=this.tableContainer.getDefaultTableChannel(TABLE_ALIAS,SET_STRATEGY_CONFIG);
        JdbcTemplate template=channel.getJdbcTemplate();
        String sql=channel.getSql();
        if(template == null || StringUtils.isEmpty(sql)){ 
            return false; 
        }
        // The affected-row count is not checked; true means only that the statement ran without
        // throwing.
        template.update(sql,feedConfig.toSqlArgsArray());
        return true;
    }

}
