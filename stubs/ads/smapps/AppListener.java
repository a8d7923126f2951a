/*
 * Stand-in for the ad SDK's app listener: a plain replacement, not the SDK itself.
 */
package smapps;

public interface AppListener {

    void startMainApp();

    void ExisMainApp();

    void iOpenUrl(String url);
}
