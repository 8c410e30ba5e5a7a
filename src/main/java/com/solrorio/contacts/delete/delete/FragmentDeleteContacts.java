/*
 * Shows the contacts returned by Database.mITDatabase in a fast-scroll list, lets the user filter
 * them from the search box, and deletes either the checked contacts or every contact in a
 * background task. Search typing and each finished deletion feed the same path: a
 * SearchNewContacts runnable posts a "refresh" message to ContactsHandler on the main looper,
 * which asks the database for a cursor and passes it to onReFreshSearch to swap the adapter data
 * or show the empty state. queryText carries the current filter across that path, so a list
 * reloaded after a deletion keeps the user's search. The checked rows live in the adapter's
 * DATA_IDS, which the FAB listener and DeleteContactsTask read. init must run before the menu, FAB
 * or tasks use the fields it sets.
 */
package com.solrorio.contacts.delete.delete;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrorio.contacts.delete.ApplicationBaseFragment;
import com.solrorio.contacts.delete.R;
import com.solrorio.contacts.delete.about.AboutUsFragment;
import com.solrorio.contacts.delete.bootstrap.ApplicationBootstrap;
import com.solrorio.contacts.delete.database.Database;
import com.solrorio.contacts.delete.settings.SettingsFragment;
import com.solrorio.contacts.delete.utils.AppSharedPreference;
import com.solrorio.contacts.delete.utils.ContactsDelete;
import com.solrorio.contacts.delete.utils.ProgressDialogFragment;
import com.solrorio.contacts.delete.utils.TextViewFontUtils;
import com.solrorio.contacts.delete.utils.WrapContentLinearLayoutManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.Objects;

public class FragmentDeleteContacts extends ApplicationBaseFragment {

    /**
     * Used by the catch-block logs; the lifecycle logs pass the same text as a literal instead.
     */
    private final String TAG = "FragmentDeleteContacts";
    private FastScrollRecyclerView mRecyclerView;
    private HomeListCursorAdapter mAdapter;
    /**
     * Cursor loaded in init and closed in cleanData. onReFreshSearch takes a parameter with the
     * same name, so cursors from a refresh go to the adapter and are never stored in this field.
     */
    private Cursor mCursor;
    private TextView mNoContentTxt, mNoContentIconTxt;
    private ScrollView scrollView;
    /**
     * Reused runnable for refreshes; callers create a new one when it is null, since cleanData
     * clears it.
     */
    private SearchNewContacts mSearchNewContacts;
    private FloatingActionButton FAB;
    /**
     * Last search text, empty after init; the handler treats null or empty as "no filter".
     */
    private String queryText;

    public FragmentDeleteContacts() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.remove_contacts, container, false);
        // Keeps the soft keyboard hidden when the screen opens, so the search field does not pop
        // it up.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Without this, onCreateOptionsMenu is not called and the search box and delete actions
        // never appear.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        init(view);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Finds the views, loads every contact, and picks between the list and the empty-state views.
     * Any exception stops the remaining steps and is only logged, so fields assigned after the
     * failing line, such as FAB or queryText, stay null.
     */
    private void init(View view) {
        try {
            mRecyclerView = view.findViewById(R.id.recycler_view);
            mNoContentIconTxt = view.findViewById(R.id.no_content_txt);
            mNoContentTxt = view.findViewById(R.id.master_no_content_found_txt);
            scrollView = view.findViewById(R.id.scroll_bar);
            scrollView.setEnabled(false);
            WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setHasFixedSize(true);

            mCursor = Database.mITDatabase.getAllContacts();

            // Null is tested first so the other calls are skipped; moveToFirst also returns false
            // for an empty cursor, so either failing test shows the empty state.
            if (mCursor == null || !mCursor.moveToFirst() || mCursor.getCount() <= 0) {
                mNoContentIconTxt.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                mNoContentTxt.setVisibility(View.VISIBLE);
                mNoContentIconTxt.setVisibility(View.VISIBLE);
                // The empty-state icon is a glyph drawn at 150 with the launcher icon font set
                // below.
                mNoContentIconTxt.setTextSize(150.0f);
                new TextViewFontUtils().setTextFont(mNoContentIconTxt,
                        ApplicationBootstrap.getApplicationContex().getResources().getString(R.string.fontLauncherIcon),
                        ApplicationBootstrap.getApplicationContex().getResources().getColor(R.color.colorLightBlack));
                mNoContentTxt.setText(requireActivity().getResources().getString(R.string.content_not_found));
            } else {
                // The adapter exists only when there were rows; otherwise mAdapter stays null
                // until a refresh finds rows and creates it.
                mAdapter = new HomeListCursorAdapter(getActivity(), mCursor);
                mAdapter.setClickListener(RecyclerListener);
                mRecyclerView.setAdapter(mAdapter);
                mRecyclerView.setVisibility(View.VISIBLE);
                mNoContentIconTxt.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
            }
            mSearchNewContacts = new SearchNewContacts();
            // Hides the FAB while the list moves and shows it again when scrolling stops.
            mRecyclerView.addOnScrollListener(RecyclerViewScrollListener);
            FAB = view.findViewById(R.id.fab);
            FAB.setOnClickListener(FABListener);
            queryText = "";
        } catch (Exception e) {
            Log.d(TAG, "init() Exception: " + e);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes items already in the menu before this fragment inflates its own, so actions are
        // not duplicated.
        menu.clear();
        try {
            // The catch retries with getActivity, which returns null instead of throwing when the
            // fragment is detached.
            setActionBarTitle(requireActivity().getResources().getString(R.string.your_contacts));
        } catch (Exception e) {
            setActionBarTitle(getActivity().getResources().getString(R.string.your_contacts));
            e.printStackTrace();
        }
        inflater.inflate(R.menu.sample_actions, menu);
        setBackEnabled(false);
        MenuItem item = menu.findItem(R.id.menu_search);
        // getActionView returns null when the item has no action view, so the listener is attached
        // only when a SearchView exists.
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        if (searchView != null) {
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String query) {
                    if (mSearchNewContacts == null) {
                        mSearchNewContacts = new SearchNewContacts();
                    }
                    queryText = query;
                    mSearchNewContacts.setSearchString(queryText);
                    // A detached fragment has no activity to run on, so the change is accepted
                    // without a reload.
                    if (getActivity() == null) {
                        return true;
                    }
                    getActivity().runOnUiThread(mSearchNewContacts);
                    return true;
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d("Contacts", "onOptionsItemSelected() called with: item = [" + item + "]");
        int id = item.getItemId();
        // The Up button closes the whole activity rather than popping a fragment.
        if (id == android.R.id.home) {
            requireActivity().finish();
            return true;
        } else if (id == R.id.action_about_us) {
            // Both screens replace the shared container and go on the back stack, so Back returns
            // to this list.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new AboutUsFragment(), "AboutUsFragment").addToBackStack("AboutUsFragment").commit();
            return true;
        } else if (id == R.id.action_settings) {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new SettingsFragment(), "SettingsFragment").addToBackStack("SettingsFragment").commit();
            return true;
        } else if (id == R.id.action_delete_all) {
            new AlertDialog.Builder(requireActivity())
                    .setTitle(ApplicationBootstrap.getApplicationContex().getResources().getString(R.string.delete_all))
                    .setMessage(requireActivity().getResources().getString(R.string.delete_alert))
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // DeleteAllContactsTask removes the device contacts and, if any were
                            // removed, the local database rows.
                            new DeleteAllContactsTask().execute("");
                        }
                    }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setIcon(R.mipmap.ic_launcher).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("FragmentDeleteContacts", "onStart() called");
        // FAB is null before init has set it or after cleanData has run.
        if (FAB != null) {
            FAB.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("FragmentDeleteContacts", "onStop() called");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("FragmentDeleteContacts", "onResume() called");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("FragmentDeleteContacts", "onDestroy() called");
        // Views, adapter and cursor are released only when the fragment itself is destroyed, not
        // when its view is.
        cleanData();
    }

    /**
     * Releases views, the cursor loaded in init and the adapter's cursor. Every field that is read
     * later is null checked or guarded by a try block.
     */
    private void cleanData() {
        try {
            mRecyclerView = null;
            // Closes the cursor that the adapter holds now, which a refresh may have swapped in.
            if (mAdapter != null) {
                mAdapter.changeCursor(null);
            }
            mAdapter = null;
            mNoContentIconTxt = null;
            scrollView = null;
            mSearchNewContacts = null;
            FAB = null;
            queryText = null;
            if (mCursor != null) {
                mCursor.close();
            }
        } catch (Exception e) {
            Log.d(TAG, "cleanData() Exception : " + e);
        }
    }

    /**
     * Shows the new cursor while keeping the scroll position: the layout manager's state is saved
     * first and restored after the data swap. A cursor with rows goes to the adapter, which is
     * created here if init found no rows; a null or empty cursor switches to the empty-state views
     * and is closed, since no adapter holds it.
     */
    private void onReFreshSearch(Cursor mCursor, String strFilter) {
        Bundle state = new Bundle();
        // Runs outside the try, so a missing layout manager throws to the handler instead of being
        // logged.
        state.putParcelable("KEY_RECYCLER_STATE", Objects.requireNonNull(mRecyclerView.getLayoutManager()).onSaveInstanceState());
        try {
            // getCount is checked before moveToFirst, so an empty cursor never reaches the list
            // branch.
            if (mCursor != null && mCursor.getCount() > 0 && mCursor.moveToFirst()) {
                mRecyclerView.setVisibility(View.VISIBLE);
                mNoContentIconTxt.setVisibility(View.GONE);
                mNoContentTxt.setVisibility(View.GONE);
                FAB.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                // Replaces the WrapContentLinearLayoutManager set in init with a plain
                // LinearLayoutManager; the saved state is restored into this new one.
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
                if (mAdapter != null) {
                    // The filter text is set before the cursor changes, so rows bound for the new
                    // data already see it.
                    mAdapter.textToSearch(strFilter);
                    mAdapter.changeCursor(mCursor);
                    mAdapter.notifyDataSetChanged();
                    mAdapter.notifyNameSetChanged(mCursor);
                } else {
                    // Reached when init found no contacts but a later refresh did; the adapter is
                    // set on the list before the filter and click listener.
                    mAdapter = new HomeListCursorAdapter(getActivity(), mCursor);
                    mRecyclerView.setAdapter(mAdapter);
                    mAdapter.textToSearch(strFilter);
                    mAdapter.setClickListener(RecyclerListener);
                }
                Parcelable listState = state.getParcelable("KEY_RECYCLER_STATE");
                // Restores the position saved at the top, so the list does not jump back to the
                // first row after each keystroke or deletion.
                mRecyclerView.getLayoutManager().onRestoreInstanceState(listState);
            } else {
                mRecyclerView.setVisibility(View.GONE);
                mNoContentTxt.setVisibility(View.VISIBLE);
                mNoContentIconTxt.setVisibility(View.VISIBLE);
                mNoContentIconTxt.setTextSize(150.0f);
                new TextViewFontUtils().setTextFont(mNoContentIconTxt,
                        ApplicationBootstrap.getApplicationContex().getResources().getString(R.string.fontLauncherIcon),
                        ApplicationBootstrap.getApplicationContex().getResources().getColor(R.color.colorLightBlack));
                mNoContentTxt.setText(requireActivity().getResources().getString(R.string.content_not_found));
                FAB.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                // Closed here because this branch hands the cursor to no adapter.
                if (mCursor != null) {
                    mCursor.close();
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "onReFreshSearch() Exception:" + e);
        }
    }

    /**
     * Only the photo tap does anything; the other callbacks are empty.
     */
    private final RecyclerViewOnClickListener RecyclerListener = new RecyclerViewOnClickListener() {
        @Override
        public void onClick(View v) {

        }

        @Override
        public void onClickUserPhoto(HomeListCursorAdapter.ViewHolder holder) {
            try {
                // Builds the lookup URI from the row's numeric id and lookup key; an id that does
                // not parse as a long throws and is only printed.
                Uri mUri = ContactsContract.Contacts.getLookupUri(Long.parseLong(holder.getContactId()), holder.getLookUpKey());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(mUri, ContactsContract.Contacts.CONTENT_ITEM_TYPE);
                requireActivity().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClickRow(HomeListCursorAdapter.ViewHolder holder) {

        }

        @Override
        public void OnCheckedChangeListener(CompoundButton compoundButton, int position, boolean isChecked) {

        }

        @Override
        public void onClickCheckBox(HomeListCursorAdapter.ViewHolder holder) {

        }
    };

    /**
     * Deletes the checked contacts, or shows a snackbar when nothing is checked. The confirmation
     * preference defaults to true, so the dialog appears unless the user has turned it off.
     */
    private final View.OnClickListener FABListener = view -> {
        try {
            if (mAdapter != null && mAdapter.DATA_IDS.size() > 0) {
                if (!AppSharedPreference.fetchBooleanPreference(AppSharedPreference.ASK_CONFIRMATION, true)) {
                    new DeleteContactsTask().execute("");
                } else {
                    new AlertDialog.Builder(requireActivity())
                            .setTitle(ApplicationBootstrap.getApplicationContex().getResources().getString(R.string.delete))
                            .setMessage(requireActivity().getResources().getString(R.string.delete_single_alert))
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    new DeleteContactsTask().execute("");
                                }
                            }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setIcon(R.mipmap.ic_launcher).show();
                }
            } else {
                Snackbar.make(mRecyclerView, ApplicationBootstrap.getApplicationContex().getResources().getString(R.string.no_contact_selected), Snackbar.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e);
        }
    };

    /**
     * Hides the FAB on any scroll state other than idle; on idle it shows it at once and again 300
     * ms later.
     */
    private final RecyclerView.OnScrollListener RecyclerViewScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (FAB != null) {
                    FAB.show();
                }
                // A Handler built without a looper uses the current thread's looper; scroll
                // callbacks arrive on the main thread, so the delayed show runs there.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (FAB != null) {
                            FAB.show();
                        }
                    }
                }, 300);
            } else if (FAB != null && FAB.isShown()) {
                FAB.hide();
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Bound to the main looper, so onReFreshSearch always touches views on the UI thread. Only the
     * "refresh" operation is acted on; for example a query of "an" reloads with
     * getAllContacts("an") and passes "an" to the adapter, while null or "" reloads every contact.
     */
    private final Handler ContactsHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String operation = msg.getData().getString("operation");
            String query = msg.getData().getString("query");
            if ("refresh".equals(operation)) {
                if (query == null || query.length() <= 0) {
                    onReFreshSearch(Database.mITDatabase.getAllContacts(), "");
                } else {
                    onReFreshSearch(Database.mITDatabase.getAllContacts(query), query);
                }
            }
        }

    };

    /**
     * Runnable that turns the stored search string into a refresh message for ContactsHandler;
     * setSearchString must be called before it runs.
     */
    private class SearchNewContacts implements Runnable {

        private String query;
        Message mMessage = new Message();
        Bundle mBundle = new Bundle();

        public SearchNewContacts() {
        }

        @Override
        public void run() {
            // A new Message and Bundle on each run, because a Message already sent to a Handler
            // cannot be sent again while it is still queued.
            mMessage = new Message();
            mBundle = new Bundle();
            mBundle.putString("operation", "refresh");
            mBundle.putString("query", query);
            mMessage.setData(mBundle);
            ContactsHandler.sendMessage(mMessage);
        }

        public void setSearchString(String query) {
            this.query = query;
        }
    }

    /**
     * Deletes the checked contacts. onPreExecute shows a progress dialog on the UI thread,
     * doInBackground deletes by the adapter's data ids, and onPostExecute dismisses the dialog,
     * reports the count and reloads the list with the current queryText.
     */
    private class DeleteContactsTask extends AsyncTask<String, String, Integer> {

        private ContactsDelete mContactsDelete;
        ProgressDialogFragment mProgressDialogFragment;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mContactsDelete = new ContactsDelete(getActivity());
            mProgressDialogFragment = new ProgressDialogFragment();
            try {
                mProgressDialogFragment.show(getActivity().getSupportFragmentManager(), "Progress");
            } catch (Exception e) {
                mProgressDialogFragment.show(getActivity().getSupportFragmentManager(), "Progress");
            }
        }

        @Override
        protected Integer doInBackground(String... strings) {
            try {
                // toArray copies the checked ids into an array before the deletion runs.
                int count = mContactsDelete.deleteContactByDataId(mAdapter.DATA_IDS.toArray(new String[]{}));
                if (count >= 1) {
                    // The selection is cleared only when at least one contact was deleted, so a
                    // failed run leaves the rows checked.
                    mAdapter.DATA_IDS.clear();
                }
                return (count);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure is reported to onPostExecute as zero deleted contacts.
                return (0);
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                if (mProgressDialogFragment != null) {
                    mProgressDialogFragment.dismiss();
                }
                // The count is shown as given; for example a result of 3 shows "3 contact(s) has
                // been deleted.".
                Snackbar.make(mRecyclerView, result + " contact(s) has been deleted.", Snackbar.LENGTH_SHORT).show();
                if (mSearchNewContacts == null) {
                    mSearchNewContacts = new SearchNewContacts();
                }
                // Reloads with the last search text so the filtered view stays as it was, minus
                // the deleted rows.
                mSearchNewContacts.setSearchString(queryText);
                getActivity().runOnUiThread(mSearchNewContacts);
            } catch (Exception e) {
                Log.d(TAG, "onPostExecute() Exception " + e);
            }
        }
    }

    /**
     * Deletes every device contact, then clears the local database; it ends with the same snackbar
     * and refresh as DeleteContactsTask.
     */
    private class DeleteAllContactsTask extends AsyncTask<String, String, Integer> {

        private ContactsDelete mContactsDelete;
        ProgressDialogFragment mProgressDialogFragment;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mContactsDelete = new ContactsDelete(getActivity());
            try {
                mProgressDialogFragment = new ProgressDialogFragment();
                mProgressDialogFragment.show(getActivity().getSupportFragmentManager(), "Progress");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Integer doInBackground(String... strings) {
            // The local database is cleared only when the device deletion removed at least one
            // contact; a count of zero leaves it as is.
            int count = mContactsDelete.deleteAllNativeContacts();
            if (count != 0) {
                Database.mITDatabase.deleteAllContacts();
            }
            return (count);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                if (mProgressDialogFragment != null) {
                    mProgressDialogFragment.dismiss();
                }
                Snackbar.make(mRecyclerView, result + " contact(s) has been deleted.", Snackbar.LENGTH_SHORT).show();
                if (mSearchNewContacts == null) {
                    mSearchNewContacts = new SearchNewContacts();
                }
                mSearchNewContacts.setSearchString(queryText);
                // requireActivity throws when the fragment is detached; the catch logs it and the
                // list is not reloaded.
                requireActivity().runOnUiThread(mSearchNewContacts);
            } catch (Exception e) {
                Log.d(TAG, "onPostExecute() Exception: " + e);
            }
        }
    }
}
