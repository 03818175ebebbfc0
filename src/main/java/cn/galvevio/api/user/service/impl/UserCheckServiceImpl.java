package cn.galvevio.api.user.service.impl;

/**
 * Holds the types that UserCheckService names. The checks themselves (nick, domain, description,
 * keyword, image) ask outside content-safety services; nothing here calls them yet.
 */
public class UserCheckServiceImpl {

	/** The user-level on/off features ("big toggles") that isUserOpen asks about. */
	public enum BigToogleType {
	}

	/** What a content-safety check looks at. */
	public enum SafeItType {
		nick, description
	}
}
