/*
 * Binds rows of a contacts cursor into a RecyclerView, each showing a name, a number, an account
 * label and icon, a photo or letter avatar, and a checkbox. onBindViewHolder copies the row into a
 * ViewHolder, highlights the current search text, and installs click handlers that toggle
 * selection. Selection lives in three adapter-owned lists that outlive view recycling and restore
 * each checkbox on rebind. NAMES is a snapshot of display names that getSectionName uses for
 * fast-scroll letters, and notifyNameSetChanged must refresh it whenever the cursor changes.
 * setClickListener must be called before any row is tapped.
 */
package com.solrorio.contacts.delete.delete;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.solrorio.contacts.delete.R;
import com.solrorio.contacts.delete.bootstrap.ApplicationBootstrap;
import com.solrorio.contacts.delete.utils.AvatarUtil;
import com.solrorio.contacts.delete.utils.ColorGenerator;
import com.solrorio.contacts.delete.utils.TextViewFontUtils;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lists contacts from a cursor with a checkbox per row, and supplies fast-scroll section letters
 * from display names captured when the adapter is built or its cursor changes.
 */
public class HomeListCursorAdapter extends CursorRecyclerViewAdapter<HomeListCursorAdapter.ViewHolder> implements FastScrollRecyclerView.SectionedAdapter {

    /**
     * Receives row, photo and checkbox taps; every handler calls it without a null check.
     */
    private RecyclerViewOnClickListener mListener;
    /**
     * Display names in cursor order, so index i is the name at cursor row i; null when the cursor
     * was null, empty or unreadable.
     */
    private String NAMES[];
    private final Context context;
    /**
     * Raw contact ids of checked rows: one entry is added per check and one removed per uncheck.
     */
    private final ArrayList<String> DELETE_IDS;
    /**
     * Data ids of checked rows, updated in step with DELETE_IDS and readable from outside the
     * adapter.
     */
    public ArrayList<String> DATA_IDS;
    /**
     * Data ids of checked rows, read on every bind to set the checkbox, because a holder is reused
     * for other positions.
     */
    private final ArrayList<String> CHECK_BOX_IDS;
    /**
     * Current search text; null or empty turns highlighting off.
     */
    private String TextToSearch;
    private final TextViewFontUtils mTextViewFontUtils;
    private final String TAG = "HomeListCursorAdapter";
    /**
     * Returns the upper-cased first non-space character of the name at position; for example "
     * bob " trims to "bob" and gives "B". A null NAMES, a null or blank name, or a position past
     * the snapshot throws inside the try, and "" is returned instead.
     */
    @Override
    public String getSectionName(int position) {
        String sectionName = "";
        try {
            sectionName = NAMES[position].trim().charAt(0)+"";
            sectionName = sectionName.toUpperCase();
        } catch (Exception e) {
            Log.d(TAG,"getSectionName() Exception :"+e);
        }
        return sectionName;
    }
    /**
     * Call with the new cursor after it replaces the old one; otherwise section letters still come
     * from the old names and may not match the rows.
     */
    public void notifyNameSetChanged(Cursor cursor){
        NAMES = getName(cursor);
    }
    @NonNull
    @Override
    public HomeListCursorAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Passing false leaves adding the row to RecyclerView, while the parent still supplies the
        // layout params.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.conts_row_template, viewGroup, false);
        return new HomeListCursorAdapter.ViewHolder(view);

    }

    /**
     * Creates empty selection lists; no click listener is set here, so setClickListener must
     * follow before the list is tapped.
     */
    public HomeListCursorAdapter(Context context, Cursor cursor) {
        super(context, cursor);
        this.context = context;
        DELETE_IDS = new ArrayList<>(1);
        DATA_IDS = new ArrayList<>(1);
        CHECK_BOX_IDS = new ArrayList<>(1);
        // Reads the cursor here; notifyNameSetChanged reads a later cursor.
        NAMES = getName(cursor);
        mTextViewFontUtils = new TextViewFontUtils();
    }

    /**
     * Every step runs inside one try, so a missing column or another failure is logged and the
     * steps after it are skipped for that row.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Cursor cursor) {
        try {
            // The name and number set here are set again below, with highlighting when a search is
            // active.
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
            viewHolder.Title.setText(name);
            String contactNumber = cursor.getString(cursor.getColumnIndex("contact_number"));
            viewHolder.Number.setText(contactNumber);
            String uri = cursor.getString(cursor.getColumnIndex("contact_thumbnail"));
            // A non-null thumbnail URI is loaded asynchronously and cropped to a circle; without
            // one, the row gets a generated letter avatar.
            if (uri != null) {
                Glide.with(context)
                        .asBitmap()
                        .load(Uri.parse(uri))
                        .into(new BitmapImageViewTarget(viewHolder.PosterImage) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                viewHolder.PosterImage.setImageDrawable(circularBitmapDrawable);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                // When the load fails, the row falls back to the bundled mipmap
                                // image, also shown as a circle.
                                super.onLoadFailed(errorDrawable);
                                Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                                        R.mipmap.pqr);
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(context.getResources(), icon);
                                circularBitmapDrawable.setCircular(true);
                                viewHolder.PosterImage.setImageDrawable(circularBitmapDrawable);
                            }

                        });
            } else {
                // A recycled holder may still have a photo load pending for its previous row.
                Glide.with(context).clear(viewHolder.PosterImage);
                String firstLetter = TextUtils.isEmpty(name) ? "" : String.valueOf(name.charAt(0));

                // letter avatar on a random background color
                int color = ColorGenerator.MATERIAL.getRandomColor();
                Bitmap image = AvatarUtil.createTextAvatar(context, firstLetter, color, 120, Color.WHITE);
                viewHolder.PosterImage.setImageBitmap(image);
            }

            // The ids are copied now because the click handlers run later, when the cursor may
            // point at another row.
            viewHolder.setRow_id(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID)));
            viewHolder.setLookUpKey(cursor.getString(cursor.getColumnIndex("lookup_key")));
            viewHolder.setRawContactId(cursor.getString(cursor.getColumnIndex("contact_raw_id")));
            viewHolder.setContactId(cursor.getString(cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID)));
            viewHolder.setDataId(cursor.getString(cursor.getColumnIndex("contact_data_id")));

            String textToHighlight = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
            SpannableString spannableString = null;
            if ((TextToSearch != null) && (!TextToSearch.isEmpty()) && (textToHighlight != null)) {
                spannableString = new SpannableString(textToHighlight);
                // Pattern.quote makes the search literal, so "+1" or "a.b" match those exact
                // characters; CASE_INSENSITIVE lets "an" highlight "An" in "Anna" (span 0 to 2).
                Pattern pattern = Pattern.compile(Pattern.quote(TextToSearch), Pattern.CASE_INSENSITIVE);
                Matcher myMatcher = pattern.matcher(textToHighlight);
                spannableString.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Each non-overlapping match gets its own foreground span in the fixed highlight
                // color.
                while (myMatcher.find()) {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#289885")), myMatcher.start(), myMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            if (spannableString != null) {
                viewHolder.Title.setText(spannableString);
            } else {
                viewHolder.Title.setText(textToHighlight);
            }

            String numbertextToHighlight = cursor.getString(cursor.getColumnIndex("contact_number"));
            SpannableString spanNumber = null;
            // Applies the same highlighting to the number text, using the same search string.
            if ((TextToSearch != null) && (!TextToSearch.isEmpty()) && (numbertextToHighlight != null)) {

                spanNumber = new SpannableString(numbertextToHighlight);
                Pattern pattern = Pattern.compile(Pattern.quote(TextToSearch), Pattern.CASE_INSENSITIVE);
                Matcher myMatcher = pattern.matcher(numbertextToHighlight);
                spanNumber.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), 0, spanNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                while (myMatcher.find()) {
                    spanNumber.setSpan(new ForegroundColorSpan(Color.parseColor("#289885")), myMatcher.start(), myMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            if (spanNumber != null) {
                viewHolder.Number.setText(spanNumber);
            } else {
                viewHolder.Number.setText(numbertextToHighlight);
            }

            // The handlers are replaced on each bind so they act on this holder's current ids; a
            // row tap flips the checkbox in code and updates all three lists to match.
            viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewHolder.checkBox.isChecked()) {
                        viewHolder.checkBox.setChecked(false);
                        DELETE_IDS.remove(viewHolder.getRawContactId());
                        DATA_IDS.remove(viewHolder.getDataId());
                        CHECK_BOX_IDS.remove(viewHolder.getDataId());
                    } else {
                        viewHolder.checkBox.setChecked(true);
                        DELETE_IDS.add(viewHolder.getRawContactId());
                        DATA_IDS.add(viewHolder.getDataId());
                        CHECK_BOX_IDS.add(viewHolder.getDataId());
                    }
                    mListener.onClickRow(viewHolder);
                }
            });

            viewHolder.PosterImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onClickUserPhoto(viewHolder);
                }
            });

            // By the time this runs, the CompoundButton has already toggled itself, so isChecked
            // is the new state: checked adds the ids and unchecked removes them.
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewHolder.checkBox.isChecked()) {
                        DELETE_IDS.add(viewHolder.getRawContactId());
                        DATA_IDS.add(viewHolder.getDataId());
                        CHECK_BOX_IDS.add(viewHolder.getDataId());
                    } else {
                        // ArrayList.remove(Object) drops only the first equal entry, so each
                        // uncheck undoes exactly one add.
                        DELETE_IDS.remove(viewHolder.getRawContactId());
                        DATA_IDS.remove(viewHolder.getDataId());
                        CHECK_BOX_IDS.remove(viewHolder.getDataId());
                    }
                    mListener.onClickCheckBox(viewHolder);
                }
            });

            // Restores the checkbox from the stored selection; setChecked does not fire the click
            // handlers, so the lists stay unchanged here.
            if (CHECK_BOX_IDS.contains(viewHolder.getDataId())) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }

            // Account names are matched by substring in this order: WhatsApp, yahoo, gmail.com,
            // sim, then names without "phone"/"Phone", then the rest. The first match picks the
            // icon font and color.
            String contactAccountName = cursor.getString(cursor.getColumnIndex("contact_account_name"));
            if (contactAccountName != null) {
                Log.d("AccountName", "onBindViewHolder() Name : " + contactAccountName);
                viewHolder.Account.setText(contactAccountName);

                if (contactAccountName.contains("WhatsApp") || contactAccountName.contains("whatsapp")) {
                    mTextViewFontUtils.setTextFont(viewHolder.AccountIcon,
                            ApplicationBootstrap.getApplicationContex().getResources().getString(R.string.fontWhasappcolor),
                            ApplicationBootstrap.getApplicationContex().getResources().getColor(R.color.colorWhatsapp));
                } else if (contactAccountName.contains("yahoo")) {
                    mTextViewFontUtils.setTextFont(viewHolder.AccountIcon,
                            ApplicationBootstrap.getApplicationContex().getResources().getString(R.string.fontyahoo),
                            ApplicationBootstrap.getApplicationContex().getResources().getColor(R.color.colorYahoo));
                } else if (contactAccountName.contains("gmail.com")) {
                    mTextViewFontUtils.setTextFont(viewHolder.AccountIcon,
                            ApplicationBootstrap.getApplicationContex().getResources().getString(R.string.fontgmailcolor),
                            ApplicationBootstrap.getApplicationContex().getResources().getColor(R.color.colorGmail));
                } else if (contactAccountName.contains("sim")) {
                    mTextViewFontUtils.setTextFont(viewHolder.AccountIcon,
                            ApplicationBootstrap.getApplicationContex().getResources().getString(R.string.fontSIM),
                            ApplicationBootstrap.getApplicationContex().getResources().getColor(R.color.colorSIM));
                } else if (!contactAccountName.contains("phone") && !contactAccountName.contains("Phone")) {
                    mTextViewFontUtils.setTextFont(viewHolder.AccountIcon,
                            ApplicationBootstrap.getApplicationContex().getResources().getString(R.string.fontphone),
                            ApplicationBootstrap.getApplicationContex().getResources().getColor(R.color.colorPhone));
                    viewHolder.Account.setText(contactAccountName);
                } else {
                    mTextViewFontUtils.setTextFont(viewHolder.AccountIcon,
                            ApplicationBootstrap.getApplicationContex().getResources().getString(R.string.fontphone),
                            ApplicationBootstrap.getApplicationContex().getResources().getColor(R.color.colorPhone));
                }
            } else {
                // A null account name shows the phone icon with the unknown label.
                mTextViewFontUtils.setTextFont(viewHolder.AccountIcon,
                        ApplicationBootstrap.getApplicationContex().getResources().getString(R.string.fontphone),
                        ApplicationBootstrap.getApplicationContex().getResources().getColor(R.color.colorPhone));
                viewHolder.Account.setText(ApplicationBootstrap.getApplicationContex().getResources().getString(R.string.unknown));
            }

        } catch (Exception e) {
            Log.d(TAG,"onBindViewHolder() called Error : "+e.toString());
        }
    }

    /**
     * Holds the row's views plus the ids copied from the cursor at bind time, which the listeners
     * read when the row is tapped.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView Title;
        private final ImageView PosterImage;
        /**
         * Ids are kept as the strings the cursor returned, and are null when the column value was
         * null.
         */
        public String row_id;
        public String LookUpKey;
        private String RawContactId;
        public String ContactId;
        public String DataId;
        private final RelativeLayout relativeLayout;
        private final TextView Number;
        private final CheckBox checkBox;
        private final TextView Account,AccountIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            Title = itemView.findViewById(R.id.txt_contact_name);
            PosterImage = itemView.findViewById(R.id.img_contact);
            relativeLayout = itemView.findViewById(R.id.rr_parent);
            Number = itemView.findViewById(R.id.txt_contact_number);
            Account = itemView.findViewById(R.id.txt_contact_account_name);
            checkBox = itemView.findViewById(R.id.chbox_contact);
            AccountIcon = itemView.findViewById(R.id.txt_account_name_font);
        }

        public String getRow_id() {
            return row_id;
        }

        public void setRow_id(String row_id) {
            this.row_id = row_id;
        }

        public String getLookUpKey() {
            return LookUpKey;
        }

        public void setLookUpKey(String lookUpKey) {
            LookUpKey = lookUpKey;
        }

        public String getRawContactId() {
            return RawContactId;
        }

        public void setRawContactId(String rawContactId) {
            RawContactId = rawContactId;
        }

        public String getContactId() {
            return ContactId;
        }

        public void setContactId(String contactId) {
            ContactId = contactId;
        }

        public String getDataId() {
            return DataId;
        }

        public void setDataId(String dataId) {
            DataId = dataId;
        }
    }

    /**
     * Walks the cursor from its first row and collects each display name in order; for example,
     * three rows give a three-element array. Returns null for a null or empty cursor or when
     * reading fails, and getSectionName then yields "".
     */
    private String[] getName(Cursor cur) {
        try {
            if (cur != null && cur.moveToFirst() && cur.getCount() > 0) {
                ArrayList<String> items = new ArrayList<>(1);
                do {
                    String name = cur.getString(cur.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
                    items.add(name);
                } while (cur.moveToNext());
                String ITEMS[] = new String[items.size()];
                items.toArray(ITEMS);
                return ITEMS;
            }
        } catch (Exception e) {
            Log.d(TAG,"getName() Exception : "+e);
        }
        return null;
    }

    /**
     * Must be set before the first tap, since every click handler calls it directly.
     */
    public void setClickListener(RecyclerViewOnClickListener listener) {
        mListener = listener;
    }

    /**
     * Takes effect on the next bind; rows already on screen keep their old highlighting until they
     * are rebound.
     */
    public void textToSearch(String textToSearch) {
        TextToSearch = textToSearch;
    }
}
