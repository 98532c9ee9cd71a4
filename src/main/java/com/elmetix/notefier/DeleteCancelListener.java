/*
 * Handler given with the Cancel label of the confirmation dialog that DeleteItemClickListener
 * builds; clicking it runs no code of its own.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
final DeleteItemClickListener parent;
	
	DeleteCancelListener(DeleteItemClickListener itemListener){
		parent=itemListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
