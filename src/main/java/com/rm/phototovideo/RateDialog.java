/*
 * Exit-or-rate dialog built from the rate layout, whose exit and star views call the listener's
 * onExit and onRate. The listener must be set before a tap for it to have any effect, because each
 * handler skips a null listener.
 */
package com.rm.phototovideo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

public class RateDialog extends AlertDialog implements android.content.DialogInterface.OnClickListener {

	private ExitRateListener	listener	= null;
	/**
	 * Kept so show can inflate the layout with it.
	 */
	private Context context=null;
	protected RateDialog(Context context) 
	{
		super(context);
		this.context=context;
	}

	public void setListener(ExitRateListener listener) {
		this.listener = listener;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(listener!=null){
            if(which==AlertDialog.BUTTON_POSITIVE)
                this.listener.onRate();
            else if(which==AlertDialog.BUTTON_NEGATIVE)
            	this.listener.onExit();
        }
    }
    
    @Override
    public void show() {  
    	// Only touches outside the dialog are blocked from closing it.
    	setCanceledOnTouchOutside(false);
        // The layout is inflated and its handlers are attached on every show, and setView runs
        // before super.show so the view is in place when the dialog appears.
        View view = LayoutInflater.from(context).inflate(R.layout.rate, null);
        View btn_exit = view.findViewById(R.id.exit);
        btn_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				if(listener!=null)
				{
					listener.onExit();
				}
				
			}
		});
        setView(view);
        View btn_ok = view.findViewById(R.id.star);
        btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				if(listener!=null)
				{
					listener.onRate();
				}
			}
		});
        super.show();
    }
}
