// Stand-in for the RxDownload3 library (zlc.season:rxdownload3, not served by Maven Central): the
// mission's download failed.
package zlc.season.rxdownload3.core;

public class Failed extends Status {
    public final Throwable throwable;

    public Failed(Throwable throwable) {
        this.throwable = throwable;
    }
}
