/*
 * List adapter for the language picker. Each row shows one name and a radio button, checked when
 * the name equals the selection; row 0 is also checked when the selection is AUTO. Row views are
 * recycled and carry a LanguageViewHolder tag, and setSelected changes the choice and redraws.
 */
package mobi.caldador.battery.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import mobi.caldador.battery.R;

/**
 * The language list; the selected name (or row 0 for "AUTO") is checked.
 */
class LanguageAdapter extends BaseAdapter {

    private final Context context;
    private final String[] names;
    private String selected;

    LanguageAdapter(Context owner, Context themed, String[] names, String selected) {
        // Rows are inflated with the themed context, so they take its style.
        this.context = themed;
        this.names = names;
        this.selected = selected;
    }

    void setSelected(String name) {
        selected = name;
        // Redraws the visible rows, so the old check clears and the new one appears.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Runs only for new rows. Recycled rows already carry their holder, so findViewById
            // runs once per row view.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_language, parent, false);
            LanguageViewHolder holder = new LanguageViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.language_name);
            holder.checkView = (RadioButton) convertView.findViewById(R.id.language_check);
            convertView.setTag(holder);
        }
        LanguageViewHolder holder = (LanguageViewHolder) convertView.getTag();
        holder.nameText.setText(names[position]);
        // Whatever name sits at row 0 is checked when the selection is AUTO, and a null selection
        // checks no row. Because of equals, only rows with the exact name match.
        holder.checkView.setChecked(names[position].equals(selected) || (position == 0 && "AUTO".equals(selected)));
        return convertView;
    }
}
