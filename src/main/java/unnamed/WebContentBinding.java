/*
 * Holds the two views of a layout, a RelativeLayout root and a WebView, as public final fields
 * that subclasses set once through the constructor, which passes the observed-field count on to
 * ViewDataBinding.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

public abstract class WebContentBinding extends ViewDataBinding {
  public final RelativeLayout rootLayout;

  public final WebView webView;

  protected WebContentBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
      RelativeLayout rootLayout, WebView webView) {
    super(bindingComponent, root_, localFieldCount);
    this.rootLayout = rootLayout;
    this.webView = webView;
  }
}
