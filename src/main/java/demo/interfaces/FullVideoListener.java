/*
 * Callbacks that a full-screen ad reports to; end can come without show.
 */
package demo.interfaces;

/**
 * Hears a full-screen ad: show() when it appears, end() when it closes, fails or times out.
 */
public interface FullVideoListener {
    void end();

    void show();
}
