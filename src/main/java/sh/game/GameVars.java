package sh.game;

/**
 * The game's id and the settings of its version check.
 */
public class GameVars {
    public static final String GAME_ID = "1001";
    /** The version the app ships with, before any update. */
    public static final String GAME_VERSION = "1.0.0";
    /** The game's resource server: one setting, the system property "game.server". */
    public static String GAME_URL = System.getProperty("game.server", "http://localhost:8801");
}
