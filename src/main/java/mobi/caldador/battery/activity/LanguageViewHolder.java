/*
 * Holds one language row's name text and radio button; LanguageAdapter stores it as the row's tag
 * so later binds skip the view lookups.
 */
package mobi.caldador.battery.activity;

import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Views of one language row; the row's tag.
 */
class LanguageViewHolder {
    TextView nameText;
    RadioButton checkView;
}
