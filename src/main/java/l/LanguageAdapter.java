/*
 * Shows the language names as a single-choice list and checks the row that LanguageManager reports
 * as current.
 */
package l;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

/** The language list; the chosen language is checked. */
public class LanguageAdapter extends ArrayAdapter<String> {
    public LanguageAdapter(Context context, String[] languages) {
        super(context, android.R.layout.simple_list_item_single_choice, languages);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) super.getView(position, convertView, parent);
        // The check is recomputed from the stored language on every bind, so after
        // setLanguageIndex a notifyDataSetChanged moves it to the new row.
        view.setChecked(position == LanguageManager.getLanguageIndex());
        return view;
    }
}
