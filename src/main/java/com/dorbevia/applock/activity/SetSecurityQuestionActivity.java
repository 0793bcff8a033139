/*
 * Screen that either stores a security question with its answer, or checks a typed answer against
 * the stored one. The "EXTRA_QUESTION_TYPE" extra chooses between the two as a QuestionMode
 * ordinal. onCreate reads the intent, wires the submit and back views, then fills the spinner: in
 * SET mode with every question, in ANSWER mode with only the stored question. A correct answer
 * opens SetPwdActivity with the same entry source, and a wrong one clears the field. Leaving the
 * screen depends on the inherited fromOutReset flag and the "firstSet" extra.
 */
package com.dorbevia.applock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dorbevia.applock.service.LockerService;

import common.ActionReporter;
import common.LockConstants;
import common.LockConstants.EntryFrom;
import common.LockSettings;
import common.PasswordHasher;
import common.ResourceIds.ArrayIds;
import common.ResourceIds.LayoutIds;
import common.ResourceIds.StringIds;
import common.ResourceIds.ViewIds;
import common.TextHelper;

public class SetSecurityQuestionActivity extends LockBaseActivity {
	private Spinner questionSpinner = null;
	private EditText answerInput = null;
	private Button submitButton = null;
	private String[] questions = null;
	private int questionType = QuestionMode.SET.ordinal();
	/**
	 * Index into the security_questions array. In SET mode it follows the spinner choice. In
	 * ANSWER mode it is first loaded from settings to pick the single question shown.
	 */
	private int selectedIndex = 0;
	/**
	 * checkAnswer compares this with PasswordHasher.hash of the typed text.
	 */
	private String savedAnswer = null;
	ArrayAdapter<String> questionAdapter = null;
	private View backView = null;
	private TextView titleView = null;
	/**
	 * EntryFrom ordinal, default FROME_NORAML. It is forwarded to SetPwdActivity and stored
	 * alongside the question.
	 */
	private int fromType3 = 0;
	private boolean firstSet = false;

	/**
	 * enum type of question mode
	 */
	public enum QuestionMode {
		SET,
		ANSWER
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.locker_activity_security_question);
		readIntent(getIntent());
		ActionReporter.logEvent("AppLockSetViewSaveViewShow");
		initViews();
		setupSpinner();
	}

	/**
	 * read intent from where the mode called this activity
	 */
	private void readIntent(Intent intent) {
		questionType = intent.getIntExtra("EXTRA_QUESTION_TYPE", QuestionMode.SET.ordinal());
		fromType3 = intent.getIntExtra("TYPE_FROM", EntryFrom.FROME_NORAML.ordinal());
		firstSet = intent.getBooleanExtra("firstSet", false);
		if (questionType == QuestionMode.ANSWER.ordinal()) {
			ActionReporter.logEvent("AppLockForgetViewShow");
		}
	}

	/**
	 * find views
	 */
	private void initViews() {
		questionSpinner = (Spinner) findViewById(ViewIds.question_questions);
		answerInput = (EditText) findViewById(ViewIds.question_answer);
		submitButton = (Button) findViewById(ViewIds.question_submit);
		backView = findViewById(ViewIds.set_lock_back);
		titleView = (TextView) findViewById(ViewIds.title_answer);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blank input only shows a toast, in both modes.
				if (!TextUtils.isEmpty(answerInput.getText())) {
					if (questionType == QuestionMode.SET.ordinal()) {
						saveQuestion();
					} else if (questionType == QuestionMode.ANSWER.ordinal()) {
						if (checkAnswer()) {
							Intent intent = new Intent(SetSecurityQuestionActivity.this, SetPwdActivity.class);
							intent.putExtra("TYPE_FROM", fromType3);
							ActionReporter.logEvent("AppLockForgetViewSuc");
							// For the out-reset source, this screen stays open under the password
							// screen, started with request 9000. Other sources use 1000, and this
							// screen finishes at once.
							if (fromType3 == EntryFrom.FROM_OUT_RESET.ordinal()) {
								startActivityForResult(intent, 9000);
							} else {
								startActivityForResult(intent, 1000);
								finish();
							}

						} else {
							ActionReporter.logEvent("AppLockForgetViewFail");
							Toast.makeText(SetSecurityQuestionActivity.this, getResources().getString(StringIds.wrong_answer), Toast.LENGTH_SHORT).show();
							// A wrong answer clears the field so the next try starts empty.
							answerInput.setText("");
						}
					}
				} else {
					Toast.makeText(SetSecurityQuestionActivity.this, getResources().getString(StringIds.set_security_question_empty), Toast.LENGTH_SHORT).show();
				}
			}
		});
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});

	}

	/**
	 * back key listener
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every key, so no key reaches the default handling; back is routed
		// through goBack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		}
		return true;
	}

	/**
	 * back when click back
	 */
	private void goBack() {
		// From an out-reset entry it finishes and asks LockerService to show the last locked
		// screen again. On a first setup, leaving still opens the app locker; otherwise it just
		// finishes.
		if (fromOutReset) {
			finish();
			LockerService.launch(this, "mobi.caldador.battery.locker.SHOW_LAST_LOCKED_TOPVIEW_ACTION", null);
		} else {
			if (firstSet) {
				openAppLocker();
			} else {
				finish();
			}
		}
	}

	/**
	 * set up the drop spinner
	 */
	private void setupSpinner() {
		// Only the settings entry changes the title.
		if (EntryFrom.FROM_SETTING.ordinal() == fromType3) {
			titleView.setText(getResources().getString(StringIds.reset_passcode_question));
		}
		questions = getResources().getStringArray(ArrayIds.security_questions);
		if (questionType == QuestionMode.SET.ordinal()) {
			submitButton.setText(getResources().getText(StringIds.question_set_ok));
			questionAdapter = new ArrayAdapter<>(this, LayoutIds.locker_spinner_drop_item, questions);
		} else if (questionType == QuestionMode.ANSWER.ordinal()) {
			loadSavedAnswer();
			submitButton.setText(getResources().getText(StringIds.question_submit));
			// ANSWER mode lists only the stored question; for example, stored index 2 gives a
			// one-item list holding questions[2].
			String[] q = {questions[selectedIndex]};
			questionAdapter = new ArrayAdapter<>(this, LayoutIds.locker_spinner_drop_item, q);
		}

		questionAdapter.setDropDownViewResource(LayoutIds.locker_spinner_drop_item);

		questionSpinner.setAdapter(questionAdapter);

		questionSpinner.setOnItemSelectedListener(new SpinnerSelectionListener());
	}

	class SpinnerSelectionListener implements Spinner.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Stores the position within whatever list the adapter holds.
			selectedIndex = position;
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	}

	/**
	 * save the question and answer
	 */
	private void saveQuestion() {
		String answer = TextHelper.asString(answerInput.getText());
		// The answer is passed as typed. The question is stored as its array index, together with
		// the entry source.
		LockSettings.getInstance().setSecurityAnswer(answer);
		LockSettings.getInstance().setSecurityQuestion(selectedIndex);
		LockSettings.getInstance().setSecurityQuestionFrom(fromType3);
		// On a first setup, the success toast is skipped.
		if (!firstSet) {
			Toast.makeText(this, getString(StringIds.reset_pwd_success), Toast.LENGTH_SHORT).show();
		}
		finish();
		ActionReporter.logEvent("AppLockSetViewSaveViewSucc");
	}

	/**
	 * open the app locker screen after the first setup
	 */
	private void openAppLocker() {
		Intent intent = new Intent(this, AppLockerActivity.class);
		intent.putExtra(LockConstants.EXTRA_MODE, 111);
		intent.setAction("com.dorbevia.applock.ACTION_PWD_SET_SUCCESS");
		startActivity(intent);
		finish();
	}

	/**
	 * check saved answer
	 */
	private boolean checkAnswer() {
		boolean isCorrect = false;
		// An empty or null stored answer makes every answer wrong.
		if (!TextUtils.isEmpty(savedAnswer)) {
			String answer = TextHelper.asString(answerInput.getText());
			answer = PasswordHasher.hash(answer);
			isCorrect = savedAnswer.equals(answer);
		}
		return isCorrect;
	}

	/**
	 * read the saved answer and question index
	 */
	private void loadSavedAnswer() {
		savedAnswer = LockSettings.getInstance().getSecurityAnswer();
		selectedIndex = LockSettings.getInstance().getSecurityQuestion();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
