// Stand-in for the LayaAir engine, a whole engine that is not rebuilt here (see README).
package layaair.game.Market;

/**
 * What the engine asks of the host app.
 */
public interface IRuntimeProxy {
    /** The folder the engine may cache the game in. */
    String getCachePath();
}
