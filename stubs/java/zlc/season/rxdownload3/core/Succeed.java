// Stand-in for the RxDownload3 library (zlc.season:rxdownload3, not served by Maven Central): the
// mission's file is complete.
package zlc.season.rxdownload3.core;

public class Succeed extends Status {
}
