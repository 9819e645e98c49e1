/*
 * Settings screen with one button that opens a single-choice dialog for the slide pause time. The
 * dialog preselects the entry matching the manager's current delay; a tap writes the chosen delay
 * in milliseconds back to the manager, closes the dialog and shows a confirmation toast.
 * pauseLabels, getSelectedPauseIndex and the switch in showPauseDialog share one index order, so
 * they must change together.
 */
package com.rm.phototovideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.gc.materialdesign.views.ButtonRectangle;

public class RMSettingActivity extends Activity implements View.OnClickListener
{
	private ButtonRectangle settingButton = null;

	 /**
	  * Index order maps to milliseconds as 0=200, 1=500, 2=1000, 3=2000, 4=5000, 5=8000, 6=10000.
	  */
	 final String[] pauseLabels = new String[] { 
		       "200ms", 
		       "500ms", 
		       "1 Sec", 
		       "2 Sec", 
		       "5 Sec", 
		       "8 Sec", 
		       "10 Sec",
		       };
	 
	 private int getSelectedPauseIndex(){
		 // Maps the current delay to a label index; 2000 has no case and reaches the default 3,
		 // the "2 Sec" entry, as does any unlisted value, e.g. 3000 also preselects "2 Sec".
		 int delay=SlideshowManager.getInstance().getDelay();
		 switch (delay)
		{
		case 200:
			return 0;
		case 500:
			return 1;
		case 1000:
			return 2;
		case 5000:
			return 4;
		case 8000:
			return 5;
		case 10000:
			return 6;
		}	
		return 3;
	 }
	 
	 private void showPauseDialog() {
		         
		         new AlertDialog.Builder(this)
		         .setTitle(AppUtils.getString(R.string.slide_pause_time))
		         .setSingleChoiceItems(pauseLabels, getSelectedPauseIndex(), new DialogInterface.OnClickListener() {
		                         public void onClick(DialogInterface dialog, int which) {
		                        	 // Translates the tapped index back to milliseconds, e.g.
		                        	 // tapping "5 Sec" (index 4) stores 5000.
		                        	 switch (which)
		                        	 {
		                        	 case 0:
		                        		 SlideshowManager.getInstance().setDelay(200);
		                        		 break;
		                        	 case 1:
		                        		 SlideshowManager.getInstance().setDelay(500);
		                        		 break;
		                        	 case 2:
		                        		 SlideshowManager.getInstance().setDelay(1000);
		                        		 break;
		                        	 case 3:
		                        		 SlideshowManager.getInstance().setDelay(2000);
		                        		 break;
		                        	 case 4:
		                        		 SlideshowManager.getInstance().setDelay(5000);
		                        		 break;
		                        	 case 5:
			                        	 SlideshowManager.getInstance().setDelay(8000);
			                        	 break;
		                        	 case 6:
			                        	 SlideshowManager.getInstance().setDelay(10000);
			                        	 break;
										
		                        	 }
		                                 // Dismisses on any tap, so one tap both chooses and
		                                 // closes.
		                                 dialog.dismiss();
		                                 Toast.makeText(RMSettingActivity.this,  AppUtils.getString(R.string.btn_ok), Toast.LENGTH_SHORT).show();
		                         }
		                 }
		         )
		         .create()
		         .show();
		 }
	
	@Override
	public void onClick(View v)
	{
		showPauseDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		settingButton = (ButtonRectangle) this.findViewById(R.id.setbtn);
		settingButton.setOnClickListener(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

}
