/*
 * Plain holder for one server response that describes an available upgrade, filled through the
 * all-fields constructor and printed by toString. UpgradeDialog reads downloadUrl, forced,
 * version, cNNote, version_code, file_md5 and file_size from it.
 */
package com.melsatra.checkversion;

public class UpgradeResultData {
    public int id;
    public int temp;
    /**
     * Compared with the code stored under APP_SERVER_VERSION_CODE to decide whether an existing
     * download may be reused.
     */
    public int version_code;
    public String versionName;
    public String create_time;
    public String downloadUrl;
    public boolean forced;
    public String cNNote;
    public String app;
    public boolean important_tag;
    public String version;
    /**
     * Matched, ignoring case, against the MD5 of the downloaded file.
     */
    public String file_md5;
    /**
     * Treated as bytes by UpgradeDialog, which divides it by 1024 twice for the megabyte label.
     */
    public long file_size;

    public UpgradeResultData(int id, int temp, int version_code, String versionName, String create_time, String downloadUrl, boolean forced, String cNNote, String app, boolean important_tag, String version, String file_md5, long file_size) {
        this.id = id;
        this.temp = temp;
        this.version_code = version_code;
        this.versionName = versionName;
        this.create_time = create_time;
        this.downloadUrl = downloadUrl;
        this.forced = forced;
        this.cNNote = cNNote;
        this.app = app;
        this.important_tag = important_tag;
        this.version = version;
        this.file_md5 = file_md5;
        this.file_size = file_size;
    }

    @Override
    public String toString() {
        return "UpgradeResultData{" +
                "id=" + id +
                ", temp=" + temp +
                ", version_code=" + version_code +
                ", versionName='" + versionName + '\'' +
                ", create_time='" + create_time + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", forced=" + forced +
                ", cNNote='" + cNNote + '\'' +
                ", app='" + app + '\'' +
                ", important_tag=" + important_tag +
                ", version='" + version + '\'' +
                ", file_md5='" + file_md5 + '\'' +
                ", file_size=" + file_size +
                '}';
    }
}
