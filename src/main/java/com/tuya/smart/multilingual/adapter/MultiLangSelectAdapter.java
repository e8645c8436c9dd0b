/*
 * Shows a language picker as a RecyclerView list: position 0 is a header row with a debug tips
 * link, a debug switch and two action rows, and each later position shows one language with a
 * check mark on the saved choice. setLanguages copies the given list and reads the saved choice
 * from StorageHelper. Tapping a language row writes the new choice back to StorageHelper, rereads
 * it and redraws the list. All user actions go to one optional OnItemClickListener, which is read
 * at the moment of each click, so it can be set before or after the rows are built.
 */
package com.tuya.smart.multilingual.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.multilingual.bean.LanguageBean;
import com.tuya.smart.uispecs.component.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

public class MultiLangSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Adapter-owned copy of the languages; list index i is shown at adapter position i + 1 because
     * the header takes position 0.
     */
    private ArrayList<LanguageBean> languages;
    /**
     * Entry whose code and region get the check mark; null means no row is checked. It is
     * refreshed from storage by setLanguages and after each language row click.
     */
    private LanguageBean selectedLanguage;
    /**
     * Optional; every call site checks it for null, so without it clicks still update storage and
     * the list but notify no one.
     */
    private MultiLangSelectAdapter.OnItemClickListener itemClickListener;

    public MultiLangSelectAdapter(Context context) {
        this.context = context;
        this.languages = new ArrayList<>();
    }

    public void setLanguages(List<LanguageBean> languages) {
        // Clears and then copies, so later changes to the caller's list do not affect the rows;
        // null leaves an empty list that shows only the header.
        this.languages.clear();
        if (languages != null) {
            this.languages.addAll(languages);
        }
        // The saved choice is reread here so the check mark matches storage each time new data
        // arrives.
        this.selectedLanguage = loadSavedLanguage();
        notifyDataSetChanged();
    }

    /**
     * Reads the stored "type&&code&&region" string. Nothing stored means the system-language entry
     * with code and region "auto"; a stored value with fewer than three parts gives null, which
     * shows no check mark.
     */
    private LanguageBean loadSavedLanguage() {
        String stringValue = StorageHelper.getStringValue("saved_language_locale", "");
        if (!TextUtils.isEmpty(stringValue)) {
            String[] split = stringValue.split("&&");
            if (split.length > 2) {
                LanguageBean selectedLanguage = new LanguageBean();
                selectedLanguage.setLanguageType(split[0]);
                selectedLanguage.setLanguageCode(split[1]);
                selectedLanguage.setLanguageRegion(split[2]);
                return selectedLanguage;
            }
            return null;
        } else {
            return new LanguageBean(context.getString(R.string.ty_debug_language_use_system_lang), "auto", "auto");
        }
    }


    /**
     * 重新加载本地缓存的选定语言
     */
    private void reloadSelectedLanguage() {
        // Called from a language row click after the new choice is written, so this read returns
        // that choice; the full redraw moves the check mark off the old row.
        this.selectedLanguage = loadSavedLanguage();
        notifyDataSetChanged();
    }

    private ArrayList<LanguageBean> getLanguages() {
        return languages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Type 0 gets the header layout and any other type a language row, matching the two values
        // getItemViewType returns.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.multilingual_item_head, parent, false);
            return new MultiLangSelectAdapter.HeadViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.multilingual_item_lang, parent, false);
            holder = new MultiLangSelectAdapter.LanguageViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders are skipped because they bind themselves in their constructor. Position p
        // maps to languages.get(p - 1): with 3 languages getItemCount is 4, and position 2 shows
        // languages.get(1).
        if (holder instanceof MultiLangSelectAdapter.LanguageViewHolder && languages.size() + 1 > position) {
            LanguageBean language = languages.get(position - 1);
            if (language != null) {
                MultiLangSelectAdapter.LanguageViewHolder languageHolder = (MultiLangSelectAdapter.LanguageViewHolder) holder;
                // The list index is stored on the row so its click listener, created once per
                // holder, knows which language the recycled row currently shows.
                languageHolder.itemLayout.setTag(position - 1);
                languageHolder.nameText.setText(language.getLanguageType());
                // The match uses code and region only; the type string is the display name and is
                // ignored. The default "auto"/"auto" entry from loadSavedLanguage checks a list
                // item with those same values.
                if (selectedLanguage != null &&
                        selectedLanguage.getLanguageCode().equals(language.getLanguageCode()) &&
                        selectedLanguage.getLanguageRegion().equals(language.getLanguageRegion())) {
                    languageHolder.checkIcon.setVisibility(View.VISIBLE);
                } else {
                    // Both branches set visibility because a recycled holder may still carry the
                    // visible mark from the row it showed before.
                    languageHolder.checkIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra item for the header, so an empty list still shows the header.
        return languages.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    public void setOnItemClickListener(MultiLangSelectAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Header row; its constructor does all the binding, reading strings and the stored debug flag
     * once when the holder is created.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder {
        private TextView tipsText;
        private SwitchButton debugSwitch;
        private RelativeLayout wordsGetLayout;
        private RelativeLayout wordsLookLayout;

        public HeadViewHolder(View itemView) {
            super(itemView);
            tipsText = (TextView) itemView.findViewById(R.id.tv_debug_lang_tips);
            String releaseText = context.getString(R.string.ty_debug_language_to_release);
            // The link text is appended last so its span is the final releaseText.length()
            // characters: with a 20-character tip and a 5-character link the span covers [20, 25).
            String tipsTextStr = context.getString(R.string.ty_debug_language_tips) + releaseText;
            SpannableString spannableString = new SpannableString(tipsTextStr);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.debug_to_release));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    if (itemClickListener != null) {
                        itemClickListener.onSwitchToReleaseClick();
                    }
                }
            }, spannableString.length() - releaseText.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A transparent highlight hides the press background on the link.
            tipsText.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
            tipsText.setText(spannableString);
            // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan
            // and the link never fires.
            tipsText.setMovementMethod(LinkMovementMethod.getInstance());
            debugSwitch = (SwitchButton) itemView.findViewById(R.id.sb_boolean);
            // The initial state comes from the stored "debug_key_is_open" flag and is set before
            // the listener is attached, so loading it does not reach onDebugSwitchChanged. This
            // adapter never writes that flag; saving a change is left to the listener.
            debugSwitch.setCheckedImmediatelyNoEvent(StorageHelper.getBooleanValue("debug_key_is_open", false));
            debugSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
                    if (itemClickListener != null) {
                        itemClickListener.onDebugSwitchChanged(isChecked);
                    }
                }
            });
            wordsGetLayout = (RelativeLayout) itemView.findViewById(R.id.rl_words_get);
            wordsLookLayout = (RelativeLayout) itemView.findViewById(R.id.rl_words_look);
            wordsGetLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    if (itemClickListener != null) {
                        itemClickListener.onWordsGetClick();
                    }
                }
            });
            wordsLookLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    if (itemClickListener != null) {
                        itemClickListener.onWordsLookClick();
                    }
                }
            });
        }
    }

    /**
     * Language row; its click listener is attached once and reads the row's tag to find the list
     * index it currently shows.
     */
    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private ImageView checkIcon;
        private RelativeLayout itemLayout;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item_language);
            nameText = (TextView) itemView.findViewById(R.id.tv_lang_name);
            checkIcon = (ImageView) itemView.findViewById(R.id.iv_lang_check);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // The tag is the list index set in onBindViewHolder, not the adapter position.
                    int position = (Integer) v.getTag();
                    ArrayList<LanguageBean> languages = getLanguages();
                    // A tag at or beyond the current list size makes the click do nothing.
                    if (languages.size() > position) {
                        LanguageBean language = languages.get(position);
                        // The auto flag is true only for the entry whose code and region are both
                        // "auto"; it is written before the locale string.
                        if ("auto".equals(language.getLanguageCode()) && "auto".equals(language.getLanguageRegion())) {
                            StorageHelper.setBooleanValue("saved_language_is_auto", true);
                        } else {
                            StorageHelper.setBooleanValue("saved_language_is_auto", false);
                        }
                        // Written in the same "type&&code&&region" order that loadSavedLanguage
                        // parses; a "&&" inside any field would shift the parts.
                        StorageHelper.setStringValue("saved_language_locale", language.getLanguageType() + "&&" + language.getLanguageCode() + "&&" + language.getLanguageRegion());
                        // Storage is written before the reload and before the listener runs, so
                        // both see the new choice.
                        reloadSelectedLanguage();
                        if (itemClickListener != null) {
                            itemClickListener.onLanguageSelected();
                        }
                    }
                }
            });
        }
    }

    /**
     * onLanguageSelected passes no argument; the chosen language can be read back from the stored
     * "saved_language_locale" value.
     */
    public interface OnItemClickListener {
        void onLanguageSelected();

        void onDebugSwitchChanged(boolean checked);

        void onSwitchToReleaseClick();

        void onWordsGetClick();

        void onWordsLookClick();
    }
}
