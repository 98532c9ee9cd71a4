/*
 * With internet available, a click either resets the Drive status text, the button label and the
 * restore button and calls apiClient.d(), or calls apiClient.b(), chosen by apiClient.e(); either
 * way the signing progress is shown. Without internet nothing happens.
 */
package com.elmetix.notefier;

import android.view.View;

class SignInRestoreClickListener implements View.OnClickListener
{
	final CreatePassword activity;

	SignInRestoreClickListener(CreatePassword createPassword)
	{
		activity = createPassword;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.checkInternet())
		{
			if (activity.apiClient.e())
			{
				activity.driveStatus.setText("Sign-in to restore.");
				activity.signInButton.setText("Sign-in");
				activity.restoreButton.setEnabled(false);
				activity.apiClient.d();
			}
			else
			{
				activity.apiClient.b();
			}
			activity.showSigningProgress();
		}
	}
}
