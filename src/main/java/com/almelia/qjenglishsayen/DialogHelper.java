/*
 * Static helper that builds the app's alert, list, input, progress and web-view dialogs, starts
 * activities with a single string extra, and converts dp sizes to pixels. Dialog results return
 * through shared static state. A show method stores a command name in dialogTag or
 * dialogTagSuffix, the context in dialogContext and an optional value. The listener then appends a
 * suffix, passes the name, value and context to PrjLib.ExcX, and resets the name. Only one pending
 * answer fits in these fields, so showing a second dialog before the first is answered replaces
 * its command. Screen metrics are read once and then cached.
 */
package com.almelia.qjenglishsayen;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public final class DialogHelper {
	/**
	 * Command name for the button, list and exception dialogs. Their listeners append "_Btn1",
	 * "_Btn2" or "_" plus the item text, then set it to "".
	 */
	public static String dialogTag;
	/**
	 * Command name for the input and web-view dialogs, kept separate from dialogTag. Their
	 * listeners append "_yes" or "_no".
	 */
	public static String dialogTagSuffix;
	/**
	 * Context that every listener hands to ExcX. Only some show methods set it, so the others
	 * leave the last stored context in place.
	 */
	public static Context dialogContext;
	/**
	 * Set only by showDialogWithView, so dismissDialog needs that method to have run first.
	 */
	private static Dialog currentDialog;
	/**
	 * Text box of the latest input dialog. The yes and no listeners read its current text as the
	 * value sent to ExcX.
	 */
	public static EditText inputField = null;
	/**
	 * Exists only after a "yes"-mode showDialogWithView, which updateMessage relies on.
	 */
	private static TextView messageView = null;
	/**
	 * Holds the latest progress dialog so cancelProgress and other code can reach it after it is
	 * shown.
	 */
	public static ProgressDialog progressDialog = null;
	/**
	 * These three are static so that WebLoadRunnable can load the same page again after a delay
	 * without holding references of its own.
	 */
	public static WebView dialogWebView = null;
	public static String webUrl = "";
	public static String webEncoding = "GBK";
	private static Builder dialogBuilder = null;
	/**
	 * Value passed to ExcX by the Btn1, Btn2 and list-item listeners.
	 */
	public static String extraValue = "";
	/**
	 * A value of 0 in screenWidth means the metrics have not been read yet.
	 */
	private static int screenWidth = 0;
	private static int screenHeight = 0;
	private static int screenDensityDpi = 0;
	/**
	 * Read during class initialization, so PrjLib.qjen must already be set when any member of
	 * DialogHelper is first touched.
	 */
	private static float screenDensity = PrjLib.qjen.getResources().getDisplayMetrics().density;

	/**
	 * Adds the string under the extra key "sval1", starts the activity, and returns the same
	 * intent.
	 */
	private static Intent startActivityWithValue(Context prjLib, Class<?> activity, String sval1) {
		Intent intent = new Intent(prjLib, activity);
		intent.putExtra("sval1", sval1);
		prjLib.startActivity(intent);
		return intent;
	}

	public static Intent startActivity(Class<?> activity) {
		return startActivityWithValue(PrjLib.qjen, activity, "");
	}

	public static void confirmExit() {
		// Answers arrive at ExcX as "Finish1_Btn1" for the first button or "Finish1_Btn2" for the
		// second.
		showButtonsDialog("确认要关闭软件？", "确认信息", "Finish1", "确定|取消", PrjLib.context);
	}

	public static void showMessageById(int resId) {
		showInfoMessage(StringUtil.intToString(resId));
	}

	/**
	 * The view must have RelativeLayout parameters; the height is converted from dp with dpToPx.
	 */
	public static void setViewHeight(View view, int heightDp) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		params.height = dpToPx(heightDp);
		view.setLayoutParams(params);
	}

	@SuppressLint({ "SetJavaScriptEnabled" })
	public static void setupWebView(WebView webView) {
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.requestFocus();
		webView.requestFocusFromTouch();
		webView.addJavascriptInterface(new PrjLib(), "AndroId1");
	}

	public static void showToast(String message) {
		Toast.makeText(PrjLib.qjen, message, Toast.LENGTH_SHORT).show();
	}

	public static void showProgressDialog(String message, int style, Context context) {
		// Draws a horizontal bar from 0 to 100, kept in progressDialog so its progress can be
		// changed later and cancelProgress can close it.
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(1);
		progressDialog.setTitle("请稍等...");
		progressDialog.setMessage(message);
		progressDialog.setMax(100);
		progressDialog.setProgress(0);
		progressDialog.show();
	}

	public static void showInfo(String message, Context context) {
		showAlertDialog(message, "提示信息", context);
	}

	public static void showInfoDialog(String message, String title) {
		// The title argument becomes the command name of an input dialog whose text box starts
		// empty.
		showDefaultDialog(message, title, "", PrjLib.context);
	}

	/**
	 * No click listener is attached and the dialog cannot be cancelled, so it closes only through
	 * its button.
	 */
	public static void showAlertDialog(String message, String title, Context context) {
		(new Builder(context)).setTitle(title).setMessage(message).setCancelable(false)
				.setPositiveButton("确定", (DialogInterface.OnClickListener) null).show();
	}

	/**
	 * Only dialogTag is set here; dialogContext keeps whatever a previous show method stored.
	 */
	public static void showExceptionDialog(String message, String title, String excStr) {
		Context context = PrjLib.context;
		dialogTag = excStr;
		(new Builder(context)).setTitle(title).setMessage(message).setCancelable(false)
				.setPositiveButton("确定", new PositiveExcListener()).show();
	}

	public static void showListDialog(String items, String excStr, String title, Context context) {
		dialogTag = excStr;
		dialogContext = context;
		extraValue = "";
		// The items are split on every pipe. "A|B" shows two rows, and tapping B sends the tag
		// plus "_B".
		String[] itemArray = items.split("\\|");
		(new Builder(context)).setTitle(title).setItems(itemArray, new ChoiceItemListener(itemArray))
				.setPositiveButton("取  消", new ChoiceBtn1Listener()).show();
	}

	public static void showButtonsDialog(String message, String title, String excStr, String buttons,
			Context context) {
		showTwoButtonDialog(message, title, excStr, buttons, "", context);
	}

	public static void showTwoButtonDialog(String message, String title, String excStr, String buttons, String value,
			Context context) {
		dialogTag = excStr;
		dialogContext = context;
		extraValue = value;
		// For example, "OK|Cancel" makes OK the positive button and Cancel the negative one.
		String button1 = StringUtil.substringBefore(buttons, "|");
		String button2 = StringUtil.substringAfter(buttons, "|");
		(new Builder(context)).setTitle(title).setMessage(message).setPositiveButton(button1, new PositiveBtn1Listener())
				.setNegativeButton(button2, new NegativeBtn2Listener()).show();
	}

	/**
	 * Rounds half up. At density 2.75, 10 dp gives 27.5 + 0.5 = 28.0, which becomes 28 px.
	 */
	private static int dpToPx(int dp) {
		return (int) (dp * screenDensity + 0.5F);
	}

	public static void cancelProgress() {
		progressDialog.cancel();
	}

	public static void setViewBottomMargin(View view, int marginBottomDp) {
		int marginBottomPx = dpToPx(marginBottomDp);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		params.bottomMargin = marginBottomPx;
		view.setLayoutParams(params);
	}

	public static void showInfoMessage(String message) {
		showAlertDialog(message, "提示信息", PrjLib.context);
	}

	/**
	 * The Msg, Title and ExcStr entries are pulled from the config-style string passed as the
	 * first argument.
	 */
	public static void showErrorDialog(String url, Context context) {
		String msg = StringUtil.getConfigValue(url, "Msg");
		String title = StringUtil.getConfigValue(url, "Title");
		String exc = StringUtil.getConfigValue(url, "ExcStr");
		showButtonsDialog(msg, title, exc, "确定|取消", context);
	}

	public static void showInputPrompt(String message, String title) {
		showDialogWithEncoding(message, title, "", PrjLib.context);
	}

	public static void showMenu(String items, String exc, Context context) {
		showListDialog(items, exc, "操作菜单", context);
	}

	public static void showDialogWithButtons(String message, String exc, String buttons) {
		showDefaultDialog(message, exc, buttons, PrjLib.context);
	}

	/**
	 * The second argument is the address loaded into the web view, always with GBK encoding.
	 */
	public static void showDialogWithEncoding(String message, String exc, String buttons, Context context) {
		showWebViewDialog(message, exc, buttons, "GBK", context);
	}

	/**
	 * The message serves as the dialog title and the value as the starting text. The buttons come
	 * from pipe parts 0 and 1.
	 */
	public static void showInputDialogWithButtons(String message, String exc, String value, String buttons,
			Context context) {
		dialogTagSuffix = exc;
		dialogContext = context;
		inputField = new EditText(context);
		inputField.setText(value);
		String button1 = StringUtil.getPipePart(buttons, 0);
		String button2 = StringUtil.getPipePart(buttons, 1);
		(new Builder(context)).setTitle(message).setView(inputField).setPositiveButton(button1, new InputYesListener())
				.setNegativeButton(button2, new InputNoListener()).show();
	}

	/**
	 * Requires a dialog from showDialogWithView.
	 */
	public static void dismissDialog() {
		currentDialog.dismiss();
	}

	public static void showWebInfo(String message) {
		showAlertDialog(message, "提示信息", PrjLib.contextWeb);
	}

	public static void showNonCancelableInfo(String message, Context context) {
		// In "no" mode the text becomes the builder's plain message, so updateMessage cannot
		// change it.
		showDialogWithView(message, "no", context);
	}

	public static void showWebPage(String url, String excStr) {
		// Always dispatches "WebShow", and the second argument becomes the page title.
		startWebActivity(url, "WebShow", excStr);
	}

	public static void showProgressWithTitle(String message, String excStr, Context context) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(0);
		progressDialog.setTitle(message);
		progressDialog.setMessage(excStr);
		progressDialog.show();
	}

	/**
	 * Packs the settings into one "key:value," string that WebActivity reads from its intent
	 * extra.
	 */
	public static void startWebActivity(String url, String excStr, String title) {
		String sval = "Title:" + title + ",Btn:确 定|取 消,ExcStr:" + excStr + ",URL:" + url;
		startActivityWithValue(PrjLib.qjen, WebActivity.class, sval);
	}

	/**
	 * The third argument is the starting text of the input field, and the buttons are always the
	 * fixed OK/Cancel pair.
	 */
	private static void showDefaultDialog(String message, String excStr, String buttons, Context context) {
		showInputDialogWithButtons(message, excStr, buttons, "确定|取消", context);
	}

	/**
	 * The buttons argument is a config string. Its BtnStr entry defaults to the OK/Cancel pair and
	 * its ExcStr entry to "WebExc", so unanswered defaults reach ExcX as "WebExc_yes" or
	 * "WebExc_no".
	 */
	public static void showWebViewDialog(String message, String url, String buttons, String encoding, Context context) {
		webEncoding = encoding;
		dialogContext = context;
		dialogWebView = new WebView(context);
		setupWebView(dialogWebView);
		String btnStr = StringUtil.getConfigValue(buttons, "BtnStr");
		if (btnStr.equals("")) {
			btnStr = "确定|取消";
		}

		String excStr = StringUtil.getConfigValue(buttons, "ExcStr");
		if (excStr.equals("")) {
			excStr = "WebExc";
		}

		dialogTagSuffix = excStr;
		String button1 = StringUtil.substringBefore(btnStr, "|");
		String button2 = StringUtil.substringAfter(btnStr, "|");
		webUrl = url;
		Builder builder = (new Builder(context)).setTitle(message).setView(dialogWebView)
				.setPositiveButton(button1, new WebYesListener()).setNegativeButton(button2, new NegativeExcListener());
		AlertDialog dialog = builder.show();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		displayMetrics = PrjLib.qjen.getResources().getDisplayMetrics();
		// The window is resized after show() to the full screen width and the full height minus 20
		// px.
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		layoutParams.width = displayMetrics.widthPixels;
		layoutParams.height = displayMetrics.heightPixels - 20;
		dialog.getWindow().setAttributes(layoutParams);
		NetUtil.loadContent(dialogWebView, webUrl, encoding);
		NetUtil.showLoading(dialogWebView);
		(new Handler()).postDelayed(new WebLoadRunnable(), 300L);
	}

	public static int getScreenWidth() {
		return getScreenMetric("w");
	}

	public static void showSimpleInfo(String message) {
		showErrorDialog(message, PrjLib.context);
	}

	public static void showTextDialog(String message, Context context) {
		showDialogWithView(message, "yes", context);
	}

	public static void showDialogWithView(String message, String mode, Context context) {
		dialogBuilder = new Builder(context);
		// "yes" mode uses a white 18sp TextView, kept in messageView so updateMessage can rewrite
		// it in the same padded format.
		if (mode.equals("yes")) {
			messageView = new TextView(context);
			messageView.setText("\r\n   " + message + "\r\n\r\n");
			messageView.setTextColor(Color.parseColor("#FFFFFF"));
			messageView.setTextSize(18.0F);
			dialogBuilder.setView(messageView);
		}

		dialogBuilder.setTitle("请稍等");
		if (!mode.equals("yes")) {
			dialogBuilder.setMessage(message + "\r\n\r\n");
		}

		currentDialog = dialogBuilder.show();
	}

	public static int getScreenHeight() {
		return getScreenMetric("h");
	}

	public static void showTextContent(String message) {
		showDefaultDialog("文本内容", "AlertBox", message, PrjLib.context);
	}

	public static void showWordHint(String word) {
		(new Builder(PrjLib.context)).setTitle("单词提示").setMessage(word).setCancelable(false)
				.setPositiveButton("继续", new NextWordListener()).show();
	}

	public static void showDataDisplay(String data) {
		Context context = PrjLib.context;
		// A value that NetUtil.isHttpUrl accepts is shown as its own title; in every case it is
		// loaded as the address.
		String title = NetUtil.isHttpUrl(data) ? data : "数据显示：";
		showDialogWithEncoding(title, data, "", context);
	}

	public static void showInfoContent(String url) {
		showWebPage(url, "信息内容");
	}

	public static void showLoading(String message) {
		showProgressWithTitle("请稍等...", message, PrjLib.context);
	}

	public static void updateMessage(String message) {
		// A NullPointerException occurs unless a "yes"-mode showDialogWithView has run earlier.
		messageView.setText("\r\n   " + message + "\r\n\r\n");
	}

	// Display metrics are read once and cached; "w", "h" and "d" select width, height and density dpi
	private static int getScreenMetric(String dimension) {
		int result = 0;
		// Metrics are queried once. If the width reads as 0, the query repeats on every call.
		if (screenWidth == 0) {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			PrjLib.qjen.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			screenWidth = displayMetrics.widthPixels;
			screenHeight = displayMetrics.heightPixels;
			float density = displayMetrics.density;
			screenDensityDpi = displayMetrics.densityDpi;
		}

		if (dimension.equals("w")) {
			result = screenWidth;
		}

		if (dimension.equals("h")) {
			result = screenHeight;
		}

		if (dimension.equals("d")) {
			result = screenDensityDpi;
		}

		// A selector other than "w", "h" or "d" returns 0.
		return result;
	}
}
