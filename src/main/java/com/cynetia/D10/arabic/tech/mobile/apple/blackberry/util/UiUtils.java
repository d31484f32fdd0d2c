/*
 * Android dialogs and toasts whose resource text goes through ArabicShaping letter shaping before
 * display, falling back to the raw text when shaping throws. On exit, showExitDialog decides
 * whether to finish at once or to first ask the user to rate on Google Play or like on Facebook,
 * wiring its buttons to ExitActionListener and ExitDialogListener.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.R;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.widget.MyTextView;

public class UiUtils {
	
	/**
	 * show() runs before setContentView so the custom layout fills the already created dialog
	 * window and findViewById can reach its text view; the dialog is returned for the caller to
	 * dismiss.
	 */
	public static AlertDialog showProgressDialog(Context context, int msgId){

		AlertDialog myDialog = new AlertDialog.Builder(context).create();
		myDialog.show();
		myDialog.setContentView(R.layout.message_progress);
		TextView msg = (TextView)myDialog.findViewById(R.id.dialog_progress_text);
		String m = context.getString(msgId);
		try {
			// If shaping throws, the unshaped resource string is shown instead.
			ArabicShaping shaping = new ArabicShaping(ArabicShaping.LETTERS_SHAPE);
			m = shaping.shape(m);
		} catch (ArabicShapingException e) {
			e.printStackTrace();
		}
		msg.setText(m);
		
		return myDialog;
	}
	
	/**
	 * Finishes at once when both preferenceExit flags are set. Otherwise (int)r lies in 1..100,
	 * and only 1..20 leads on, about one exit in five. A second draw picks the rating prompt for
	 * 1..50 and the Facebook prompt above that; if that action is already flagged, the activity
	 * finishes without a dialog. Example: r 15.7 gives 15, and d2 63.2 then gives the Facebook
	 * prompt.
	 */
	public static void showExitDialog(final Context context){
		SharedPreferences shared = context.getSharedPreferences("preferenceExit", Context.MODE_PRIVATE);
		final boolean isGoogledScored = shared.getBoolean("preferenceGooglePlayScore", false);
		final boolean isFacebookLiked = shared.getBoolean("preferenceFacebookLike", false);
		
		if(isGoogledScored && isFacebookLiked) {
			((Activity)context).finish();
		} else {
			double r = (Math.random()*100) + 1;
			if((int)r > 20) {
				((Activity)context).finish();
			} else {
				int whichDialog = 0; //0 google score， 1 feace book like
				double d2 = (Math.random()*100) + 1;
				if((int)d2 <= 50) {
					if(isGoogledScored) {
						((Activity)context).finish();
						return;
					} else {
						whichDialog = 0;
					}
				} else {
					if(isFacebookLiked) {
						((Activity)context).finish();
						return;
					} else {
						whichDialog = 1;
					}
				}
				AlertDialog myDialog = new AlertDialog.Builder(context).create();
				
				myDialog.setInverseBackgroundForced(true);
				myDialog.show();
				myDialog.setContentView(R.layout.menu_exit);
				
				TextView txtExitMsg = (TextView)myDialog.findViewById(R.id.txtExitMsg);
				Button btnExitGo = (Button)myDialog.findViewById(R.id.btnExitGo);
				Button btnExitNext = (Button)myDialog.findViewById(R.id.btnExitNext);
				
				String googlePlayScoreMsg = context.getString(R.string.msg_google_score);
				String facebookLikeMsg = context.getString(R.string.msg_facebook_like);

				try {
					// If the first shaping throws, both messages stay unshaped; if only the second
					// throws, the first keeps its shaping.
					googlePlayScoreMsg = new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(googlePlayScoreMsg);
					facebookLikeMsg = new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(facebookLikeMsg);
				} catch (ArabicShapingException e) {
					e.printStackTrace();
				}
				
				if(whichDialog == 0) {
					txtExitMsg.setText(googlePlayScoreMsg);
				} else if(whichDialog != 0){
					txtExitMsg.setText(facebookLikeMsg);
				}
				
				// The action button receives true for the rating prompt; the other button
				// dismisses the dialog and finishes through ExitDialogListener.
				btnExitGo.setOnClickListener(new ExitActionListener(whichDialog == 0, context, myDialog));
				btnExitNext.setOnClickListener(new ExitDialogListener(myDialog, context));
			}
		}
	}
	
	public static void showToast(Context context, int messageId, int duration){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// message_text must inflate to a MyTextView here, while showFormattedToast treats the same
		// layout as a TextView.
		MyTextView layout = (MyTextView)inflater.inflate(R.layout.message_text, null);
		
		String m = context.getString(messageId);
		try {
			ArabicShaping shaping = new ArabicShaping(ArabicShaping.LETTERS_SHAPE);
			m = shaping.shape(m);
		} catch (ArabicShapingException e) {
			e.printStackTrace();
		}
		layout.setText(m);
		
		// The toast shows the inflated view for the given duration, Toast.LENGTH_SHORT or
		// Toast.LENGTH_LONG.
		Toast toast = new Toast(context);
		toast.setView(layout);
		toast.setDuration(duration);
		toast.show();
	}
	
	/**
	 * Used by ImageDownloader with the app name as param1; the toast is otherwise built the same
	 * way as in showToast.
	 */
	public static void showFormattedToast(Context context, int formatMessageId, int param1, int duration){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TextView layout = (TextView)inflater.inflate(R.layout.message_text, null);
		String txtImgSuc = context.getString(formatMessageId);
		// The literal {param1} is replaced with the text of resource param1 before shaping.
		txtImgSuc = txtImgSuc.replace("{param1}", context.getString(param1));
		
		try {
			ArabicShaping shaping = new ArabicShaping(ArabicShaping.LETTERS_SHAPE);
			txtImgSuc = shaping.shape(txtImgSuc);
		} catch (ArabicShapingException e) {
			e.printStackTrace();
		}
		
		layout.setText(txtImgSuc);
		Toast toast = new Toast(context);
		toast.setView(layout);
		toast.setDuration(duration);
		toast.show();
	}
}
