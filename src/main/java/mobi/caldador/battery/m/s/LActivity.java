/*
 * Lists the names from the string array R.array.a and, when one is tapped, stores it as the app
 * language, applies it through LanguageManager and redraws the list. The same array feeds the
 * adapter and the click handler, so a list position indexes straight into languages. SActivity
 * reads the "language" preference written here to label its own row.
 */
package mobi.caldador.battery.m.s;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brivetix.common.base.BaseActivity;

import l.LanguageAdapter;
import l.LanguageManager;

import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.R;
import mobi.caldador.battery.util.PrefsUtil;

public class LActivity extends BaseActivity {
	private ListView listView;
	private Toolbar toolbar;
	private LanguageAdapter adapter;
	private String[] languages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cleaner_language);
		setupToolbar();
		setupListView();
		// setupListView must run before setupAdapter, which attaches the adapter to listView.
		setupAdapter();
	}

	private void setupAdapter() {
		languages = getResources().getStringArray(R.array.a);
		adapter = new LanguageAdapter(this, languages);
		listView.setAdapter(adapter);
	}

	private void setupListView() {
		listView = (ListView) findViewById(R.id.np);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The first entry stands for the system language
				if (position == 0) {
					// Storing null makes SActivity fall back to its default language label.
					PrefsUtil.putString(MyApp.getContext(), "language", null);
				} else {
					PrefsUtil.putString(MyApp.getContext(), "language", languages[position]);
				}
				// Index, apply, redraw and then notify: the adapter reads the updated language
				// state when it is redrawn.
				LanguageManager.setLanguageIndex(position);
				LanguageManager.applyLanguage(MyApp.getContext());
				adapter.notifyDataSetChanged();
				LanguageManager.notifyLanguageChanged(MyApp.getContext());
			}
		});
	}

	private void setupToolbar() {
		toolbar = (Toolbar) findViewById(R.id.i8);
		toolbar.setTitle(getString(R.string.rn));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
}
