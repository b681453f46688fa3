/*
 * Builds its whole UI in onCreate as a plain ListView of the filter-word names; a tap maps the row
 * position back to the FilterWord at the same index, passes it to the filter-word listener if one
 * is set, then dismisses. The listener field is read when the tap happens, so it may be set any
 * time before that.
 */
package com.eric.cloudlet.ui.ad;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner's own "not interested" dialog: lists the ad's filter words; picking one reports it and
 * closes the dialog.
 */
public class DislikeDialog extends TTDislikeDialogAbstract {
    private final List<FilterWord> words;
    private FilterWordListener filterWordListener;
    private PersonalizationListener personalizationListener;

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        // The filter words are read once here and shared by onCreate and the click handler,
        // keeping rows and words in the same order.
        words = dislikeInfo.getFilterWords();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<>();
        // Names are added in list order, so row n shows the name of words.get(n).
        for (FilterWord word : words) names.add(word.getName());
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (filterWordListener != null) filterWordListener.onFilterWordSelected(words.get(position));
            // Dismisses even when no listener is set, so a tap always closes the dialog.
            dismiss();
        });
        setContentView(list);
    }

    public void setFilterWordListener(FilterWordListener listener) {
        filterWordListener = listener;
    }

    public void setPersonalizationListener(PersonalizationListener listener) {
        personalizationListener = listener;
    }

    public interface FilterWordListener {
        void onFilterWordSelected(FilterWord filterWord);
    }

    public interface PersonalizationListener {
        void onPersonalizationPromptSelected(PersonalizationPrompt personalizationPrompt);
    }
}
