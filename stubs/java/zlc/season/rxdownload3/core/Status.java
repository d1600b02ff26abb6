// Stand-in for the RxDownload3 library (zlc.season:rxdownload3, not served by Maven Central): the
// state of a mission, as RxDownload.create emits it.
package zlc.season.rxdownload3.core;

public class Status {
    public long downloadSize;
    public long totalSize;
}
