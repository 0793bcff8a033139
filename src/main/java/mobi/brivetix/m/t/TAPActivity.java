/*
 * Shows a welcome screen where the user must agree to terms before reaching the main screen.
 * initViews binds the views, turns the privacy phrase inside the intro text into a tappable,
 * coloured span and builds the subtitle. The checkbox is then cleared, listeners attached and the
 * agreement row and button made visible, and a welcome-shown event is logged. The checkbox drives
 * a feature toggle on every change. The agree button stores the agreement flag, logs, opens the
 * main screen, adds a launcher shortcut and finishes this screen.
 */
package mobi.brivetix.m.t;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gl.analytics.CleanerFeature;
import com.brivetix.common.base.BaseActivity;

import java.util.Locale;

import mobi.andrutil.autolog.AutologManager;
import mobi.caldador.battery.m.m.MainActivity;
import mobi.caldador.battery.m.s.PWActivity;
import mobi.caldador.battery.R;
import mobi.caldador.battery.analytics.Analytics;
import mobi.caldador.battery.util.PrefsUtil;

public class TAPActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private LinearLayout checkboxRow;
    private TextView agreeButton;
    private CheckBox agreeCheckBox;
    private TextView privacyText;
    private TextView subtitleText;
    /**
     * Read from the "enterTimes" extra; stays 0 when the intent carries no extras.
     */
    private int enterTimes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b0);
        initViews();
        // Cleared before bindListeners, so onCheckedChanged does not fire for this initial state
        // and the feature toggle is not touched at startup.
        resetCheckBox();
        bindListeners();
        showAgreeViews();
        Analytics.logEvent("Show_Welcome_Page", null, null);
    }

    private void showAgreeViews() {
        checkboxRow.setVisibility(View.VISIBLE);
        agreeButton.setVisibility(View.VISIBLE);
    }

    private void resetCheckBox() {
        agreeCheckBox.setChecked(false);
    }

    private void initViews() {
        checkboxRow = (LinearLayout) findViewById(R.id.k9);
        agreeButton = (TextView) findViewById(R.id.kc);
        agreeCheckBox = (CheckBox) findViewById(R.id.k_);
        privacyText = (TextView) findViewById(R.id.kd);
        subtitleText = (TextView) findViewById(R.id.ka);
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.n7));
        SpannableString spannableString_privacy = new SpannableString(getResources().getString(R.string.mh));
        // Finds the privacy phrase inside the full text; for example, full text "Read the Privacy
        // Policy" and phrase "Privacy Policy" give start 9 and length 14, so the spans cover 9 to
        // 23.
        int privacy_length = spannableString_privacy.toString().length();
        int privacy_start = spannableString.toString().indexOf(spannableString_privacy.toString());
        // indexOf gives -1 when the phrase does not occur in the full text, for example when the
        // two strings are translated differently; the text is then shown with no link.
        if (privacy_start == -1) {
            privacyText.setText(R.string.n7);
        } else {
            // Tapping the span opens the in-app web page activity, passing the page address and a
            // title as extras.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Locale.getDefault();
                    Intent intent = new Intent();
                    intent.setClass(TAPActivity.this, PWActivity.class);
                    intent.putExtra("url", "http://misc.example/statics/app/privacy/privacy_en.html");
                    intent.putExtra("title", TAPActivity.this.getString(R.string.ls) );
                    TAPActivity.this.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                }
            }, privacy_start, privacy_start + privacy_length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // A ClickableSpan only receives taps when the TextView has LinkMovementMethod; without
            // it the span is inert text.
            privacyText.setMovementMethod(LinkMovementMethod.getInstance());
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.eh)), privacy_start, privacy_start + privacy_length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // setMovementMethod makes the view focusable and clickable; these two calls turn that
            // back off afterwards.
            privacyText.setFocusable(false);
            privacyText.setClickable(false);
            privacyText.setText(spannableString);
        }
        // Subtitle is built as "first (second)" from two string resources.
        subtitleText.setText(String.format("%s (%s)", getResources().getString(R.string.nn), getResources().getString(R.string.lv)));
        if (getIntent() != null && getIntent().getExtras() != null)
            enterTimes = getIntent().getExtras().getInt("enterTimes");
    }

    private void bindListeners() {
        // All four views send clicks to onClick, which dispatches by view id.
        checkboxRow.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        agreeCheckBox.setOnCheckedChangeListener(this);
        privacyText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.k9:
                // Tapping anywhere on the row toggles the checkbox, which in turn fires
                // onCheckedChanged.
                agreeCheckBox.toggle();
                break;
            case R.id.kc:
                // The agreement flag is saved before leaving, so it is stored even if the main
                // screen fails to start.
                PrefsUtil.putBoolean(TAPActivity.this, "is_agreed_terms", true);
                Analytics.logEvent("Click_Open_Welcome_Page", null, null);
                startActivity(new Intent().setClass(TAPActivity.this, MainActivity.class));
                AutologManager.addShortcut(this, getString(R.string.pu));  // add shortcuts after user agree.
                // Finishing removes the welcome screen from the back stack, so Back from the main
                // screen does not return here.
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.k_:
                // Applied on every change, so unchecking turns the feature off again.
                CleanerFeature.setEnabled(isChecked);
                break;
        }
    }
}
