package com.example.richtext.utils;

/**
 * Process-wide singleton holding the last split text. State persists between calls until
 * clearStatus runs.
 */
public final class LongBlogContent {

	/**
	 * Starts with 1000 slots; handleText makes room for a text that splits into more.
	 */
	private String[] weiboContent = new String[1000];
	private int height;
	private static LongBlogContent instance;

	// 加同步安全
	public static synchronized LongBlogContent getInstance() {
		if (instance == null) {
			instance = new LongBlogContent();
		}
		return instance;
	}

	private LongBlogContent() {
	}

	// 按换行拆分，过长的行再按 mMaxSensHeight 切成多段
	public void handleText(String content, int mMaxSensHeight) {
		int newpos = 0;
		String[] divs = content.split("\n");
		// 每段至少一个字，每行至少一段
		if (content.length() + divs.length > weiboContent.length) {
			weiboContent = new String[content.length() + divs.length];
		}
		for (int i = 0; i < divs.length; i++) {
			String divsentence = divs[i];
			if (divsentence.length() > mMaxSensHeight) {
				int x = 0, y = 0;
				// Example: with length 10 and max 4 this emits chunks [0,4) and [4,8), then the
				// tail [8,10). An exact multiple such as length 8 ends with the full chunk [4,8).
				for (x = 0, y = mMaxSensHeight; y < divsentence.length(); x = y, y += mMaxSensHeight) {
					String div = divsentence.substring(x, y);
					weiboContent[newpos] = div;
					newpos++;
				}
				String div = divsentence.substring(x, divsentence.length());
				weiboContent[newpos] = div;
				newpos++;
			} else {
				weiboContent[newpos] = divsentence;
				newpos++;
			}
		}
		// Count of valid entries; getContent returns the whole array, so read only up to this
		// index.
		height = newpos;
	}

	public int getHeight() {
		return height;
	}

	public String[] getContent() {
		return weiboContent;
	}

	public void clearStatus() {
		height = 0;
		weiboContent = new String[1000];
	}
}
