package cn.galvevio.api.data.dao.impl2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import cn.galvevio.api.data.dao.impl2.strategy.TableChannel;
import cn.galvevio.api.data.dao.impl2.strategy.TableContainer;

/**
 * Base of the DAOs whose tables and SQL come from the TableContainer.
 */
public class BaseDaoImpl {

	protected TableContainer tableContainer;

	public void setTableContainer(TableContainer tableContainer) {
		this.tableContainer = tableContainer;
	}

	/** The ids above 0. */
	protected long[] getValidIds(long[] ids) {
		return ids == null ? new long[0] : Arrays.stream(ids).filter(id -> id > 0).toArray();
	}

	/** Groups the ids by the statement that reaches each id's table. */
	protected Map<TableChannel, Set<Long>> aggregationIds(long[] ids, String itemName, String sqlName) {
		Map<TableChannel, Set<Long>> result = new HashMap<TableChannel, Set<Long>>();
		for (long id : ids) {
			result.computeIfAbsent(tableContainer.getTableChannel(itemName, sqlName, id, id), c -> new HashSet<Long>()).add(id);
		}
		return result;
	}
}
