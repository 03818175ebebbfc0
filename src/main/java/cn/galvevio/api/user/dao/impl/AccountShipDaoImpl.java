/*
 * Reads and writes a user's shipping address row in the receive_info table through an injected
 * JdbcTemplate. Name and address text is routed through latin1 in both statements: on read, the
 * stored bytes are relabelled as utf8 via cast, hex and unhex, and on write, the bound string is
 * marked _latin1 and converted to utf8. Both directions must therefore be changed together.
 */
package cn.galvevio.api.user.dao.impl;

import cn.galvevio.api.data.dao.util.JdbcTemplate;
import cn.galvevio.api.user.dao.AccountShipDao;
import cn.galvevio.api.user.model.ReceAddrModel;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.PreparedStatementSetter;
import org.springframework.jdbc.core.ResultSetExtractor;

public class AccountShipDaoImpl implements AccountShipDao {
	private static final String GET_USERADDR_BY_UID = "select  uid,cast(unhex(hex(cast(name as char character set latin1))) as char character set utf8) as name,country,cast(unhex(hex(cast(address as char character set latin1))) as char character set utf8) as address,city,province,zipcode,mobile,receive_type,cardtype,cardnum  from receive_info  where uid = ?";
	/**
	 * REPLACE INTO inserts the row, or deletes a row sharing a unique key with it and inserts the
	 * new one, so this acts as an upsert with all eleven columns supplied.
	 */
	private static final String UPDATE_USERADDR = "replace into receive_info " +
			"(uid,cardtype,cardnum,name,country,province,city,address,zipcode,mobile,receive_type) " +
			"values (?,?,?,convert(_latin1 ? using utf8),?,?,?,convert(_latin1 ? using utf8),?,?,?)";

	private JdbcTemplate jdbcTemplateUserAddr;
	
	public void setJdbcTemplateUserAddr(JdbcTemplate jdbcTemplateUserAddr) {
		this.jdbcTemplateUserAddr = jdbcTemplateUserAddr;
	}

	@Override
	public ReceAddrModel getUserAddrById(long uid){
		// Binds the uid as the single placeholder, and only the first matching row is turned into
		// a model.
		Object o = jdbcTemplateUserAddr.query(GET_USERADDR_BY_UID,
				new Object[] { uid },
				new ResultSetExtractor() {
					@Override
					public Object extractData(ResultSet rs) throws SQLException,
							DataAccessException {
						if (rs.next()) {
							ReceAddrModel model = createAddrByRs(rs);
							return model;
						}
						return null;
					}

				});
		// Null here means no row matched the uid.
		if(o == null){
			return null;
		}
		return (ReceAddrModel) o;
	}

	
	
	private ReceAddrModel createAddrByRs(ResultSet rs) throws SQLException {
		ReceAddrModel model = new ReceAddrModel();
		model.setUid(rs.getLong("uid"));
		//这样在gbk的环境下直接sql select 结果是 passport 编码和结果的编码混杂一起的乱码
		//把字符集先转成latin1，就不会乱码了（各种字符集之间转换都是拼合字节码来处理的）
		model.setRealName(rs.getString("name"));
		model.setCountry(rs.getInt("country"));
		// The address column, like name, arrives already recoded to utf8 by the select.
		model.setAddress(rs.getString("address"));
		model.setCity(rs.getInt("city"));
		model.setProvince(rs.getInt("province"));
		model.setZipcode(rs.getInt("zipcode"));
		model.setMobile(rs.getString("mobile"));
		model.setReceiveType(rs.getInt("receive_type"));
		model.setCredentialsType(rs.getInt("cardtype"));
		model.setCredentialsNum(rs.getString("cardnum"));
		return model;
	}

	@Override
	public boolean updateUserAddr(final ReceAddrModel model) {
		boolean result = jdbcTemplateUserAddr.update(UPDATE_USERADDR,
				new PreparedStatementSetter() {
					@Override
					public void setValues(PreparedStatement ps) throws SQLException {
						// Parameter indexes must follow the column list of UPDATE_USERADDR (uid,
						// cardtype, cardnum, name, ...), not the order of the model's fields.
						ps.setLong(1, model.getUid());
						ps.setInt(2, model.getCredentialsType());
						// Null strings are stored as empty strings, so this method never writes
						// SQL NULL into the text columns.
						ps.setString(3, model.getCredentialsNum()==null? "" :model.getCredentialsNum());
						ps.setString(4, model.getRealName()==null? "" :model.getRealName());
						ps.setInt(5, model.getCountry());
						ps.setInt(6, model.getProvince());
						ps.setInt(7, model.getCity());
						ps.setString(8, model.getAddress()==null? "" :model.getAddress());
						ps.setInt(9, model.getZipcode());
						ps.setString(10, model.getMobile()==null? "" :model.getMobile());
						ps.setInt(11, model.getReceiveType());
					}
					
				}) > 0 ;
		return result;
		
		
	}

	

	
	/**
	 * Assigns the same field as setJdbcTemplateUserAddr; the two names differ only in the case of
	 * one letter.
	 */
	public void setjdbcTemplateUserAddr(JdbcTemplate jdbcTemplateUserAddr) {
		this.jdbcTemplateUserAddr = jdbcTemplateUserAddr;
	}
	
}
