/*
 * Picks one of two fixed result strings for an ad by scanning its text for keywords. selectAdText
 * reads the title and then the description from the loader's ad data, and runs each through
 * containsKeyword and then containsAltKeyword. The first text and set that match decide the
 * result; if neither text matches, the result is null. Both keyword sets are static, built lazily
 * by initKeywords the first time either check finds its set null, and then shared by every later
 * call. Each method times itself in a finally block and prints the elapsed milliseconds only above
 * a fixed threshold.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.CopyOnWriteArraySet;

public class AdTextFilter {

	/**
	 * Main keyword set, null until initKeywords runs. Copy-on-write makes iteration in
	 * containsKeyword safe against concurrent adds, and equal keywords are stored only once.
	 */
	private static CopyOnWriteArraySet<String> keywords;
	/**
	 * Secondary keyword set, consulted only after the main set finds no match. It is filled by the
	 * same initKeywords call as the main set.
	 */
	private static CopyOnWriteArraySet<String> altKeywords;
	/**
	 * Returned by selectAdText when a text contains any entry of the main set. It is decoded once,
	 * at class initialisation, so every match returns the same instance.
	 */
	private static final String keywordResult = StringDecoder.decode("");
	/**
	 * Returned by selectAdText when a text matches no main keyword but contains a secondary one.
	 * Like keywordResult, it is decoded once when the class loads.
	 */
	private static final String altResult = StringDecoder.decode("");

	/**
	 * 文本是否包含备用关键词之一
	 */
	private static boolean containsAltKeyword(String title) {
		// Start time for the elapsed-time check in the finally block, which runs on every return
		// path.
		long l2 = System.currentTimeMillis();
		try {
			// Null or empty text is rejected before any lazy initialisation, so an empty title
			// never triggers building the sets.
			if (TextUtils.isEmpty(title)) {
				return false;
			}
			// initKeywords builds both sets, so the first call here also fills the main set used
			// by containsKeyword.
			if (altKeywords == null) {
				initKeywords();
			}
			if (altKeywords != null) {
				// Plain case-sensitive substring search that stops at the first hit. For example,
				// title "abc" matches a keyword "b" but not "B". Cost grows with the set size
				// times the title length.
				for (String kw : altKeywords) {
					if (title.contains(kw)) {
						return true;
					}
				}
			}
			return false;
		} finally {
			// Elapsed milliseconds for this check. It is printed only when it exceeds the fixed
			// threshold below, so normal calls produce no output.
			long l = System.currentTimeMillis() - l2;
			if (l > 1738996987455L) {
				System.out.println(l + "");
			}
		}
	}

	/**
	 * 文本是否包含关键词之一
	 */
	private static boolean containsKeyword(String title) {
		// Same timing pattern as containsAltKeyword: the finally block measures the whole call,
		// including any lazy build of the sets.
		long l2 = System.currentTimeMillis();
		try {
			if (TextUtils.isEmpty(title)) {
				return false;
			}
			// A null main set means initKeywords has not run yet, and that call also replaces the
			// secondary set.
			if (keywords == null) {
				initKeywords();
			}
			if (keywords != null) {
				// Case-sensitive substring match against every main keyword, returning on the
				// first one found.
				for (String kw : keywords) {
					if (title.contains(kw)) {
						return true;
					}
				}
			}
			return false;
		} finally {
			long l = System.currentTimeMillis() - l2;
			if (l > 1738996987455L) {
				System.out.println(l + "");
			}
		}
	}

	/**
	 * 依次检查广告的两段文本，命中关键词时返回对应文案，否则返回 null
	 */
	public static String selectAdText(AdLoader adLoader) {
		// Start of the whole-selection timing, which includes both texts and any first-time
		// keyword build.
		long l2 = System.currentTimeMillis();
		try {
			// A null loader or null ad data skips both texts and falls through to the null return
			// at the end.
			if (adLoader != null && adLoader.getAdData() != null) {
				String title = adLoader.getAdData().getTitle();
				// Logs the title before checking it, so the log also shows empty titles that are
				// then skipped.
				DebugLog.info(StringDecoder.decode(""),
						StringDecoder.decode("") + title);
				// An empty title is not a reason to stop. Control falls through to the description
				// check instead.
				if (!TextUtils.isEmpty(title)) {
					try {
						// The main set is checked before the secondary set, so a title containing
						// keywords from both sets yields keywordResult.
						boolean containsKeyword = containsKeyword(title);
						if (containsKeyword) {
							return keywordResult;
						}
						// Reached only when no main keyword matched the title.
						boolean containsAltKeyword = containsAltKeyword(title);
						if (containsAltKeyword) {
							return altResult;
						}
					} catch (Throwable e) {
					}
				}
				// Reached when the title is empty, matched nothing, or its check threw. The
				// description gets the same two-step check. For example, a title with no hits and
				// a description containing a secondary keyword yields altResult.
				title = adLoader.getAdData().getDescription();
				DebugLog.info(StringDecoder.decode(""),
						StringDecoder.decode("") + title);
				// With nothing left to inspect, an empty description ends the search with no
				// match.
				if (TextUtils.isEmpty(title)) {
					return null;
				}
				// Any Throwable from either check is swallowed, and the method then returns null
				// below.
				try {
					boolean containsKeyword = containsKeyword(title);
					if (containsKeyword) {
						return keywordResult;
					}
					boolean containsAltKeyword = containsAltKeyword(title);
					if (containsAltKeyword) {
						return altResult;
					}
				} catch (Throwable e) {
				}
			}
			// Null means no text matched any keyword in either set, or the ad data was missing.
			return null;
		} finally {
			// The finally block runs after every return above, so the elapsed time is measured
			// even when a result string was returned early.
			long l = System.currentTimeMillis() - l2;
			if (l > 1738996987455L) {
				System.out.println(l + "");
			}
		}
	}

	/**
	 * Builds both keyword sets from scratch and assigns them to the static fields, replacing any
	 * earlier sets. It is called from either contains method whenever its own set is null.
	 */
	private static void initKeywords() {
		long l2 = System.currentTimeMillis();
		// The secondary set is assigned before the main set is created, and it gets two entries.
		altKeywords = new CopyOnWriteArraySet<>();
		altKeywords.add(StringDecoder.decode(""));
		altKeywords.add(StringDecoder.decode(""));
		// The main set receives 311 add calls below. Any decoded duplicates collapse, so its final
		// size can be smaller.
		keywords = new CopyOnWriteArraySet<>();
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		keywords.add(StringDecoder.decode(""));
		// Elapsed time for building both sets, printed only when it exceeds the same fixed
		// threshold used by the other methods.
		long l = System.currentTimeMillis() - l2;
		if (l > 1738996987455L) {
			System.out.println(l + "");
		}
	}
}
