// Stand-in for the material design library's ButtonRectangle, which no registry serves here:
// a plain Button, so that layouts can hold it and it shows its word.
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ButtonRectangle extends Button {
	public ButtonRectangle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
