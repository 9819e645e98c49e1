// Stand-in for the material design library's LayoutRipple, which no registry serves here:
// a plain RelativeLayout with no ripple.
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class LayoutRipple extends RelativeLayout {
	public LayoutRipple(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
