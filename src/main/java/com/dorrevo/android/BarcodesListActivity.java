/*
 * Main screen that lists the stored barcodes. refreshList reloads them from the store, switches
 * between the list and an empty-state view, and invalidates the options menu so
 * onPrepareOptionsMenu re-reads the count. Tapping an item opens the fullscreen screen with the
 * item's id, format and value as extras, and a long press starts a separate action-mode callback.
 * For Drive, onResume builds one client; the import and backup items set pendingRequestCode,
 * connect if needed and search the root folder for the backup file. The connection and result
 * callbacks each hold this activity, and onDestroy cancels running tasks and disconnects.
 */
package com.dorrevo.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;
import com.dorrevo.android.adapter.BarcodeAdapter;
import com.dorrevo.android.data.BarcodeStore;
import com.dorrevo.android.util.BarcodeUtils;
import com.dorrevo.android.util.FloatingActionButton;
import com.dorrevo.android.util.MessageDialog;
import com.dorrevo.android.util.SortingType;

import java.util.ArrayList;
import java.util.List;

public class BarcodesListActivity
        extends ClientActivity
        implements AdapterView.OnItemClickListener {

    // UI
    ListView barcodesList = null;
    private TextView emptyView = null;
    private FloatingActionButton addButton = null;
    Context context = null;

    // Data
    private BarcodeAdapter adapter = null;

    // For Google Drive sync
    GoogleApiClient driveClient = null;
    /**
     * These stay null until assigned, and onDestroy cancels only the ones that are set.
     */
    ImportBackupTask importTask = null;
    UpdateBackupTask backupTask = null;
    /**
     * Records which Drive action started the connection: onOptionsItemSelected sets 101 for import
     * and 102 for backup before it connects or queries.
     */
    int pendingRequestCode = 101;

    /**
     * The callbacks are created during field initialisation with this activity, so they already
     * exist when onCreate and onResume wire them in.
     */
    private AbsListView.MultiChoiceModeListener multiChoiceListener = new BarcodesActionModeCallback(this);

    private GoogleApiClient.ConnectionCallbacks connectionCallbacks = new DriveConnectionCallbacks(this);

    private GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new DriveConnectionFailedListener(this);

    /**
     * An empty store shows the empty view and hides the list, but leaves the adapter's previous
     * items in place. Otherwise the adapter receives the new list. In both cases
     * invalidateOptionsMenu makes the framework call onPrepareOptionsMenu again, so menu
     * visibility follows the new count.
     */
    final void refreshList() {
        List<BarcodeEntry> listToSet = BarcodeStore.getInstance(context).getBarcodes();

        if (listToSet.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            barcodesList.setVisibility(View.GONE);
        } else {
            adapter.setItems(listToSet);
            emptyView.setVisibility(View.GONE);
            barcodesList.setVisibility(View.VISIBLE);
        }

        invalidateOptionsMenu();
    }

    /**
     * queryCallback and importCallback are two separate instances of the same callback class;
     * queryDriveForBackup sends its results to queryCallback.
     */
    private final ResultCallback queryCallback = new DriveQueryResultCallback(this);

    final ResultCallback importCallback = new DriveQueryResultCallback(this);

    final ResultCallback backupCallback = new DriveCreateFileCallback(this);

    final ResultCallback createContentsCallback = new DriveCreateContentsCallback(this);

    /**
     * Searches only the direct children of the Drive root folder for a title that matches exactly.
     * The query runs asynchronously and its result arrives in queryCallback. In the code shown it
     * is called only after isConnected() has returned true.
     */
    final void queryDriveForBackup() {
        Query query = new Query.Builder()
                .addFilter(Filters
                        .eq(SearchableField.TITLE, "quickbar_backup"))
                .build();
        Drive.DriveApi.getRootFolder(driveClient)
                .queryChildren(driveClient, query).setResultCallback(queryCallback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_barcodes_list;
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100:
                // On success the progress is shown again and driveClient.connect() is called; on
                // any other result the progress is hidden.
                if (resultCode == RESULT_OK) {
                    showProgress(getString(R.string.str_progress_loading));
                    driveClient.connect();
                } else {
                    hideProgress();
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_barcodes_list);

        // refreshList and onPrepareOptionsMenu use this reference to reach the store singleton.
        this.context = this;

        this.barcodesList = (ListView) findViewById(R.id.lvBarcodes);
        this.emptyView = (TextView) findViewById(R.id.tvNoItems);
        this.addButton = (FloatingActionButton) findViewById(R.id.btn_add_new_barcode);

        // The adapter starts empty and the refreshList call in onResume fills it.
        this.adapter = new BarcodeAdapter(context, new ArrayList<BarcodeEntry>());

        this.barcodesList.setAdapter(this.adapter);
        this.barcodesList.setOnItemClickListener(this);
        // Multiple-modal choice lets a long press start the action mode handled by
        // multiChoiceListener, while plain taps still reach onItemClick.
        this.barcodesList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        this.barcodesList.setMultiChoiceModeListener(multiChoiceListener);

        this.addButton.setOnClickListener(new AddBarcodeClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.barcodes_list, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Cancel running Drive tasks and disconnect the client
        if (importTask != null) {
            // cancel(true) also allows a task that is already running to be interrupted.
            importTask.cancel(true);
        }

        if (backupTask != null) {
            backupTask.cancel(true);
        }

        if (driveClient != null) {
            driveClient.disconnect();
        }

        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The adapter is read back from the list view, and position indexes its current items.
        BarcodeAdapter adapterFromListView = (BarcodeAdapter) barcodesList.getAdapter();
        BarcodeEntry selectedCard = adapterFromListView.getBarcode(position);

        Intent intent = new Intent(context, BarcodeFullscreenActivity.class);
        // These extra keys must match the ones read in BarcodeFullscreenActivity.onCreate: _id,
        // _format and _value.
        intent.putExtra("_id", selectedCard.getId());
        intent.putExtra("_format", selectedCard.getFormat());
        intent.putExtra("_value", selectedCard.getValue());
        context.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.action_sort_by_creation_date:
                // Each sort choice saves its SortingType and then reloads both the list and the
                // menu straight away.
                BarcodeUtils.saveSortingType(this, SortingType.CREATION_DATE);
                refreshList();
                handled = true;
                break;

            case R.id.action_sort_by_name:
                BarcodeUtils.saveSortingType(this, SortingType.ALPHABETICALLY);
                refreshList();
                handled = true;
                break;

            case R.id.action_sort_by_usage:
                BarcodeUtils.saveSortingType(this, SortingType.USAGE);
                refreshList();
                handled = true;
                break;

            case R.id.action_sort_by_recently_used:
                BarcodeUtils.saveSortingType(this, SortingType.RECENTLY_USED);
                refreshList();
                handled = true;
                break;

            case R.id.action_sort_by_color:
                BarcodeUtils.saveSortingType(this, SortingType.COLOR);
                refreshList();
                handled = true;
                break;

            case R.id.action_import_from_google_drive:
                // Import and backup follow the same path and differ only in pendingRequestCode,
                // 101 versus 102. Progress is shown before any Drive call is made.
                showProgress(getString(R.string.str_progress_loading));

                pendingRequestCode = 101;
                // driveClient.connect() is called when isConnected() reports false; otherwise the
                // query runs at once. This relies on onResume having built the client.
                if (!driveClient.isConnected()) {
                    driveClient.connect();
                } else {
                    queryDriveForBackup();
                }
                handled = true;
                break;

            case R.id.action_backup:
                showProgress(getString(R.string.str_progress_loading));

                pendingRequestCode = 102;
                if (!driveClient.isConnected()) {
                    driveClient.connect();
                } else {
                    queryDriveForBackup();
                }
                handled = true;
                break;

            case R.id.action_remove_all:
                MessageDialog dialog
                        = MessageDialog.createDialog(context, getString(R.string.str_activity_barcodes_list_delete_all_cards_confirmation_title),
                        getString(R.string.str_activity_barcodes_list_delete_all_cards_confirmation_message),
                        getString(R.string.str_alert_yes),
                        getString(R.string.str_alert_no),
                        new ClearAllClickListener(this), null);
                dialog.show();
                handled = true;
                break;

            default:
                // Unknown ids go to the superclass, so every case handled here returns true.
                return super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu m) {
        // With a count of 0, only import is visible. With any barcodes, backup, remove-all and
        // sort are visible and import is hidden. The null checks cover a menu that lacks one of
        // these items.
        long count = BarcodeStore.getInstance(this.context).getCount();
        SortingType sortingType = BarcodeUtils.loadSortingType(this);

        MenuItem item = m.findItem(R.id.action_remove_all);
        MenuItem sortItem = m.findItem(R.id.action_sort);
        MenuItem backup = m.findItem(R.id.action_backup);
        MenuItem importFromGoogleDrive = m.findItem(R.id.action_import_from_google_drive);

        if (backup != null) {
            backup.setVisible(count > 0);
        }

        if (item != null) {
            item.setVisible(count > 0);
        }

        if (importFromGoogleDrive != null) {
            importFromGoogleDrive.setVisible(count == 0);
        }

        if (sortItem != null) {
            sortItem.setVisible(count > 0);
            // A new listener carrying the saved sorting type is attached on every prepare, so it
            // holds the latest choice.
            sortItem.setOnMenuItemClickListener(new SortMenuItemClickListener(this, sortingType));
        }

        return super.onPrepareOptionsMenu(m);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The client is built once per activity instance. Later resumes reuse it, and onDestroy
        // disconnects it.
        if (driveClient == null) {
            // Build the Drive API client with its connection callbacks on first resume
            driveClient = new GoogleApiClient.Builder(this)
                    .addApi(Drive.API)
                    .addScope(Drive.SCOPE_FILE)
                    .addScope(Drive.SCOPE_APPFOLDER)
                    .addConnectionCallbacks(this.connectionCallbacks)
                    .addOnConnectionFailedListener(this.connectionFailedListener)
                    .build();
        }

        // The list is reloaded on every resume, including the first.
        refreshList();
    }
}
