package ir.solvoria.driver;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTest {

    @Test
    public void homeShowsBalanceAndPostsToken() {
        loginAs("driver1", "1234");
        storePushToken("push-1");
        HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class).setup().get();
        TextView balance = home.findViewById(R.id.txtBalance);
        await(() -> balance.getText().toString().equals("125,000 تومان"));
        await(() -> server.lastSubscribeToken() != null);
        assertEquals("push-1", server.lastSubscribeToken());
    }
}
