/*
 * Feedback screen with description and email fields. The back layout closes it, and the submit
 * button calls submitFeedback, which reads both fields as strings.
 */
package com.dorbevia.applock.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import common.ResourceIds;

public class FeedbackActivity extends LockBaseActivity implements View.OnClickListener{

    private EditText descriptionEdit;
    private EditText emailEdit;
    private Button submitButton;
    private RelativeLayout backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.locker_activity_feedback);
        initViews();
    }

    public void initViews() {
        backLayout = (RelativeLayout) findViewById(ResourceIds.ViewIds.rl_back);
        descriptionEdit = (EditText) findViewById(ResourceIds.ViewIds.feedback_desc);
        emailEdit = (EditText) findViewById(ResourceIds.ViewIds.feedback_email);
        submitButton = (Button) findViewById(ResourceIds.ViewIds.feedback_submit);

        // The activity is the listener for both views, and onClick tells them apart by view id.
        backLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == ResourceIds.ViewIds.rl_back) {
            finish();
        } else if(id == ResourceIds.ViewIds.feedback_submit) {
            submitFeedback();
        }
    }

    private void submitFeedback() {
        // getText returns the field's live Editable, and toString takes a snapshot, which is an
        // empty string when nothing was typed.
        String desc = descriptionEdit.getText().toString();
        String email = emailEdit.getText().toString();
    }

}
