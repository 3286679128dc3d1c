/*
 * Starts MainActivity under Robolectric and checks the bridge it builds: the AdANE plugin is
 * registered, and the WebView sits in a CoordinatorLayout with a wide viewport. A second test
 * captures what GetVersionCode prints.
 */
package air.com.jalladex.mahjong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.jalladex.ane.adane.AdANEPlugin;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  @Test
  public void startsWithTheAdanePluginAndAWideWebViewInACoordinatorLayout() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    assertTrue(activity.getBridge().getPlugin("AdANE") instanceof AdANEPlugin);
    WebView webView = activity.getBridge().getWebView();
    assertTrue(webView.getParent() instanceof CoordinatorLayout);
    assertTrue(webView.getSettings().getUseWideViewPort());
    System.out.println("Started " + activity.getClass().getName() + " with plugin "
        + activity.getBridge().getPlugin("AdANE").getClass().getName());
  }

  @Test
  public void getVersionCodePrintsTheVersion() {
    // System.out is swapped for a buffer so that main's output can be read. The finally block puts
    // the original stream back even when main throws, so later tests print normally.
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed));
    try {
      GetVersionCode.main(new String[0]);
    } finally {
      System.setOut(out);
    }
    assertEquals("1.1.3", printed.toString().trim());
  }
}
