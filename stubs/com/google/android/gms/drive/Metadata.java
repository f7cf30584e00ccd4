// Stand-in for Play services' Drive file metadata (not served): one file of the stand-in's Drive folder, kept as <id>.properties (title, MIME type, modified) and <id>.bin (contents).
package com.google.android.gms.drive;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Properties;

public final class Metadata {

    final File dir;
    final String id;
    final String title;
    final String mimeType;
    private final long modified;

    private Metadata(final File dir, final String id, final String title, final String mimeType, final long modified) {
        this.dir = dir;
        this.id = id;
        this.title = title;
        this.mimeType = mimeType;
        this.modified = modified;
    }

    /** The file's id. */
    public String getDriveId() {
        return id;
    }

    /** The MIME type. */
    public String getMimeType() {
        return mimeType;
    }

    /** The last modification time. */
    public Date getModifiedDate() {
        return new Date(modified);
    }

    /** The title. */
    public String getTitle() {
        return title;
    }

    File contents() {
        return new File(dir, id + ".bin");
    }

    /** The metadata of the file with that id, or null when there is none. */
    static Metadata read(final File dir, final String id) throws IOException {
        final File file = new File(dir, id + ".properties");
        if (!file.isFile()) {
            return null;
        }
        final Properties properties = new Properties();
        final InputStream in = new FileInputStream(file);
        try {
            properties.load(in);
        } finally {
            in.close();
        }
        return new Metadata(dir, id, properties.getProperty("title"), properties.getProperty("mimeType"),
                Long.parseLong(properties.getProperty("modified")));
    }

    /** Writes the file's contents, then its metadata. */
    static synchronized void write(final File dir, final String id, final String title, final String mimeType,
            final byte[] data) throws IOException {
        final Metadata file = new Metadata(dir, id, title, mimeType, System.currentTimeMillis());
        OutputStream out = new FileOutputStream(file.contents());
        try {
            out.write(data);
        } finally {
            out.close();
        }
        final Properties properties = new Properties();
        properties.setProperty("title", title);
        properties.setProperty("mimeType", mimeType);
        properties.setProperty("modified", Long.toString(file.modified));
        out = new FileOutputStream(new File(dir, id + ".properties"));
        try {
            properties.store(out, null);
        } finally {
            out.close();
        }
    }
}
