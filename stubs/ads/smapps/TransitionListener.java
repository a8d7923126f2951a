/*
 * Stand-in for the ad SDK's transition listener: a plain replacement, not the SDK itself. The
 * stand-in shows no full-screen ads, so it never ends a transition and calls nothing here.
 */
package smapps;

public interface TransitionListener {
}
