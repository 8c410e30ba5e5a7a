/*
 * Shows an array of labels in a RecyclerView using settings_row_template rows and forwards row
 * taps and switch changes to a RecyclerViewOnClickListener. Each created row view passes its taps
 * straight to the listener, which works out the position itself. Position 0 also gets its switch
 * state from the ASK_CONFIRMATION preference, with a default of true, a change listener and a
 * styled info icon; other positions get only their label. Acting on a tap or a switch change, such
 * as saving the preference, is left to the listener.
 */
package com.solrorio.contacts.delete.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrorio.contacts.delete.R;
import com.solrorio.contacts.delete.bootstrap.ApplicationBootstrap;
import com.solrorio.contacts.delete.delete.RecyclerViewOnClickListener;
import com.solrorio.contacts.delete.utils.AppSharedPreference;
import com.solrorio.contacts.delete.utils.TextViewFontUtils;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.ViewHolder> {


    /**
     * Labels by adapter position; the array length is the row count.
     */
    public String[] mList;
    private TextViewFontUtils mFontUtils;

    private RecyclerViewOnClickListener mListener;

    public SettingsAdapter(String[] list, RecyclerViewOnClickListener listener) {
        // The adapter holds the caller's array itself. Later changes to it show up in the list.
        mList = list;
        mListener = listener;
        mFontUtils = new TextViewFontUtils();
    }

    @Override
    public SettingsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                         int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.settings_row_template, parent, false);
        // One click listener is set per created view, and it passes the row view itself so the
        // receiver can look up its position in the RecyclerView.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClick(v);
            }
        });

        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final SettingsAdapter.ViewHolder holder,
                                 int position) {
        // Reads the holder's current adapter position rather than the position argument.
        holder.Label.setText(mList[holder.getAdapterPosition()]);

        if (holder.getAdapterPosition() == 0) {
            // The stored flag defaults to true when it was never saved. The switch is set before
            // this bind attaches its listener, so restoring the state is not reported as a change
            // by that listener.
            boolean status = AppSharedPreference.fetchBooleanPreference(AppSharedPreference.ASK_CONFIRMATION, true);
            holder.mSwitch.setChecked(status);
            holder.mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The position is read when the switch changes, so the listener gets the row's
                    // current position.
                    mListener.OnCheckedChangeListener(buttonView, holder.getAdapterPosition(), isChecked);
                }
            });
            // The info icon is a glyph drawn from the fontHelp string in the custom font, tinted
            // with the accent color.
            mFontUtils.setTextFont(holder.InfoIconFont, ApplicationBootstrap.getApplicationContex().getResources().getString(R.string.fontHelp));
            holder.InfoIconFont.setTextColor(ApplicationBootstrap.getApplicationContex().getResources().getColor(R.color.colorAccent));
        }
    }


    @Override
    public int getItemCount() {
        return mList.length;
    }

    /**
     * Looks up the row's three views once when the holder is created, so binding does not search
     * the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView Label, InfoIconFont;
        public Switch mSwitch;

        public ViewHolder(View itemView) {
            super(itemView);
            InfoIconFont = itemView.findViewById(R.id.settings_category_txt_font);
            Label = itemView.findViewById(R.id.settings_category_text);
            mSwitch = itemView.findViewById(R.id.settings_switch);
        }
    }
}
