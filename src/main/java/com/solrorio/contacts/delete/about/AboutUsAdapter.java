/*
 * Shows a string array as list rows, pairing each label with the font icon string at the same
 * index of a second resource array, and sends every row click to one listener supplied by the
 * caller. The listener is attached to each row view once, when the row is inflated, so it receives
 * only the tapped view and has to work out the row's position itself. Each bind sets the label
 * text, the icon font text and the accent colour.
 */
package com.solrorio.contacts.delete.about;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrorio.contacts.delete.R;
import com.solrorio.contacts.delete.bootstrap.ApplicationBootstrap;
import com.solrorio.contacts.delete.delete.RecyclerViewOnClickListener;
import com.solrorio.contacts.delete.utils.TextViewFontUtils;

public class AboutUsAdapter extends RecyclerView.Adapter<AboutUsAdapter.ViewHolder> {
  private final RecyclerViewOnClickListener mListener;

  private final TextViewFontUtils mFontUtils;
  private String[] mList;
  /**
   * Loaded once from resources and read at the same index as mList, so it needs at least as many
   * entries as mList or binding throws ArrayIndexOutOfBoundsException.
   */
  private final String[] mFontIconList;

  public AboutUsAdapter(String[] list, RecyclerViewOnClickListener listener) {
    mList = list;
    mListener = listener;
    mFontUtils = new TextViewFontUtils();
    mFontIconList =
        ApplicationBootstrap.getApplicationContex().getResources().getStringArray(R.array.aboutUsFontIcons);
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.about_us_row_template, parent, false);
    // The method reference passes the tapped row view to the listener, which decides what the tap
    // means.
    v.setOnClickListener(mListener::onClick);
    return new ViewHolder(v);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    holder.Label.setText(mList[position]);
    mFontUtils.setTextFont(holder.mInfoIconFont, mFontIconList[position]);
    holder.mInfoIconFont.setTextColor(
        ApplicationBootstrap.getApplicationContex().getResources().getColor(R.color.colorAccent));
  }

  @Override
  public int getItemCount() {
    // The row count comes from the label array alone; a 7-entry array gives rows 0 to 6.
    return mList.length;
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    TextView Label;

    TextView mInfoIconFont;

    ViewHolder(View itemView) {
      super(itemView);
      mInfoIconFont = itemView.findViewById(R.id.about_us_category_txt_font);
      Label = itemView.findViewById(R.id.about_us_category_text);
    }
  }
}
