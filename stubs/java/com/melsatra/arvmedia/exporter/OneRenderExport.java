/* Stand-in for the maker's media exporter library (com.melsatra.arvmedia.exporter, not served by any
 * registry): only the members this app calls. */
package com.melsatra.arvmedia.exporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A render export: this stand-in renders nothing (the texture filter is a GL pass it does not run)
 * and writes the first source clip's file unchanged to the output url.
 */
public class OneRenderExport extends ExportRunner {
    private final FileClip[] source;
    private final ExportInfo info;

    public OneRenderExport(FileClip[] source, FileClip[] bgm, float bgmWeight, ExportInfo info, TextureFilter filter) {
        this.source = source;
        this.info = info;
    }

    @Override
    protected void run() throws IOException {
        byte[] data = readAll(source[0].getmUrl()[0]);
        File out = new File(info.getUrl());
        if (out.getParentFile() != null) out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            os.write(data);
        }
    }
}
