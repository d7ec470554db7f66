/*
 * The app's start, with Robolectric standing in for the device that hosts it: it starts the API
 * stand-in (DistributorApi) on a free local port, points the app at it, signs in distributor 1
 * (or -Ddistributor.id), launches dashboard, the manifest's launcher activity, lets the requests
 * answer and prints what the screen shows. It asserts nothing, and `mvn -B test` does not run it:
 *   mvn -B -q test -Dtest=StartApp
 */
package api;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenvemex.distributor.R;
import com.fenvemex.distributor.dashboard;

import java.time.Duration;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Stores distributor D as the signed-in user where SharedPrefManager.getUser() reads it; sign-in is not in this code. */
    public static void signIn(int distributor) {
        RuntimeEnvironment.getApplication().getSharedPreferences("simplifiedcodingsharedpref", Context.MODE_PRIVATE)
                .edit().putInt("keyid", distributor).commit();
    }

    /** Runs the main looper until the server has had no new request for a second. */
    public static void settle(MockWebServer server) throws InterruptedException {
        int seen = -1;
        for (int quiet = 0; quiet < 20; quiet = seen == server.getRequestCount() ? quiet + 1 : 0) {
            seen = server.getRequestCount();
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void start() throws Exception {
        MockWebServer server = DistributorApi.start();
        signIn(Integer.getInteger("distributor.id", 1));
        dashboard activity = Robolectric.buildActivity(dashboard.class).setup().get();
        settle(server);
        System.out.println("== " + activity.getSupportActionBar().getTitle());
        print(activity.findViewById(R.id.mainframe));
        server.shutdown();
    }

    /** Prints the texts of the views that show, and of every row of a grid. */
    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> grid = (AdapterView<?>) view;
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                System.out.println("--");
                print(grid.getAdapter().getView(i, null, grid));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
