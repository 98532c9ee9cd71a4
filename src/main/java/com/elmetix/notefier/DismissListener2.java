package com.elmetix.notefier;

import android.content.DialogInterface;

class DismissListener2 implements DialogInterface.OnClickListener
{


    final ExtractTask task;

     DismissListener2(ExtractTask task)
    {
      this.task = task;
    }


    @Override
    public void onClick (DialogInterface d, int do_id)
    {


    }
}
