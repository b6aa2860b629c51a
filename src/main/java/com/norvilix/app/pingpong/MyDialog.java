/*
 * An AlertDialog whose content view, text label and two image buttons are given as resource ids
 * before it is shown; onCreate applies only the ids that are non-zero. Both buttons send their
 * touches to onTouch. On press it swaps in the pressed image; on release it calls the matching
 * MyDialogListener method and dismisses the dialog. Hence setViewId, setText, setOk and setNo must
 * be called before onCreate runs.
 */
package com.norvilix.app.pingpong;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class MyDialog extends AlertDialog  implements View.OnTouchListener{

	private String defaultText = null;
	/**
	 * Resource ids; 0 means unset and skips that step in onCreate.
	 */
	private int viewId = 0;
	private int text = 0;
	private int ok = 0;
	private int no = 0;
	private MyDialogListener listener;
	public TextView textView;
	public boolean flag_back = false;
	public ImageButton okButton;
	public ImageButton cancelButton;

	public MyDialog(Context context) {
		super(context);
	}

	public MyDialog(Context context, MyDialogListener listener) {
		super(context);
		this.listener = listener;
	}

    public MyDialog(Context context, MyDialogListener listener, String text) {
		super(context);
		this.listener = listener;
		defaultText = text;
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the lookups below, since findViewById searches it.
        if (viewId != 0) {
            setContentView(viewId);
        }
        if (text != 0) {
        	// defaultText comes only from the three-argument constructor; with the other
        	// constructors the label is set to null.
        	textView = (TextView) findViewById(text);
        	textView.setText(defaultText);
        }
        if (ok != 0) {
        	okButton = (ImageButton) findViewById(ok);
        	okButton.setBackgroundResource(R.drawable.ok_active);
        	okButton.setOnTouchListener(this);
        }
        if (no != 0) {
        	cancelButton = (ImageButton) findViewById(no);
        	cancelButton.setBackgroundResource(R.drawable.cancel_activity1);
        	cancelButton.setOnTouchListener(this);
        }

       
    }

	public int getViewId() {
		return viewId;
	}

	public void setViewId(int viewId) {
		this.viewId = viewId;
	}

	public int getText() {
		return text;
	}

	public void setText(int text) {
		this.text = text;
	}

	public ImageButton getOkButton() {
		return okButton;
	}

	public void setOkButton(ImageButton okButton) {
		this.okButton = okButton;
	}

	public ImageButton getCancelButton() {
		return cancelButton;
	}

	public void setCancelButton(ImageButton cancelButton) {
		this.cancelButton = cancelButton;
	}

	public int getOk() {
		return ok;
	}

	public void setOk(int ok) {
		this.ok = ok;
	}

	public int getNo() {
		return no;
	}

	public void setNo(int no) {
		this.no = no;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// flag 1 means the ok button, 2 the cancel button and 0 any other view; if ok and no hold
		// the same id, the cancel check wins.
		int flag = 0;
		if (v.getId() == ok) {
			flag = 1;
		}
		if (v.getId() == no) {
			flag = 2;
		}
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			switch (flag) {
			case 1:
				okButton.setBackgroundResource(R.drawable.ok_deactive);
				break;
			case 2:
				cancelButton.setBackgroundResource(R.drawable.cancel_deactive);
				break;
			}
		}
		// On release the listener is called, then the dialog closes, so the listener given to a
		// constructor must be non-null before a button is used.
		if(event.getAction() == MotionEvent.ACTION_UP){
			switch (flag) {
			case 1:
				listener.onOkClick(event);
				this.dismiss();
				break;
			case 2:
				listener.onCancelClick(event);
				this.dismiss();
				break;

			}
		}

		// Returning true consumes every touch on both buttons, so they get no default click
		// handling.
		return true;
	}
}
