/*
 * On click, checks the typed password with DatabasePasswordStore.checkAuth; a match dismisses the
 * activity's dialog and starts LocalRestoreTask with the same password text, while a mismatch
 * shows an "Incorrect Password" toast and leaves the dialog open.
 */
package com.elmetix.notefier;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class PasswordConfirmListener implements View.OnClickListener
{
	final CreatePassword activity;
	final EditText passwordField;

	PasswordConfirmListener(CreatePassword createPassword, EditText passwordField)
	{
		activity = createPassword;
		this.passwordField = passwordField;
	}

	@Override
	public void onClick(View v)
	{
		DatabasePasswordStore passwordStore = new DatabasePasswordStore(activity.getApplicationContext());
		if (passwordStore.checkAuth(passwordField.getText().toString()))
		{
			activity.dialog.dismiss();
			new LocalRestoreTask(activity, activity.getApplicationContext(), passwordField.getText().toString()).execute(new Void[0]);
		}
		else
		{
			Toast.makeText(activity.passwordField.getContext(), "Incorrect Password", Toast.LENGTH_SHORT).show();
		}
	}
}
