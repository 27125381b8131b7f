// Stand-in for the com.agarron text/AST library: text that opens a URL when tapped.
package com.agarron.text.node;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkNode implements Node, Typed {

  public interface OnLinkClicked {
    void onClick(Context context, String url);
  }

  private final String text;
  private final String url;
  private final OnLinkClicked onClick;

  /**
   * @param onClick null opens the URL with an ACTION_VIEW intent.
   */
  public LinkNode(String text, String url, OnLinkClicked onClick) {
    this.text = text;
    this.url = url;
    this.onClick = onClick;
  }

  public String getUrl() {
    return url;
  }

  @Override public void render(SpannableStringBuilder builder, Context context) {
    int start = builder.length();
    builder.append(text);
    builder.setSpan(new ClickableSpan() {
      @Override public void onClick(View widget) {
        if (onClick != null) {
          onClick.onClick(widget.getContext(), url);
        } else {
          widget.getContext().startActivity(
              new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
      }
    }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
  }

  @Override public String getType() {
    return "link";
  }
}
