/*
 * Settings screen that inflates the about_us layout, fills its RecyclerView with a one-row
 * SettingsAdapter and handles the rows through an anonymous RecyclerViewOnClickListener. Tapping a
 * row shows an explanatory AlertDialog whose yes button only dismisses it. Toggling a switch
 * writes ASK_CONFIRMATION for position 0 or KEY_PLAY_SOUND for position 1 to AppSharedPreference.
 * The options menu is cleared, the action bar gets the settings title with back enabled, and the
 * home button pops the fragment back stack.
 */
package com.solrorio.contacts.delete.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrorio.contacts.delete.ApplicationBaseFragment;
import com.solrorio.contacts.delete.R;
import com.solrorio.contacts.delete.bootstrap.ApplicationBootstrap;
import com.solrorio.contacts.delete.delete.HomeListCursorAdapter;
import com.solrorio.contacts.delete.delete.RecyclerViewOnClickListener;
import com.solrorio.contacts.delete.utils.AppSharedPreference;

public class SettingsFragment extends ApplicationBaseFragment {

    private RecyclerView mRecyclerView;

    /**
     * Receives SettingsAdapter's row taps and switch changes; the three HomeListCursorAdapter
     * callbacks have empty bodies here.
     */
    private RecyclerViewOnClickListener mListener = new RecyclerViewOnClickListener() {

        @Override
        public void onClickRow(HomeListCursorAdapter.ViewHolder holder) {

        }

        @Override
        public void onClick(View view) {
            // The tapped view's layout position in mRecyclerView decides which explanation is
            // shown, so that field must already be set by onViewCreated.
            int position = mRecyclerView.getChildLayoutPosition(view);
            switch (position) {
                // Explains the delete confirmation setting; the dialog only informs and changes no
                // preference.
                case 0:
                    new AlertDialog.Builder(getActivity())
                            .setTitle(ApplicationBootstrap.getApplicationContex().getResources().getString(R.string.confirmation_dialog_title))
                            .setMessage(getActivity().getResources().getString(R.string.ask_delete_conformation))
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setIcon(R.mipmap.ic_launcher)
                            .show();
                    break;
                // Explains the sound setting in the same informational way.
                case 1:
                    new AlertDialog.Builder(getActivity())
                            .setTitle(ApplicationBootstrap.getApplicationContex().getResources().getString(R.string.confirmation_sound_required))
                            .setMessage(getActivity().getResources().getString(R.string.ask_sound_conformation))
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setIcon(R.mipmap.ic_launcher)
                            .show();
                    break;
            }
        }

        @Override
        public void onClickCheckBox(HomeListCursorAdapter.ViewHolder holder) {

        }

        @Override
        public void onClickUserPhoto(HomeListCursorAdapter.ViewHolder holder) {

        }

        @Override
        public void OnCheckedChangeListener(CompoundButton buttonView, int position, boolean isChecked) {
            // The checked state is saved as-is under the key chosen by position. Position 0 uses
            // the same ASK_CONFIRMATION key that SettingsAdapter reads when binding, so the switch
            // shows the stored value next time.
            switch (position) {
                case 0:
                    if (isChecked) {
                        AppSharedPreference.saveBooleanPreference(AppSharedPreference.ASK_CONFIRMATION, true);
                    } else {
                        AppSharedPreference.saveBooleanPreference(AppSharedPreference.ASK_CONFIRMATION, false);
                    }
                    break;
                case 1:
                    if (isChecked) {
                        AppSharedPreference.saveBooleanPreference(AppSharedPreference.KEY_PLAY_SOUND, true);
                    } else {
                        AppSharedPreference.saveBooleanPreference(AppSharedPreference.KEY_PLAY_SOUND, false);
                    }
                    break;
            }
        }

    };


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        showInfoLog("onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showInfoLog("onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        showInfoLog("onCreateView");
        // Without this flag, onCreateOptionsMenu would not be called, and the title and back setup
        // there would not run.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.about_us, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The RecyclerView lives in the about_us layout inflated by onCreateView, so it can only
        // be looked up once the view exists.
        mRecyclerView = view.findViewById(R.id.about_us_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));

        // One label gives the adapter exactly one row, at position 0.
        String[] labels = new String[1];
        labels[0] = getActivity().getResources().getString(R.string.delete_confirmation);

        SettingsAdapter mRecyclerAdapter = new SettingsAdapter(labels, mListener);
        mRecyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerAdapter.notifyDataSetChanged();
    }


    @Override
    public void onStart() {
        super.onStart();

    }


    @Override
    public void onResume() {
        super.onResume();


    }


    @Override
    public void onDetach() {
        super.onDetach();
        showInfoLog("onDetach");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        showInfoLog("onDestroy");
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View view,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing the menu removes items added by the activity or other fragments, so this screen
        // shows no menu items.
        menu.clear();
        // requireActivity throws when the fragment has no activity; the catch then reads the title
        // through getActivity.
        try {
            setActionBarTitle(requireActivity().getResources().getString(R.string.settings));
        } catch (Exception e) {
            setActionBarTitle(getActivity().getResources().getString(R.string.settings));
        }
        setBackEnabled(true);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button pops one back stack entry if any exists. The method returns false
        // in every case, reporting the item as not consumed.
        switch (item.getItemId()) {
            case android.R.id.home:
                FragmentManager mManager = getActivity().getSupportFragmentManager();
                if (mManager.getBackStackEntryCount() > 0) {
                    mManager.popBackStack();
                }
        }
        return false;
    }


    @Override
    public Animation onCreateAnimation(int transit, boolean enter,
                                       int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return super.onContextItemSelected(item);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void cleanData() {

    }

    /**
     * The body is empty, so the lifecycle calls to it produce no output.
     */
    public void showInfoLog(String message) {
    }
}
