/*
 * Activity that shows a WebView configured from the "sval1" intent extra, a "key:value,key:value"
 * string read with StringUtil. URL, Title and ExcStr go into static fields, so each onCreate
 * overwrites the values shared by all instances. Btn "no" hides both buttons, and a value with a
 * pipe sets their labels. The activity registers itself in PrjLib and shows a placeholder page,
 * then posts WebReloadRunnable after 100 ms and, for ExcStr "ShowDict1", DictRunnable after 500
 * ms.
 */
package com.almelia.qjenglishsayen;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

public class WebActivity extends Activity {
   public static String intentValue = "";
   public static String url = "";
   private static String title = "";
   public static String excStr = "";
   WebView webView = null;
   private Button leftButton = null;
   private Button rightButton = null;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_web);
      // Makes the window fill the screen in both directions.
      this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      PrjLib.contextWeb = this;
      PrjLib.weben = this;
      this.webView = this.findViewById(R.id.webView1);
      this.leftButton = this.findViewById(R.id.btnWebLeft);
      this.rightButton = this.findViewById(R.id.btnWebRight);
      this.leftButton.setOnClickListener(new WebActivityClickListener(this));
      this.rightButton.setOnClickListener(new WebActivityClickListener(this));
      intentValue = StringUtil.getSvalExtra(this);
      url = StringUtil.getConfigValue(intentValue, "URL");
      title = StringUtil.getConfigValue(intentValue, "Title");
      excStr = StringUtil.getConfigValue(intentValue, "ExcStr");
      String buttons = StringUtil.getConfigValue(intentValue, "Btn");
      if(buttons.equals("no")) {
         this.leftButton.setVisibility(View.INVISIBLE);
         this.rightButton.setVisibility(View.INVISIBLE);
      }

      // Btn "OK|Cancel" labels the left button OK and the right one Cancel; without a pipe, the
      // layout's labels stay.
      if(buttons.indexOf("|") >= 0) {
         String leftText = StringUtil.getPipePart(buttons, 0);
         this.leftButton.setText(leftText);
         String rightText = StringUtil.getPipePart(buttons, 1);
         this.rightButton.setText(rightText);
      }

      if(!title.equals("")) {
         this.setTitle(title);
      }

      DialogHelper.setupWebView(this.webView);
      ((View)this.findViewById(android.R.id.title).getParent()).setBackgroundColor(Color.parseColor("#006699"));
      NetUtil.loadContent(this.webView, "<br><br>数据载入中......<br><br><br><br><br><br><br><br><br><br><br><br>", "UTF-8");
      // The placeholder HTML is already set when WebReloadRunnable runs 100 ms later on this
      // thread's looper.
      new Handler().postDelayed(new WebReloadRunnable(this), 100L);
      if(excStr.equals("ShowDict1")) {
         (new Handler()).postDelayed(new DictRunnable(this), 500L);
      }

   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      // Inflates the web menu; returning true lets it be shown.
      this.getMenuInflater().inflate(R.menu.web, menu);
      return true;
   }
}
