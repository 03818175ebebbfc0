package cn.galvevio.api.commons.util.page;

/**
 * Paging by page number (from 1) and page size.
 */
public class PageWrapperUtil {

	/** Items before the page: page 3 of 20 starts at 40; a page below 1 is the first. */
	public static int getPageOffset(int page, int count) {
		return page < 1 ? 0 : (page - 1) * count;
	}
}
