package quabevex.level;

import java.io.InputStream;

public class Levels {

	/** The path to the levels in the .jar */
	private static final String PACKAGE = "/quabevex/level/";
	
	/**
	 * Returns the stream to retrieve the given level
	 * @param level The level to get
	 * @return the stream to retrieve the given level
	 */
	public static InputStream getInput(int level) {
		System.out.printf("%s\n", PACKAGE + "level_" + level + ".she");
		// Absolute resource path, e.g. level 3 gives "/quabevex/level/level_3.she"; returns null
		// when no such resource is bundled.
		return Levels.class.getResourceAsStream(PACKAGE + "level_" + level + ".she");
	}
	
	/**
	 * Determines if the level exists
	 * @param level The level number to check for
	 * @return true if the level is present
	 */
	public static boolean exists(int level) {
		return Levels.class.getResource(PACKAGE + "level_" + level + ".she") != null;
	}
}
