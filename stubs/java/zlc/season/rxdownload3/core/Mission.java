// Stand-in for the RxDownload3 library (zlc.season:rxdownload3, not served by Maven Central): only
// the members this app calls. A mission: the URL, and the name and folder it is saved under.
package zlc.season.rxdownload3.core;

public class Mission {
    private final String url;
    private final String saveName;
    private final String savePath;

    public Mission(String url, String saveName, String savePath) {
        this.url = url;
        this.saveName = saveName;
        this.savePath = savePath;
    }

    public String getUrl() {
        return url;
    }

    public String getSaveName() {
        return saveName;
    }

    public String getSavePath() {
        return savePath;
    }
}
