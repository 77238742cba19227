package app.wallpaper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Adds a settings row from key, value pairs: "title" (string id), "parent", "click". */
public final class SettingsRows {
  private SettingsRows() {}

  public static TextView add(Object... pairs) {
    int title = 0;
    ViewGroup parent = null;
    View.OnClickListener click = null;
    for (int i = 0; i < pairs.length; i += 2) {
      switch ((String) pairs[i]) {
        case "title": title = (Integer) pairs[i + 1]; break;
        case "parent": parent = (ViewGroup) pairs[i + 1]; break;
        case "click": click = (View.OnClickListener) pairs[i + 1]; break;
      }
    }
    // Styled like the list's own rows, it goes after the first one ("wa").
    TextView row = new TextView(parent.getContext(), null, 0, lwp.matrix.R.style.SettingsRow);
    row.setText(title);
    row.setOnClickListener(click);
    parent.addView(row, 1);
    return row;
  }
}
