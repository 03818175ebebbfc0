package cn.galvevio.api.commons.util;

/**
 * One page of a cursor-paged list: the page and the cursors of the pages around it (sinceId for
 * newer items, maxId for older ones; 0 when there is no such page).
 */
public class PageWrapper<T> {

	public T result;

	public long sinceId;

	public long maxId;

	public int totalNumber;
}
