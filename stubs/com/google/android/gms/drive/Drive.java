// Stand-in for Play services' Drive API (not served): DriveApi works on the Drive folder of the client's private storage.
package com.google.android.gms.drive;

public final class Drive {

    /** The Drive API, for the client builder. */
    public static final String API = "Drive API";

    /** Drive scopes, for the client builder. */
    public static final String SCOPE_FILE = "Drive scope file";
    public static final String SCOPE_APPFOLDER = "Drive scope appfolder";

    /** The Drive API's entry point. */
    public static final DriveApi DriveApi = new DriveApi();

    private Drive() {
    }
}
