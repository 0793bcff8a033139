/*
 * Lists the language names from a string array and saves the user's choice, where the first entry
 * means following the system language. A click marks the row as selected in the adapter and saves
 * the choice. It then reapplies and refreshes the locale and posts a LanguageChangedEvent for
 * other subscribers.
 */
package mobi.caldador.battery.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import org.greenrobot.eventbus.EventBus;

import mobi.caldador.battery.R;
import mobi.caldador.battery.config.LanguageConfig;
import mobi.caldador.battery.data.event.LanguageChangedEvent;
import mobi.caldador.battery.util.LocaleUtil;

public class LanguageSettingActivity extends BaseActivity {
	
	private ListView languageList;
	LanguageAdapter languageAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a6);
		setupToolbar();
		findViews();
		setupAdapter();
		setupListener();
	}

	private void setupListener() {
		languageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// The saved value is the row's displayed name read from its view holder,
					// except at position 0, where "AUTO" is stored instead. If any step throws,
					// the empty catch ends the handler and the remaining steps do not run.
					String tag = ((LanguageViewHolder)view.getTag()).nameText.getText().toString();
					languageAdapter.setSelected(tag);
					// the first entry follows the system language
					if (position == 0) {
						LanguageConfig.setLanguage(LanguageSettingActivity.this, "AUTO");
					} else {
						LanguageConfig.setLanguage(LanguageSettingActivity.this, tag);
					}
					LocaleUtil.applyLocale(LanguageSettingActivity.this);
					LocaleUtil.refresh(LanguageSettingActivity.this);
					EventBus.getDefault().post(new LanguageChangedEvent());
				} catch (Exception e) {
				}
			}
		});
	}

	private void setupAdapter() {
		String lang = LanguageConfig.getLanguage(this);
		// The currently stored language is passed to the adapter together with the list of names.
		languageAdapter = new LanguageAdapter(this, this, getLanguageNames(), lang);
		languageList.setAdapter(languageAdapter);
		languageList.setDivider(null);
	}


	private void findViews() {
		languageList = (ListView) findViewById(R.id.d8);
	}
	
	private void setupToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.co);
		toolbar.setNavigationIcon(R.mipmap.ac);
		toolbar.setTitleTextColor(getResources().getColor(R.color.a5));
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private String[] getLanguageNames() {
		return getResources().getStringArray(R.array.a);
	}

}
