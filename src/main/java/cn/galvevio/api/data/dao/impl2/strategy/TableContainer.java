package cn.galvevio.api.data.dao.impl2.strategy;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

import cn.galvevio.api.commons.util.UuidHelper;
import cn.galvevio.api.data.dao.util.DaoUtil;
import cn.galvevio.api.data.dao.util.JdbcTemplate;

/**
 * The registry of logical tables (TableItem beans of the context) the DAOs reach by item and SQL name.
 * The first routing id picks the shard database; the second picks the table: its month (a month table,
 * from the date an id carries) or its table index (a hashed table).
 */
public class TableContainer {

	private final Map<String, TableItem> items = new HashMap<String, TableItem>();

	private JdbcTemplate jdbcTemplate;

	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	@Autowired(required = false)
	public void setTableItems(List<TableItem> tableItems) {
		for (TableItem item : tableItems) {
			items.put(item.getName(), item);
		}
	}

	public TableChannel getTableChannel(String itemName, String sqlName, long routeId, long tableId) {
		TableItem item = getItem(itemName);
		if (item.isMonthTable()) {
			return channel(item, sqlName, DaoUtil.getShardDbHash(routeId), 0, UuidHelper.getDateFromId(tableId));
		}
		return channel(item, sqlName, DaoUtil.getShardDbHash(routeId), DaoUtil.getShardDbTblHash(tableId).getTblHash(), null);
	}

	public TableChannel getTableChannel(String itemName, String sqlName, long routeId, Date month) {
		return channel(getItem(itemName), sqlName, DaoUtil.getShardDbHash(routeId), DaoUtil.getShardDbTblHash(routeId).getTblHash(),
				month);
	}

	/** The statement on the item's first table, for tables that are not sharded. */
	public TableChannel getDefaultTableChannel(String itemName, String sqlName) {
		return channel(getItem(itemName), sqlName, 0, 0, new Date());
	}

	private TableItem getItem(String itemName) {
		TableItem item = items.get(itemName);
		if (item == null) {
			throw new IllegalArgumentException("no table item " + itemName);
		}
		return item;
	}

	private TableChannel channel(TableItem item, String sqlName, int db, int tb, Date month) {
		String sql = item.getSqls().get(sqlName);
		if (sql == null) {
			return new TableChannel(jdbcTemplate, null);
		}
		String table = item.getTable().replace("{tb}", String.valueOf(tb));
		if (month != null) {
			table = table.replace("{month}", DaoUtil.getMonthTableSuffix(month));
		}
		String name = item.getDb().replace("{db}", String.valueOf(db)) + "." + table;
		return new TableChannel(jdbcTemplate, sql.replace("$table$", name));
	}
}
