/*
 * Gets the chat account ready in one of three ways. On the first launch onCreate stores a new
 * random pair and runs LoginTask, which leads to AlertDialogActivity, and a RESULT_OK for request
 * code 1 then logs in through LoginCallback. On later launches the stored pair is read, and either
 * ConnectRunnable runs on a new thread when com.easemob.chat.h.a().e() is true, or
 * AlertDialogActivity opens straight away. loggingIn is set before each login or connect dialog is
 * shown.
 */
package com.bridalia.lianlian.service;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.bridalia.common.base.BaseActivity;
import com.bridalia.lianlian.R;
import com.bridalia.userorsetting.AlertDialogActivity;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Prepares the chat account before opening ChatServiceActivity. The first launch creates and stores a
 * random user name and password, and later launches reuse the stored pair.
 */
public class LoginServiceActivity extends BaseActivity {

	/**
	 * Dialog shown while a new account is set up; LoginTask dismisses it and sets the field back
	 * to null.
	 */
	ProgressDialog progressDialog = null;
	String userName;
	String password;
	/**
	 * Extras from the launching intent, passed on unchanged to ChatServiceActivity.
	 */
	String image;
	String price;
	/**
	 * Cleared by the cancel listeners of the progress dialogs. LoginCallback and
	 * ConnectSuccessRunnable check it and do nothing once the dialog was cancelled.
	 */
	boolean loggingIn;

	/**
	 * Holds the keys flag, name and pwd in the private preferences file named shared.
	 */
	SharedPreferences prefs;
	
	/** Builds a 10-character lower-case string of random letters and digits. */
	public String generateRandomString() {
		String returnStr = "";
		String charOrNum;
		
		Random rand = new SecureRandom();
		
		// Each of the 10 steps picks a digit or a letter with even odds. A letter starts at 65 or
		// 97, so choice 65 with offset 2 gives C, which toLowerCase turns into c.
		for(int i = 0; i < 10; i ++) {
			charOrNum = rand.nextInt(2)%2 == 0 ? "char" : "num";
			if("char".equalsIgnoreCase(charOrNum)) {
				int choice = rand.nextInt(2) % 2 == 0 ? 65 : 97;
				returnStr += (char) (choice + rand.nextInt(26));
			} else if("num".equalsIgnoreCase(charOrNum)) {
				returnStr += String.valueOf(rand.nextInt(10));
			}
		}
		
		return returnStr.toLowerCase();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK) {
			if(requestCode == 1) {
				loggingIn = true;
				final ProgressDialog dialog = new ProgressDialog(LoginServiceActivity.this);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setOnCancelListener(new LoginDialogCancelListener(this));
				dialog.setMessage(getResources().getString(R.string.Is_landing));
				dialog.show();
				long start = System.currentTimeMillis();
				com.easemob.chat.l.c().a(userName, password, new LoginCallback(this, dialog));
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		image = intent.getStringExtra("image");
		price = intent.getStringExtra("price");
		prefs = getSharedPreferences("shared", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// flag defaults to true, so empty preferences count as a first launch; LoginTask writes
		// true again when setting up the account fails.
		boolean needsAccount = prefs.getBoolean("flag", true);
   
		if(needsAccount) {
			editor.putBoolean("flag", false);
			editor.commit();
			
			userName = generateRandomString();
			password = generateRandomString();
			
			editor.putString("name", userName);
			editor.putString("pwd", password);
			editor.commit();
			
			progressDialog = new ProgressDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setOnCancelListener(new LoginCancelListener(this));
			progressDialog.setMessage(getResources().getString(R.string.Regist_user));
			progressDialog.show();

			new LoginTask(this).execute(new String[]{userName, password});
		} else {
			userName = prefs.getString("name", "");
			password = prefs.getString("pwd","");
			if(com.easemob.chat.h.a().e()) {
				loggingIn = true;
				final ProgressDialog dialog = new ProgressDialog(LoginServiceActivity.this);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setOnCancelListener(new ConnectCancelListener(this));
				dialog.setMessage(getResources().getString(R.string.Is_landing));
				dialog.show();
				new Thread(new ConnectRunnable(this, dialog)).start();
			} else {
				// The AlertDialogActivity result comes back through onActivityResult, which logs
				// in only for RESULT_OK with request code 1.
				startActivityForResult(new Intent(this, AlertDialogActivity.class), 1);
			}
		}
	}
	
	@Override
	public void onClick(View arg0) {
		
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void initData() {
		
	}
	
	
}
