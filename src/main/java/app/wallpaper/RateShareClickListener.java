/*
 * Opens the app's store page or a share sheet. Action 1 shares a text made of the app name, a
 * share message and a store link for this package. Action 0 and every other value open the store
 * page.
 */
package app.wallpaper;

import ui.UiUtils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import links.LinkUtils;

import lwp.matrix.R;

public final class RateShareClickListener implements View.OnClickListener {
  public final int action;

  public RateShareClickListener(int action) {
    this.action = action;
  }

  @Override
  public final void onClick(View view) {
    switch (action) {
      case 0:
        Context context = view.getContext();
        UiUtils.openStorePage(context, context.getPackageName());
        break;
      case 1:
        context = view.getContext();
        String appName = context.getString(R.string.app_name);
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        // Only the message body goes through LinkUtils.tag with "ahm"; the subject and chooser
        // title do not.
        intent.putExtra("android.intent.extra.TEXT", LinkUtils.tag("ahm", appName + ": " + context.getString(R.string.share_text) + " https://play.google.com/store/apps/details?id=" + context.getPackageName()));
        // The subject and the chooser title are both formatted with the app name as their
        // argument.
        intent.putExtra("android.intent.extra.SUBJECT", context.getString(R.string.share_subject, appName));
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_title, appName)));
        break;
      default:
        context = view.getContext();
        UiUtils.openStorePage(context, context.getPackageName());
        break;
    }
  }
}
