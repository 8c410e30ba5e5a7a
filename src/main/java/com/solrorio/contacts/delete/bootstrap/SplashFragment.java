/*
 * After a fixed delay, sends the user from the splash screen either to a welcome screen, when
 * contact permissions are missing, or straight to contact loading. The view only shows the logo
 * text in a special font. onStart schedules the permission check on a handler. The check launches
 * the next activity and then finishes the host, so the back button does not return to the splash.
 */
package com.solrorio.contacts.delete.bootstrap;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrorio.contacts.delete.ApplicationBaseFragment;
import com.solrorio.contacts.delete.R;
import com.solrorio.contacts.delete.delete.LoadContactsActivity;
import com.solrorio.contacts.delete.permissions.AppPermissions;
import com.solrorio.contacts.delete.utils.ApplicationConstants;
import com.solrorio.contacts.delete.utils.TextViewFontUtils;

import java.util.ArrayList;

/**
 * Fragment for Splash
 */

public class SplashFragment extends ApplicationBaseFragment {
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.splash, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView textView=view.findViewById(R.id.app_logo);

        // Falls back to an activity-bound font helper if the default one fails
        try {
            new TextViewFontUtils().setTextFont(textView, getActivity().getResources().getString(R.string.fontLauncherIcon), getActivity().getResources().getColor(R.color.colorWhite));
        } catch (Exception ignore) {
            new TextViewFontUtils(getActivity()).setTextFont(textView, getActivity().getResources().getString(R.string.fontLauncherIcon), getActivity().getResources().getColor(R.color.colorWhite));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The handler uses the calling thread's looper, here the main thread, so the check runs on
        // the UI thread after ApplicationConstants.SPLASH_TIME milliseconds; every onStart posts
        // another run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkPermissionRequirement(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS});
            }
        }, ApplicationConstants.SPLASH_TIME);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void checkPermissionRequirement(String[] permissions) {
        try {
            // Runtime permissions exist only from API 23; on older versions both contact
            // permissions are granted at install, so the check is skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ArrayList<String> notGrantedPermissions = new AppPermissions().isPermissionsNotGranted(permissions);
                // Any entry in the returned list sends the user to the welcome screen; a null or
                // empty list goes on to loading contacts.
                if(null != notGrantedPermissions && notGrantedPermissions.size()>0) {
                    requireActivity().startActivity(new Intent(getActivity(), WelcomeActivity.class));
                    requireActivity().finish();
                }
                else{
                    getActivity().startActivity(new Intent(getActivity(), LoadContactsActivity.class));
                    getActivity().finish();
                }
            }
            else{
                getActivity().startActivity(new Intent(getActivity(), LoadContactsActivity.class));
                getActivity().finish();
            }
        }
        catch (Exception e){
            // If the delayed run fires after the fragment has left its activity, requireActivity
            // throws or getActivity is null; the exception is only printed and no screen opens.
            e.printStackTrace();
        }
    }
}
