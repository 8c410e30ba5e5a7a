/*
 * Shows an about screen as a vertical list of labels from a string array resource and turns a tap
 * on a row into an action chosen by that row's position. The actions show the app version, open
 * store pages, compose a feedback mail, share a link, or open the privacy policy screen. onCreate
 * reads the version name that the version row later displays, and onViewCreated builds the list
 * with the shared click listener. The options menu callbacks set the title and back arrow, and the
 * home button pops the back stack. What each row does depends only on the order of the labels
 * array.
 */
package com.solrorio.contacts.delete.about;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrorio.contacts.delete.ApplicationBaseFragment;
import com.solrorio.contacts.delete.R;
import com.solrorio.contacts.delete.bootstrap.ApplicationBootstrap;
import com.solrorio.contacts.delete.delete.HomeListCursorAdapter;
import com.solrorio.contacts.delete.delete.RecyclerViewOnClickListener;
import com.google.android.material.snackbar.Snackbar;

public class AboutUsFragment extends ApplicationBaseFragment {
  private RecyclerView mRecyclerView;
  private String AppVersion;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // If the package lookup throws, the exception is only printed, AppVersion stays null and the
    // version snackbar shows the word null after its label.
    try {
      PackageInfo pInfo = requireActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
      AppVersion = pInfo.versionName;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Without this call the framework never calls onCreateOptionsMenu, so the title and back arrow
    // would not be set.
    setHasOptionsMenu(true);

    return inflater.inflate(R.layout.about_us, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mRecyclerView = view.findViewById(R.id.about_us_recyclerview);
    Context context = mRecyclerView.getContext();
    mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    final AboutUsAdapter adapter =
        new AboutUsAdapter(requireActivity().getResources().getStringArray(R.array.aboutUsArray), mListener);
    mRecyclerView.setAdapter(adapter);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // Removing every item leaves this screen with no menu entries, only the back arrow.
    menu.clear();
    try {
      setActionBarTitle(requireActivity().getResources().getString(R.string.about_us));
    } catch (Exception e) {
      setActionBarTitle(getActivity().getResources().getString(R.string.about_us));
      e.printStackTrace();
    }
    setBackEnabled(true);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        // With an empty back stack the home button does nothing here; returning false reports the
        // item as not consumed.
        if (fragmentManager.getBackStackEntryCount() > 0) {
          fragmentManager.popBackStack();
        }
        break;
    }
    return false;
  }

  /**
   * Opens the privacy policy activity; any failure to start it is printed and swallowed.
   */
  private void privacyPolicy() {
    try {
      Intent intent = new Intent(getActivity(), ActivityPrivacyPolicy.class);
      startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Only onClick does work; the other callbacks of the interface are left empty for this list.
   */
  private final RecyclerViewOnClickListener mListener = new RecyclerViewOnClickListener() {
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
      Intent intent;
      // The position comes from where the tapped view sits in the layout, so case numbers must
      // match indices in the labels array; a tap on the third row gives 2, the feedback mail.
      switch (mRecyclerView.getChildLayoutPosition(v)) {
        case 0:
          Snackbar.make(
              mRecyclerView,
              ApplicationBootstrap.getApplicationContex().getResources().getString(R.string.app_version)
                  + " "
                  + AppVersion,
              Snackbar.LENGTH_SHORT)
              .show();
          break;
        case 1:
          // The market scheme targets a store app; when no activity handles it,
          // ActivityNotFoundException sends the same search to the web address instead.
          Uri uri = Uri.parse("market://search?q=pub:Example Apps Studio");
          intent = new Intent(Intent.ACTION_VIEW, uri);
          // NO_HISTORY drops the store screen once the user leaves it, and NEW_DOCUMENT with
          // MULTIPLE_TASK opens it in a separate task.
          intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
              | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
          try {
            requireActivity().startActivity(intent);
          } catch (ActivityNotFoundException ignored) {
            requireActivity().startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Example Apps Studio")));
          }
          break;
        case 2:
          intent = new Intent(Intent.ACTION_SEND);
          // The message/rfc822 type narrows the chooser to mail apps, and EXTRA_EMAIL has to be
          // given as a String array.
          intent.setType("message/rfc822");
          intent.putExtra(Intent.EXTRA_EMAIL, new String[] { getResources().getString(R.string.email_id) });
          intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.email_subject));
          try {
            // If no app can take the chooser's intent, a snackbar is shown instead of letting the
            // exception escape.
            requireActivity().startActivity(Intent.createChooser(intent, "Send mail"));
          } catch (ActivityNotFoundException ex) {
            Snackbar.make(mRecyclerView, "There are no email clients installed.", Snackbar.LENGTH_SHORT).show();
          }
          break;
        // Rows 6 and 3 both open this app's own store listing, built from the package name so it
        // follows the installed application id.
        case 6:
        case 3:
          uri = Uri.parse("market://details?id=" + requireActivity().getPackageName());
          intent = new Intent(Intent.ACTION_VIEW, uri);
          intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
              | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
          try {
            requireActivity().startActivity(intent);
          } catch (ActivityNotFoundException ignored) {
            requireActivity().startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + requireActivity().getPackageName())));
          }
          break;
        case 4:
          intent = new Intent();
          intent.setAction(Intent.ACTION_SEND);
          intent.putExtra(Intent.EXTRA_TEXT, "check out Contacts cleaner app at: https://play.google" +
              ".com/store/apps/details?id=" + requireActivity().getPackageName());
          // The plain-text share intent goes straight to startActivity, so the system resolver
          // picks the receiving app.
          intent.setType("text/plain");
          startActivity(intent);
          break;
        case 5:
          privacyPolicy();
          break;
        // Positions outside 0 to 6, including NO_POSITION (-1) for a view that is no longer laid
        // out, do nothing.
        default:
          break;
      }
    }

    @Override
    public void onClickRow(HomeListCursorAdapter.ViewHolder viewHolder) {

    }

    @Override
    public void onClickCheckBox(HomeListCursorAdapter.ViewHolder viewHolder) {

    }

    @Override
    public void onClickUserPhoto(HomeListCursorAdapter.ViewHolder viewHolder) {

    }

    @Override
    public void OnCheckedChangeListener(CompoundButton view, int value, boolean commit) {
    }
  };
}
