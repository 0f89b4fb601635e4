package jn.willfrydev.xtntrun.game;

/**
 * The states an arena passes through in a round.
 */
public enum GameState {
    WAITING,
    PLAYING,
    ENDING
}
