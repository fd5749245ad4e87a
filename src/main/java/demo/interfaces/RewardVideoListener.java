/*
 * Single-method interface, so a lambda or a method reference such as list::add can implement it.
 */
package demo.interfaces;

/**
 * Hears one result of a rewarded video: true when the reward was earned.
 */
public interface RewardVideoListener {
    void getAward(boolean isValid);
}
