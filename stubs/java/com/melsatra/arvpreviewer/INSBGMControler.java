/* Stand-in for the maker's native previewer library (com.melsatra.arvpreviewer, not served by any registry):
 * only the members this app calls. It plays no music. */
package com.melsatra.arvpreviewer;

public class INSBGMControler {
    public void init() { }
    public void release() { }
    public void setItem(String path, double weight, long timeMills) { }
    public void setWeight(double weight) { }
    public void startPlay(long delayMills) { }
    public void seekTo(long timeMills) { }
    public void pausePlay() { }
}
