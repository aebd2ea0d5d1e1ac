package com.parse;

/**
 * Test helper: clears the static state Parse keeps, so that the next test's Application can
 * initialise it again. Parse.destroy() throws in this version.
 */
public final class ParseTestReset {

	public static void reset() {
		ParseCorePlugins.getInstance().reset();
		ParsePlugins.reset();
	}
}
