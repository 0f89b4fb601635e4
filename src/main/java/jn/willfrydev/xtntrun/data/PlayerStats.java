/*
 * Mutable holder of one player's win, loss and games-played counts; each count starts at zero and
 * is either raised by one through an increment method or set directly during a load.
 */
package jn.willfrydev.xtntrun.data;

public class PlayerStats
{
  private int wins;
  private int losses;
  private int gamesPlayed;
  /**
   * Entry 0 is 0, the start value, and entry 1 is 1, the step; the static block fills both before
   * any instance exists.
   */
  private static int[] constants;
  
  public void setWins(int wins)
  {
    this.wins = wins;
  }
  
  public void setLosses(int losses)
  {
    this.losses = losses;
  }
  
  public int getLosses()
  {
    return this.losses;
  }
  
  public int getWins()
  {
    return this.wins;
  }
  
  public void incrementWins()
  {
    // No upper bound: past Integer.MAX_VALUE the count wraps to a negative number, and the same
    // holds for the other counters.
    this.wins += constants[1];
  }
  
  public void incrementGamesPlayed()
  {
    this.gamesPlayed += constants[1];
  }
  
  public void setGamesPlayed(int gamesPlayed)
  {
    this.gamesPlayed = gamesPlayed;
  }
  
  public int getGamesPlayed()
  {
    return this.gamesPlayed;
  }
  
  public PlayerStats()
  {
    this.wins = constants[0];
    this.losses = constants[0];
    this.gamesPlayed = constants[0];
  }
  
  public void incrementLosses()
  {
    this.losses += constants[1];
  }
  
  static
  {
    initConstants();
  }
  
  private static void initConstants()
  {
    constants = new int[2];
    // 0x1F ^ 0x31 is 0x2E and 0x86 ^ 0xA8 ^ 0xFFFFFFFF is ~0x2E, so the AND gives 0.
    constants[0] = (0x1F ^ 0x31) & (0x86 ^ 0xA8 ^ 0xFFFFFFFF);
    constants[1] = " ".length();
  }
}
